package com.zalrerix.typ036.module.morefunction.voicepackage.model;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.sweeper.api.bean.SweeperProgressbean;

/**
 * Passes a progress query result, or its error, on to the model's callBack. model must be assigned
 * before use.
 */
class VoicePackageModel$4 implements IThingResultCallback<SweeperProgressbean> {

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
