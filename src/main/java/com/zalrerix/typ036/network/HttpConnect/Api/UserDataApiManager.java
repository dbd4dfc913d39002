package com.zalrerix.typ036.network.HttpConnect.Api;

import com.zalrerix.typ036.network.HttpConnect.HttpRequest;

/**
 * User data requests to the backend.
 */
public class UserDataApiManager {

    /** The product guide of the user's device; the reply's data is the guide page URL. */
    public static HttpRequest getProductionInfo(String userId) {
        return new HttpRequest("getProductionInfoByTuYa", "device/getProductionInfoByTuYa")
                .param("userId", userId);
    }
}
