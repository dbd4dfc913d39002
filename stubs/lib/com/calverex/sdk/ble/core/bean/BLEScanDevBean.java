/*
 * Stand-in for the cloud SDK's (not served by any registry) parsed advertisement of a BLE device.
 */
package com.calverex.sdk.ble.core.bean;

public class BLEScanDevBean {
    public String name;
    public String address;
    public int rssi;
    public String devUuId;
    public int deviceType;
    public boolean isBind;
    public boolean isShare;
}
