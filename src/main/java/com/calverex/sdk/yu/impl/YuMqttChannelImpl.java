/*
 * Binds the shared channel logic to a YuMqttWorkStation built from the mesh id, mesh key and
 * client id, using its own log tag.
 */
package com.calverex.sdk.yu.impl;

import com.calverex.sdk.yu.api.IYuWorkStation;
import com.calverex.sdk.yu.workstation.YuMqttWorkStation;

public class YuMqttChannelImpl extends AbsYuChannelImpl {

    private final String TAG = "Yu_J_YuMqttChannel_Abs";

    public YuMqttChannelImpl(String meshId, String meshKey, String clientId) {
        super(meshId, meshKey, clientId);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected IYuWorkStation getWorkStation(String meshId, String meshKey, String clientId) {
        return new YuMqttWorkStation(meshId, meshKey, clientId);
    }


}
