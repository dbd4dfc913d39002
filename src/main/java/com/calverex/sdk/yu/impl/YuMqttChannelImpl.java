package com.calverex.sdk.yu.impl;

import com.calverex.sdk.yu.api.IYuWorkStation;
import com.calverex.sdk.yu.workstation.YuMqttWorkStation;

/**
 * Channel backed by YuMqttWorkStation. TAG only labels log output.
 */
public class YuMqttChannelImpl extends AbsYuChannelImpl {

    private final String TAG = "Yu_J_YuMqttChannel_Abs";

    public YuMqttChannelImpl(String appSecret, String ecode, String bus) {
        super(appSecret, ecode, bus);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected IYuWorkStation getWorkStation(String appSecret, String ecode, String bus) {
        return new YuMqttWorkStation(appSecret, ecode, bus);
    }


}
