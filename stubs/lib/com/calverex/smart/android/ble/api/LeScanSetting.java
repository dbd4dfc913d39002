/*
 * Stand-in for the cloud SDK's (not served by any registry) BLE scan setting.
 */
package com.calverex.smart.android.ble.api;

import java.util.List;

public class LeScanSetting {
    private final List<ScanType> scanTypeList;
    private final boolean repeatFilter;
    private final int timeout;

    /** timeout in milliseconds; repeatFilter: report each advertisement once per scan. */
    public LeScanSetting(List<ScanType> scanTypeList, boolean repeatFilter, int timeout) {
        this.scanTypeList = scanTypeList;
        this.repeatFilter = repeatFilter;
        this.timeout = timeout;
    }

    public List<ScanType> getScanTypeList() {
        return scanTypeList;
    }

    public boolean isRepeatFilter() {
        return repeatFilter;
    }

    public int getTimeout() {
        return timeout;
    }
}
