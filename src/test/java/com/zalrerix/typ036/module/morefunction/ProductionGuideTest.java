/*
 * Tests two guide screens under Robolectric. The list screen is checked row by row: each row must
 * start the web view screen with a URL and a title taken from string resources. The web screen is
 * checked to load a per-user guide page derived from the backend base URL, and to use Back to walk
 * the WebView history before it finishes. Class setup starts one BackendStandIn and publishes its
 * base URL in the system property "typ036.api_base_url" before either test builds an activity.
 */
package com.zalrerix.typ036.module.morefunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.host.BackendStandIn;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.module.web.WebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ProductionGuideTest {
    private static String backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendStandIn().getBaseUrl();
        // Set in class setup, before any activity in this class is created.
        System.setProperty("typ036.api_base_url", backend);
    }

    /** The Back key. */
    private static void back(Activity a) {
        // A down event followed by an up event makes one full Back press, and both are dispatched
        // through the activity.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void eachRowOpensItsPage() {
        ProductionGuideActivityNew a = Robolectric.setupActivity(ProductionGuideActivityNew.class);
        // Each row holds the clickable view id, the expected URL resource and the expected title
        // resource. Resources are resolved with getString, so the assertions follow whatever the
        // resource values are.
        int[][] rows = {{R.id.llayout_composition, R.string.composition_url, R.string.product_composition},
                {R.id.llayout_shooting, R.string.shooting_url, R.string.product_shooting},
                {R.id.llayout_maintenance, R.string.maintenance_url, R.string.product_routine},
                {R.id.llayout_handle, R.string.guideline_url, R.string.product_handle},
                {R.id.llayout_language, R.string.comonent_url, R.string.product_component}};
        for (int[] row : rows) {
            a.findViewById(row[0]).performClick();
            // Idling the main looper runs any work the click posted before the started intent is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the intent, so each pass of the loop sees only the
            // intent started by its own row.
            Intent web = shadowOf(a).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(a.getString(row[1]), web.getStringExtra("url"));
            assertEquals(a.getString(row[2]), web.getStringExtra("title"));
        }
    }

    @Test
    public void backendUrlIsLoadedAndBackWalksTheHistory() throws Exception {
        // This user id appears in the expected page name below.
        MyApplication.getInstance().getUserData().setUserId("u1");
        ProductionGuideActivity a = Robolectric.setupActivity(ProductionGuideActivity.class);
        ShadowWebView web = shadowOf((WebView) a.findViewById(R.id.webView));
        // Polls at most 99 times at 50 ms, about five seconds, and idles the looper each time,
        // until the WebView has been given a URL.
        for (int i = 0; i < 99 && web.getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A base URL ending in "api/" is expected to become the same URL ending in
        // "guide/u1.html".
        assertEquals(backend.replace("api/", "guide/u1.html"), web.getLastLoadedUrl());

        web.setCanGoBack(true);
        back(a);
        a.findViewById(R.id.base_back).performClick();
        // With history available, both the hardware Back and the title bar back view call goBack,
        // so there are two calls and the activity stays open.
        assertEquals(2, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
        web.setCanGoBack(false);
        back(a);
        // Without history, Back finishes the activity instead.
        assertTrue(a.isFinishing());
    }
}
