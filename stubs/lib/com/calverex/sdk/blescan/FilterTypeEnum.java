/*
 * Stand-in for the cloud SDK's (not served by any registry) kind of scan request.
 */
package com.calverex.sdk.blescan;

public enum FilterTypeEnum {
    ADD
}
