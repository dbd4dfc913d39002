/*
 * Stand-in for the cloud SDK's (not served by any registry) SigMesh manager.
 */
package com.calverex.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.List;

public interface ISigMeshManager {
    /** The meshes of home gid, from the cloud. */
    void requestSigMeshList(long gid, IRequestSigMeshListCallback callback);

    void createSigMesh(long gid, ISigMeshCreateCallback callback);

    /** The locally cached meshes of the current home. */
    List<SigMeshBean> getSigMeshList();
}
