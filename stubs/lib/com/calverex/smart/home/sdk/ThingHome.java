/*
 * Stand-in for the cloud SDK's (not served by any registry) handle on one home.
 */
package com.calverex.smart.home.sdk;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

public class ThingHome {
    private final long homeId;

    ThingHome(long homeId) {
        this.homeId = homeId;
    }

    /** The home with its devices, if it belongs to the signed-in user. */
    public void getHomeDetail(IThingHomeResultCallback callback) {
        ThingHomeSdk.post(() -> {
            if (!ThingHomeSdk.getUserInstance().isLogin()) {
                callback.onError(ThingUserManager.SESSION_LOSS, ThingUserManager.SESSION_LOSS_MSG);
                return;
            }
            HomeBean home = ThingHomeSdk.getHomeManagerInstance().findHome(homeId);
            if (home == null) {
                callback.onError(ThingHomeManager.HOME_NOT_EXIST, "The home does not exist");
            } else {
                callback.onSuccess(home);
            }
        });
    }
}
