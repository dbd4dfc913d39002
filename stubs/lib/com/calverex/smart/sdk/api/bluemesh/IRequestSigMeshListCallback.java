/*
 * Stand-in for the cloud SDK's (not served by any registry) callback of a home's mesh list.
 */
package com.calverex.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;

public interface IRequestSigMeshListCallback {
    void onError(String errorCode, String errorMsg);

    void onSuccess(ArrayList<SigMeshBean> sigMeshBeans);
}
