/*
 * Sits between a VoicePackageModel and a view-side listener. The constructor creates the model and
 * registers itself as the model's callback, and initDevice and loadFileList pass requests straight
 * through. Each model result is logged under the VoicePackage tag, then forwarded unchanged to the
 * OnVoiceCallBackListener. initDevice must come before loadFileList, or the model answers through
 * onError. Results that arrive before setListener are logged but not forwarded.
 */
package com.zalrerix.typ036.module.morefunction.voicepackage.presenter;

import com.zalrerix.typ036.module.morefunction.voicepackage.model.VoicePackageModel;
import com.zalrerix.typ036.util.Logutils;
import com.calverex.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;
import com.calverex.smart.optimus.sweeper.api.bean.SweeperProgressbean;
import com.calverex.smart.optimus.sweeper.api.enums.SweeperFileDownloadEnum;

import java.util.ArrayList;

public class VoicePackagePresenter implements VoicePackageModel.OnVoiceCallBack {
    private VoicePackageModel model;
    private OnVoiceCallBackListener listener;

    private String tag = "VoicePackage";

    public VoicePackagePresenter() {
        model = new VoicePackageModel();
        // From here on, model results flow to this presenter; any later setCallBack on the model
        // would replace it and stop both the logging and the forwarding.
        model.setCallBack(this);
    }

    public void loadFileList() {
        if (model != null) {
            model.loadFileList();
        }
    }


    @Override
    public void onFileListSuccess(ArrayList<SweeperFileListInfoBean> fileListInfoBeans) {
        Logutils.log(tag, "onFileListSuccess: " + fileListInfoBeans);
        if (listener != null) {
            listener.onFileListSuccess(fileListInfoBeans);
        }
    }

    @Override
    public void onDownloadResultStatus(String type, SweeperFileDownloadEnum fileDownloadEnum) {
        Logutils.log(tag, "onDownLoadResultStatus: " + "type = " + type + ",SweeperFileDownloadEnum = " + fileDownloadEnum);
        if (listener != null) {
            listener.onDownloadResultStatus(type, fileDownloadEnum);
        }
    }

    @Override
    public void onConfirmDownloadSuccess(Integer result) {
        Logutils.log(tag, "onConfirmDownloadSuccess: " + result);
        if (listener != null) {
            listener.onConfirmDownloadSuccess(result);
        }
    }

    @Override
    public void onProgressUpdate(SweeperProgressbean progressbeans) {
        // Four getters are read for the log line before the listener check, so the progress object
        // is dereferenced even when no listener is set.
        Logutils.log(tag, "onGetCurrDownLoadProgress: " + progressbeans.getDeviceId()
                + "," + progressbeans.getId() + "," + progressbeans.getRate() + "," + progressbeans.getStatus());
        if (listener != null) {
            listener.onProgressUpdate(progressbeans);
        }
    }


    @Override
    public void onDownloadProgress(String type, int progress) {
        Logutils.log(tag, "onDownLoadProgress: " + "type = " + type + ",progress = " + progress);
        if (listener != null) {
            listener.onDownloadProgress(type, progress);
        }
    }

    public void initDevice(String devId) {
        if (model != null) {
            model.initDevice(devId);
        }

    }

    /**
     * Replaces any earlier listener; passing null stops forwarding, while logging continues.
     */
    public void setListener(OnVoiceCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(String code, String error) {
        // Covers SDK failures and the empty-code error sent when loadFileList runs before
        // initDevice.
        Logutils.log(tag, "onError: errorCode = " + code + ",errorMessage = " + error);
        if (listener != null) {
            listener.onError(code, error);
        }
    }

    /**
     * Has the same six methods as VoicePackageModel.OnVoiceCallBack, and each presenter callback
     * forwards its arguments to its namesake here.
     */
    public interface OnVoiceCallBackListener {
        void onFileListSuccess(ArrayList<SweeperFileListInfoBean> fileListInfoBeans);

        void onDownloadResultStatus(String type, SweeperFileDownloadEnum fileDownloadEnum);

        void onConfirmDownloadSuccess(Integer result);

        void onProgressUpdate(SweeperProgressbean progressbeans);

        void onDownloadProgress(String type, int progress);

        void onError(String code, String error);
    }


}
