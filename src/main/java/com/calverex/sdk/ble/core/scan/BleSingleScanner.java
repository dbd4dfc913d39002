/*
 * Runs BLE scans for callers through a single shared ScanRequest registered with ThingBleScanner.
 * startScanWith stores the caller's setting and listener, resets the dedupe list and adds the
 * request. The request's LeScanResponse forwards start, stop and cancel to the listener. It passes
 * each found advert to dealWithDevice, which filters repeats, parses the advert with ScanDevParser
 * and reports the parsed bean. stopScan drops the listener and clears the list before removing the
 * request.
 */
package com.calverex.sdk.ble.core.scan;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.Keep;

import com.calverex.sdk.ble.core.BleProtocolInit;
import com.calverex.sdk.ble.core.bean.BLEScanDevBean;
import com.calverex.sdk.ble.utils.BLog;
import com.calverex.sdk.blescan.FilterTypeEnum;
import com.calverex.sdk.blescan.LeScanResponse;
import com.calverex.sdk.blescan.ScanLeBean;
import com.calverex.sdk.blescan.ScanRequest;
import com.calverex.sdk.blescan.ThingBleScanner;
import com.calverex.sdk.bluetooth.ScanDevParser;
import com.calverex.sdk.bluetooth.ScanRecordUtil;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.ScanType;

import java.util.concurrent.CopyOnWriteArrayList;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
@Keep
public final class BleSingleScanner {

    private LeScanSetting scanSetting;

    /**
     * Default scan length in milliseconds (30 * 1000 = 30000). startScanWith replaces it with the
     * setting's timeout.
     */
    private static final int TIME_OUT_SCAN = 30 * 1000;

    private static final String TAG = "";

    private BlueScanResponse bleScanResponse;

    /**
     * Result ids already seen in the current scan. It is consulted only when the setting asks for
     * repeat filtering, and it is cleared on every start and stop.
     */
    private final CopyOnWriteArrayList<String> mAlwaysScanDevices = new CopyOnWriteArrayList<>();

    /**
     * One request object is reused across scans. startScanWith and stopScan add and remove the
     * same instance, and each new scan changes its duration in place.
     */
    private final ScanRequest request = new ScanRequest.Builder()
            .setType(FilterTypeEnum.ADD)
            .setDuration(TIME_OUT_SCAN)
            .setTag(BleSingleScanner.class.getSimpleName())
            .setResponse(new LeScanResponse() {

                @Override
                public void onScanStart() {
                    BLog.d(TAG, "onScanStart() called");
                    if (bleScanResponse != null) {
                        bleScanResponse.onScanStart();
                    }
                }

                @Override
                public void onDeviceFounded(ScanLeBean bean) {
                    dealWithDevice(bean);
                }

                @Override
                public void onScanStop() {
                    BLog.i(TAG, "onScanStop() called");
                    // A normal end and a cancel both reach the listener through onScanStop, told
                    // apart only by the reason string.
                    if (bleScanResponse != null) {
                        bleScanResponse.onScanStop("SCAN_TIMEOUT_OR_ERROR");
                    }
                }

                @Override
                public void onScanCancel() {
                    BLog.i(TAG, "onScanCancel() called");
                    if (bleScanResponse != null) {
                        bleScanResponse.onScanStop("SCAN_CANCEL");
                    }
                }
            }).build();

    private BleSingleScanner() {

    }

    private boolean containSingleBle() {
        for (ScanType ty : scanSetting.getScanTypeList()) {
            if (ty == ScanType.SINGLE) {
                return true;
            }
        }
        return false;
    }

    private void dealWithDevice(ScanLeBean bean) {
        // Locks on the class so the check-then-add dedupe and the report run for one advert at a
        // time.
        synchronized (BleSingleScanner.class) {
            if (!deviceNeedDeal(bean)) {
                return;
            }
            // Adverts are reported only when the setting's scan types include SINGLE. Otherwise
            // their id is still recorded as seen, but nothing is delivered.
            if (containSingleBle()) {
                BLEScanDevBean devBean = ScanDevParser.
                        parseDevBean(bean.name, bean.address, bean.rssi, bean.scanRecord);
                // Parsing may yield null, in which case the advert is dropped without notice.
                if (devBean != null && bleScanResponse != null) {
                    BLog.i(TAG, "onScanDeviceFound " + "isShare = " + devBean.isShare + ", isBind = " + devBean.isBind + "," +
                                    "uuid = " + devBean.devUuId + ", type =" + devBean.deviceType + ", mac = " +
                                    "" + devBean.address);
                    bleScanResponse.onResult(devBean);
                }
            }
        }
    }

    private boolean deviceNeedDeal(ScanLeBean bean) {
        if (!scanSetting.isRepeatFilter()) {
            return true;
        }
        String resultId = generateSearchResultId(bean.scanRecord);
        // With repeat filtering on, a null scan record gives a null id and the advert is dropped.
        // An advert whose id is already listed is also dropped, so each id passes at most once per
        // scan.
        if (resultId != null && !mAlwaysScanDevices.contains(resultId)) {
            mAlwaysScanDevices.add(resultId);
            return true;
        }
        return false;
    }

    private String generateSearchResultId(byte[] bytes) {
        if (bytes != null) {
            return ScanRecordUtil.toResultId(bytes);
        }
        return null;
    }

    public static class SingletonHolder {
        private static final BleSingleScanner INSTANCE = new BleSingleScanner();

        private SingletonHolder() {}

        public static BleSingleScanner getInstance() {
            return INSTANCE;
        }
    }

    public static BleSingleScanner getInstance() {
        return SingletonHolder.getInstance();
    }

    public void startScanWith(LeScanSetting scanSetting, BlueScanResponse bleScanResponse) {
        // Fields are set before the request is added, because the callbacks read scanSetting and
        // bleScanResponse as soon as the scan runs.
        this.scanSetting = scanSetting;
        this.bleScanResponse = bleScanResponse;
        request.setDuration(scanSetting.getTimeout());
        // Clearing here means a device seen in the previous scan can be reported again.
        mAlwaysScanDevices.clear();
        BLog.d(TAG, "startScanWith startScanWith: request = " + request);
        ThingBleScanner.newInstance(BleProtocolInit.getInstance().getContext())
                .addScanRequest(request);
    }

    public void stopScan() {
        // Nulling the listener first means callbacks arriving after this point are not forwarded.
        bleScanResponse = null;
        mAlwaysScanDevices.clear();
        BLog.d(TAG, "stopScan");
        ThingBleScanner.newInstance(BleProtocolInit.getInstance().getContext())
                .removeScanRequest(request);
    }
}
