package com.zalrerix.typ036.module.morefunction.voicepackage.model;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.sdk.ThingOptimusSdk;
import com.calverex.smart.optimus.sweeper.api.IThingSweeperFileDownload;
import com.calverex.smart.optimus.sweeper.api.IThingSweeperKitSdk;
import com.calverex.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;
import com.calverex.smart.optimus.sweeper.api.bean.SweeperProgressbean;
import com.calverex.smart.optimus.sweeper.api.enums.SweeperFileDownloadEnum;

import java.util.ArrayList;

/**
 * Wraps the sweeper SDK file download for one device and reports every result through callBack.
 */
public class VoicePackageModel {

    private IThingSweeperKitSdk sweeperKit;
    private IThingSweeperFileDownload fileDownload;
    /**
     * Package-visible so the listener classes in this package can forward to it.
     */
    OnVoiceCallBack callBack;

    public VoicePackageModel() {
        sweeperKit = ThingOptimusSdk.getManager(IThingSweeperKitSdk.class);
    }

    /**
     * Requires initDevice first. Results go to callBack and are dropped when it is null.
     */
    public void loadFileList() {
        if (reportIfNotInitialized()) {
            return;
        }

        fileDownload.getFileList(new IThingResultCallback<ArrayList<SweeperFileListInfoBean>>() {
            @Override
            public void onSuccess(ArrayList<SweeperFileListInfoBean> result) {
                if (callBack != null) {
                    callBack.onFileListSuccess(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callBack != null) {
                    callBack.onError(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Replaces any earlier instance, so later calls target only the last device id.
     */
    public void initDevice(String devId) {
        fileDownload = sweeperKit.newFileDownloadInstance(devId);
    }

    public void setCallBack(OnVoiceCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Returns true when no device has been set, after reporting an error with an empty code.
     */
    private boolean reportIfNotInitialized() {
        if (fileDownload == null) {
            if (callBack != null) {
                callBack.onError("", "please initDevice first");
            }
            return true;
        }
        return false;
    }

    public interface OnVoiceCallBack {
        void onFileListSuccess(ArrayList<SweeperFileListInfoBean> fileListInfoBeans);

        void onDownloadResultStatus(String type, SweeperFileDownloadEnum fileDownloadEnum);

        void onConfirmDownloadSuccess(Integer result);

        void onProgressUpdate(SweeperProgressbean progressbeans);

        void onDownloadProgress(String type, int progress);

        void onError(String code, String error);
    }
}
