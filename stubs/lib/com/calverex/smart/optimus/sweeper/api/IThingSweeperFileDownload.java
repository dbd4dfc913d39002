/*
 * Stand-in for the cloud SDK's (not served by any registry) sweeper file service of one device.
 */
package com.calverex.smart.optimus.sweeper.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;

import java.util.ArrayList;

public interface IThingSweeperFileDownload {
    void getFileList(IThingResultCallback<ArrayList<SweeperFileListInfoBean>> callback);
}
