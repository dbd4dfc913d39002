/*
 * Stand-in for the cloud SDK's (not served by any registry) kinds of BLE device a scan looks for.
 */
package com.calverex.smart.android.ble.api;

public enum ScanType {
    SINGLE,
    MESH
}
