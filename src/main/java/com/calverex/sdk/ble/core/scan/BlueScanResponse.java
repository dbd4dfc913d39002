package com.calverex.sdk.ble.core.scan;

import com.calverex.sdk.ble.core.bean.BLEScanDevBean;

/**
 * What BleSingleScanner reports to the caller of startScanWith.
 */
public interface BlueScanResponse {
    void onScanStart();

    /**
     * @param reason "SCAN_TIMEOUT_OR_ERROR" or "SCAN_CANCEL"
     */
    void onScanStop(String reason);

    void onResult(BLEScanDevBean bean);
}
