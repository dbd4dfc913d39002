package com.zalrerix.typ036;

import com.quasavan.l2.EventBus.MyEventBusIndex;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric keeps the app's default bus from test to test, and its main-thread poster stays stuck
 * when a test ended with a post pending: each test that waits on socket replies starts a new one.
 */
public final class FreshEventBus {
    private FreshEventBus() {
    }

    public static void install() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
    }
}
