/*
 * Stand-in for the cloud SDK's (not served by any registry) pairing modes.
 */
package com.calverex.smart.sdk.enums;

public enum ActivatorModelEnum {
    /** Access-point mode: the phone joins the device's own hotspot. */
    THING_AP
}
