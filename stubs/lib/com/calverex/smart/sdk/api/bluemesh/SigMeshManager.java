/*
 * Stand-in for the cloud SDK's (not served by any registry) SigMesh manager: the meshes of each home in
 * memory; the local list is the current home's.
 */
package com.calverex.smart.sdk.api.bluemesh;

import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SigMeshManager implements ISigMeshManager {
    private final Map<Long, List<SigMeshBean>> meshes = new ConcurrentHashMap<>();
    private final AbsFamilyService family;

    public SigMeshManager(AbsFamilyService family) {
        this.family = family;
    }

    @Override
    public void requestSigMeshList(long gid, IRequestSigMeshListCallback callback) {
        callback.onSuccess(new ArrayList<>(meshesOf(gid)));
    }

    /** Adds a mesh with a new id and key to home gid. */
    @Override
    public void createSigMesh(long gid, ISigMeshCreateCallback callback) {
        SigMeshBean bean = new SigMeshBean("mesh-" + UUID.randomUUID().toString().substring(0, 8),
                UUID.randomUUID().toString().replace("-", ""));
        meshesOf(gid).add(bean);
        callback.onSuccess(bean);
    }

    /** The current home's meshes (the live list). */
    @Override
    public List<SigMeshBean> getSigMeshList() {
        return meshesOf(family.getCurrentHomeId());
    }

    private List<SigMeshBean> meshesOf(long gid) {
        return meshes.computeIfAbsent(gid, k -> new CopyOnWriteArrayList<>());
    }
}
