/*
 * Stand-in for the cloud SDK's (not served by any registry) yu work station: this phone's end of the
 * relay between the stations of one mesh.
 */
package com.calverex.sdk.yu.api;

import com.calverex.sdk.yu.api.bean.YuChannelDevStatusBean;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

public interface IYuWorkStation {
    /** What this phone knows of its own devices. */
    interface IInfoProvider {
        /** Sends dps that another station sent to devId; false when this phone cannot. */
        boolean dpsForward(String devId, String dps, IResultCallback callback);

        String provideDps(String devId);

        /** The devices this phone reaches directly. */
        List<String> provideNearOnlineDeviceList();
    }

    /** Told what the other stations report. */
    interface IInfoChangedListener {
        boolean onDpsChanged(String devId, String dps);

        boolean onlineStatusChanged(String devId, boolean isOnline);
    }

    void addInfoProvider(IInfoProvider provider);

    void addInfoChangedListener(IInfoChangedListener listener);

    void onlineStatusReport(List<YuChannelDevStatusBean> list);

    void onlineStatusReport(String devId, boolean online, String dps);

    /** True when a station of the mesh reports devId online. */
    boolean isOnline(String devId);

    /** True when this station reports devId online. */
    boolean isAbilityProvider(String devId);

    void dpsReport(String devId, String params);

    void dpsSend(String devId, String params, IResultCallback callback);

    /** Joins the mesh and reports the devices the providers reach. */
    void start();

    /** Leaves the mesh; its devices go offline for the others. */
    void release();
}
