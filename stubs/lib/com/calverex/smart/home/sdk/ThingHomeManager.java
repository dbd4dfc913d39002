/*
 * Stand-in for the cloud SDK's (not served by any registry) home service and device cache: the homes of
 * each account and the devices paired into them, in memory.
 */
package com.calverex.smart.home.sdk;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThingHomeManager {
    static final String HOME_NOT_EXIST = "HOME_NOT_EXIST";

    /** Homes by the uid of their owner. */
    private final Map<String, List<HomeBean>> homesByUser = new HashMap<>();
    private long lastHomeId;

    /** Creates a home for the signed-in user. */
    public void createHome(String name, IThingHomeResultCallback callback) {
        ThingHomeSdk.post(() -> {
            List<HomeBean> homes = userHomes();
            if (homes == null) {
                callback.onError(ThingUserManager.SESSION_LOSS, ThingUserManager.SESSION_LOSS_MSG);
                return;
            }
            HomeBean home = new HomeBean();
            home.setHomeId(++lastHomeId);
            home.setName(name);
            homes.add(home);
            callback.onSuccess(home);
        });
    }

    /** The homes of the signed-in user. */
    public void queryHomeList(IThingResultCallback<List<HomeBean>> callback) {
        ThingHomeSdk.post(() -> {
            List<HomeBean> homes = userHomes();
            if (homes == null) {
                callback.onError(ThingUserManager.SESSION_LOSS, ThingUserManager.SESSION_LOSS_MSG);
            } else {
                callback.onSuccess(new ArrayList<>(homes));
            }
        });
    }

    /** A device of the signed-in user's homes, or null. */
    public DeviceBean getDeviceBean(String devId) {
        List<HomeBean> homes = userHomes();
        if (homes != null) {
            for (HomeBean home : homes) {
                for (DeviceBean device : home.getDeviceList()) {
                    if (device.getDevId().equals(devId)) {
                        return device;
                    }
                }
            }
        }
        return null;
    }

    /** The devices of a home of the signed-in user (empty for any other home). */
    public List<DeviceBean> getHomeDeviceList(long homeId) {
        HomeBean home = findHome(homeId);
        return home == null ? new ArrayList<>() : new ArrayList<>(home.getDeviceList());
    }

    /** A home of the signed-in user, or null. */
    HomeBean findHome(long homeId) {
        List<HomeBean> homes = userHomes();
        if (homes != null) {
            for (HomeBean home : homes) {
                if (home.getHomeId() == homeId) {
                    return home;
                }
            }
        }
        return null;
    }

    /**
     * Puts the device with this serial into the home, taking it out of any home it was paired into
     * before (of any account).
     */
    DeviceBean joinHome(HomeBean home, String serial) {
        String devId = "dev-" + serial;
        DeviceBean device = null;
        for (List<HomeBean> homes : homesByUser.values()) {
            for (HomeBean other : homes) {
                for (DeviceBean paired : other.getDeviceList()) {
                    if (paired.getDevId().equals(devId)) {
                        device = paired;
                    }
                }
                if (device != null) {
                    other.getDeviceList().remove(device);
                    home.getDeviceList().add(device);
                    return device;
                }
            }
        }
        device = new DeviceBean(devId, "typ036", "Robot " + serial);
        device.getDps().put("106", "sn:" + serial);
        home.getDeviceList().add(device);
        return device;
    }

    /** The signed-in user's first home, or null. */
    HomeBean firstHome() {
        List<HomeBean> homes = userHomes();
        return homes == null || homes.isEmpty() ? null : homes.get(0);
    }

    /** The signed-in user's homes, or null when nobody is signed in. */
    private List<HomeBean> userHomes() {
        ThingUserManager user = ThingHomeSdk.getUserInstance();
        if (!user.isLogin()) {
            return null;
        }
        return homesByUser.computeIfAbsent(user.currentUid(), uid -> new ArrayList<>());
    }
}
