/*
 * Checks the cold start under Robolectric. SplashActivity starts nothing at first; after two
 * seconds of main-looper time it has started LoginActivity and is finishing. LoginActivity is then
 * built from that same intent and shows its phone and password boxes, the +48 area code and
 * English as the language.
 */
package com.zalrerix.typ036;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrerix.typ036.module.homepage.SplashActivity;
import com.zalrerix.typ036.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsLoginAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is started during setup, so the hand-over to login must be a delayed post on the
        // main looper.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Robolectric's paused main looper runs only the tasks due within the 2000 ms it is moved
        // forward, so the delayed start fires here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building from the splash's own intent means any extras it carried reach LoginActivity as
        // they would on a device.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.findViewById(R.id.edt_phone) instanceof EditText);
        assertTrue(login.findViewById(R.id.edt_password) instanceof EditText);
        assertEquals("+48", ((TextView) login.findViewById(R.id.tv_area_cold)).getText().toString());
        assertEquals("English", ((TextView) login.findViewById(R.id.spanner_text)).getText().toString());
    }
}
