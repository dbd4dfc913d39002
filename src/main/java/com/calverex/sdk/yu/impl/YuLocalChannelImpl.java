/*
 * Binds the shared channel logic to a YuLocalWorkStation built from the mesh id, mesh key and
 * client id, using its own log tag.
 */
package com.calverex.sdk.yu.impl;

import com.calverex.sdk.yu.api.IYuWorkStation;
import com.calverex.sdk.yu.workstation.YuLocalWorkStation;

public class YuLocalChannelImpl extends AbsYuChannelImpl {

    private final String TAG = "Yu_J_YuLocalChannel_Abs";

    public YuLocalChannelImpl(String meshId, String meshKey, String clientId) {
        super(meshId, meshKey, clientId);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected IYuWorkStation getWorkStation(String meshId, String meshKey, String clientId) {
        return new YuLocalWorkStation(meshId, meshKey, clientId);
    }
}
