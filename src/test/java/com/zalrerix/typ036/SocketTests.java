package com.zalrerix.typ036;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quasavan.l2.EventBus.MyEventBusIndex;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests that wait on the robot's socket replies share. */
public final class SocketTests {
    private SocketTests() {
    }

    /**
     * Robolectric keeps the app's default bus from test to test, and its main-thread poster stays
     * stuck when a test ended with a post pending: each such test starts a new one.
     */
    public static void freshEventBus() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the replies of the stand-ins' threads in until done holds (8 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 160 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
