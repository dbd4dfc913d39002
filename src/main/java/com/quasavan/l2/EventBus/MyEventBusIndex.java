/*
 * Maps subscriber classes to their greenrobot EventBus handler methods, so EventBus can find
 * subscribers through this index. The static block builds one SubscriberInfo per listed entry and
 * stores it by class. EventBus then calls getSubscriberInfo with a subscriber's class and receives
 * its method names, event types, thread modes, priorities and sticky flags.
 */
package com.quasavan.l2.EventBus;

import com.zalrerix.typ036.module.application.MyMsgBean;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.module.configure.WifiSearchActivity;
import com.zalrerix.typ036.module.homepage.HomepageActivity;
import com.zalrerix.typ036.module.mydevice.DeviceActivity;
import com.zalrerix.typ036.network.SocketConnect.SocketResponse;
import com.zalrerix.typ036.network.SocketUdpConnect.SocketUdpResponse;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class. It is filled once in the static initializer and only read
     * afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument asks EventBus to also check the subscriber's superclasses. Every
        // handler listed here uses ThreadMode.MAIN, so its events are delivered on the Android
        // main thread.
        putIndex(new SimpleSubscriberInfo(WifiSearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveSocketResponse", SocketUdpResponse.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(WifiSearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveSocketResponse", SocketUdpResponse.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(HomepageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveDeviceBean", DeviceBean.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("getVisibleState", MyMsgBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DeviceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveDeviceBean", DeviceBean.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveSocketResponse", SocketResponse.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DeviceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveDeviceBean", DeviceBean.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveSocketResponse", SocketResponse.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        // HashMap.put replaces any earlier entry for the same class, so a class listed more than
        // once keeps only its last SubscriberInfo.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for a class that has no entry.
        return SUBSCRIBER_INDEX.get(subscriberClass);
    }
}
