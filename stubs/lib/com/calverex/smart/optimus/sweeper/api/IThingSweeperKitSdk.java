/*
 * Stand-in for the cloud SDK's (not served by any registry) sweeper kit.
 */
package com.calverex.smart.optimus.sweeper.api;

public interface IThingSweeperKitSdk {
    IThingSweeperFileDownload newFileDownloadInstance(String devId);
}
