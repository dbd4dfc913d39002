/*
 * Stand-in for the cloud SDK's (not served by any registry) SigMesh of a home: its id and key.
 */
package com.calverex.smart.sdk.bean;

public class SigMeshBean {
    private final String meshId;
    private final String meshKey;

    public SigMeshBean(String meshId, String meshKey) {
        this.meshId = meshId;
        this.meshKey = meshKey;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getMeshKey() {
        return meshKey;
    }
}
