/*
 * Stand-in for the cloud SDK's (not served by any registry) Bluetooth mesh plugin.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.bluemesh.ISigMeshManager;

public interface IThingBlueMeshPlugin {
    ISigMeshManager getSigMeshInstance();
}
