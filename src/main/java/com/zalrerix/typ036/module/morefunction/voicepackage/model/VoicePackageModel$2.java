package com.zalrerix.typ036.module.morefunction.voicepackage.model;

import com.calverex.smart.optimus.sweeper.api.ISweeperFileDownloadListener;
import com.calverex.smart.optimus.sweeper.api.enums.SweeperFileDownloadEnum;

/**
 * Forwards download progress and result status to the model's callBack. model must be assigned
 * before events arrive.
 */
class VoicePackageModel$2 implements ISweeperFileDownloadListener {

  VoicePackageModel model;

  @Override
  public void onProgress(String type, int progress) {
    if (this.model.callBack != null) {
      this.model.callBack.onDownloadProgress(type, progress);
    }
  }

  @Override
  public void onResultStatus(String s, SweeperFileDownloadEnum fileDownloadEnum) {
    if (this.model.callBack != null) {
      this.model.callBack.onDownloadResultStatus(s, fileDownloadEnum);
    }
  }
}
