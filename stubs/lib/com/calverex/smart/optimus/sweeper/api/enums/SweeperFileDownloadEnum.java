/*
 * Stand-in for the cloud SDK's (not served by any registry) download result state (only used as a
 * type: no caller names a state).
 */
package com.calverex.smart.optimus.sweeper.api.enums;

public enum SweeperFileDownloadEnum {
}
