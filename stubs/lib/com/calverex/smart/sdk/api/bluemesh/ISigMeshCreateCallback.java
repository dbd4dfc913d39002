/*
 * Stand-in for the cloud SDK's (not served by any registry) callback of a mesh creation.
 */
package com.calverex.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.bean.SigMeshBean;

public interface ISigMeshCreateCallback {
    void onError(String errorCode, String errorMsg);

    void onSuccess(SigMeshBean bean);
}
