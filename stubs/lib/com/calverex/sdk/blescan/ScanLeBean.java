/*
 * Stand-in for the cloud SDK's (not served by any registry) raw advertisement heard by the radio.
 */
package com.calverex.sdk.blescan;

public class ScanLeBean {
    public String name;
    public String address;
    public int rssi;
    public byte[] scanRecord;

    public ScanLeBean(String name, String address, int rssi, byte[] scanRecord) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }
}
