/*
 * Stand-in for the cloud SDK's (not served by any registry) sweeper file download listener.
 */
package com.calverex.smart.optimus.sweeper.api;

import com.calverex.smart.optimus.sweeper.api.enums.SweeperFileDownloadEnum;

public interface ISweeperFileDownloadListener {
    void onProgress(String type, int progress);

    void onResultStatus(String type, SweeperFileDownloadEnum status);
}
