/*
 * Stand-in for the cloud SDK's (not served by any registry) advertisement helper.
 */
package com.calverex.sdk.bluetooth;

public final class ScanRecordUtil {
    private ScanRecordUtil() {}

    /** The record in hex: equal records give equal ids. */
    public static String toResultId(byte[] scanRecord) {
        StringBuilder id = new StringBuilder();
        for (byte b : scanRecord) {
            id.append(String.format("%02x", b & 0xff));
        }
        return id.toString();
    }
}
