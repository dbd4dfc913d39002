package com.zalrerix.typ036.module.morefunction.voicepackage.model;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;

/**
 * Passes the confirm-download result or error on to the model's callBack, if one is set.
 */
class VoicePackageModel$3 implements IThingResultCallback<Integer> {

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
