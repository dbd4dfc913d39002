/*
 * Stand-in for the cloud SDK's (not served by any registry) receiver of one scan request's results.
 */
package com.calverex.sdk.blescan;

public interface LeScanResponse {
    void onScanStart();

    void onDeviceFounded(ScanLeBean bean);

    /** The scan ended by itself (its duration passed). */
    void onScanStop();

    /** The scan was removed. */
    void onScanCancel();
}
