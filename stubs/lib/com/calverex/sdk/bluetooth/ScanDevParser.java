/*
 * Stand-in for the cloud SDK's (not served by any registry) advertisement parser. Record layout of
 * the stand-in: byte 0 flags (bit 0 bound, bit 1 shared), byte 1 device type, then the device uuid
 * in UTF-8.
 */
package com.calverex.sdk.bluetooth;

import com.calverex.sdk.ble.core.bean.BLEScanDevBean;

import java.nio.charset.StandardCharsets;

public final class ScanDevParser {
    private ScanDevParser() {}

    /** Null when the record is shorter than the layout. */
    public static BLEScanDevBean parseDevBean(String name, String address, int rssi, byte[] scanRecord) {
        if (scanRecord == null || scanRecord.length < 3) {
            return null;
        }
        BLEScanDevBean bean = new BLEScanDevBean();
        bean.name = name;
        bean.address = address;
        bean.rssi = rssi;
        bean.isBind = (scanRecord[0] & 1) != 0;
        bean.isShare = (scanRecord[0] & 2) != 0;
        bean.deviceType = scanRecord[1] & 0xff;
        bean.devUuId = new String(scanRecord, 2, scanRecord.length - 2, StandardCharsets.UTF_8);
        return bean;
    }
}
