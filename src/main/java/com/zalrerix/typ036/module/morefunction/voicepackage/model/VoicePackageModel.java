/*
 * Wraps the sweeper SDK's file-download service for one device and reports its results to a single
 * OnVoiceCallBack. The constructor fetches the sweeper kit manager from ThingOptimusSdk.
 * initDevice must then create the per-device download instance before loadFileList; without it,
 * loadFileList reports an error instead of querying. Results from the SDK's asynchronous callbacks
 * and from the nested listener classes reach the callback only while one is set, and are dropped
 * when none is.
 */
package com.zalrerix.typ036.module.morefunction.voicepackage.model;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.sdk.ThingOptimusSdk;
import com.calverex.smart.optimus.sweeper.api.ISweeperFileDownloadListener;
import com.calverex.smart.optimus.sweeper.api.IThingSweeperFileDownload;
import com.calverex.smart.optimus.sweeper.api.IThingSweeperKitSdk;
import com.calverex.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;
import com.calverex.smart.optimus.sweeper.api.bean.SweeperProgressbean;
import com.calverex.smart.optimus.sweeper.api.enums.SweeperFileDownloadEnum;

import java.util.ArrayList;

public class VoicePackageModel {

    /**
     * Fetched once in the constructor and reused for every device instance.
     */
    private IThingSweeperKitSdk sweeperKit;
    /**
     * Null until initDevice runs, and each initDevice call replaces it, so later loads query the
     * most recent device id.
     */
    private IThingSweeperFileDownload fileDownload;
    /**
     * Package-visible so the listener classes below can forward to it.
     */
    OnVoiceCallBack callBack;

    public VoicePackageModel() {
        sweeperKit = ThingOptimusSdk.getManager(IThingSweeperKitSdk.class);
    }

    public void loadFileList() {
        if (reportIfNotInitialized()) {
            return;
        }

        // The list arrives asynchronously through this SDK callback, so loadFileList returns
        // before either method below runs.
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

    public void initDevice(String devId) {
        fileDownload = sweeperKit.newFileDownloadInstance(devId);
    }

    public void setCallBack(OnVoiceCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Returns true when no device instance exists yet, first reporting an error with an empty code
     * if a callback is set; callers return early on true.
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

    /**
     * Every result path in this model ends in one of these methods. onError carries both the SDK's
     * error codes and the empty-code error from reportIfNotInitialized.
     */
    public interface OnVoiceCallBack {
        void onFileListSuccess(ArrayList<SweeperFileListInfoBean> fileListInfoBeans);

        void onDownloadResultStatus(String type, SweeperFileDownloadEnum fileDownloadEnum);

        void onConfirmDownloadSuccess(Integer result);

        void onProgressUpdate(SweeperProgressbean progressbeans);

        void onDownloadProgress(String type, int progress);

        void onError(String code, String error);
    }

    static class DownloadListener implements ISweeperFileDownloadListener {

        /**
         * The callback is read from this owner at each event rather than captured, so a callback
         * set later still receives the events.
         */
        VoicePackageModel model;

        @Override
        public void onProgress(String type, int progress) {
            if (this.model.callBack != null) {
                this.model.callBack.onDownloadProgress(type, progress);
            }
        }

        @Override
        public void onResultStatus(String type, SweeperFileDownloadEnum fileDownloadEnum) {
            if (this.model.callBack != null) {
                this.model.callBack.onDownloadResultStatus(type, fileDownloadEnum);
            }
        }
    }

    static class ConfirmDownloadCallback implements IThingResultCallback<Integer> {

        VoicePackageModel model;

        @Override
        public void onSuccess(Integer result) {
            if (this.model.callBack != null) {
                this.model.callBack.onConfirmDownloadSuccess(result);
            }
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            if (this.model.callBack != null) {
                this.model.callBack.onError(errorCode, errorMessage);
            }
        }
    }

    static class ProgressCallback implements IThingResultCallback<SweeperProgressbean> {

        VoicePackageModel model;

        @Override
        public void onSuccess(SweeperProgressbean result) {
            if (this.model.callBack != null) {
                this.model.callBack.onProgressUpdate(result);
            }
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            if (this.model.callBack != null) {
                this.model.callBack.onError(errorCode, errorMessage);
            }
        }
    }
}
