/*
 * Stand-in for the cloud SDK's (not served by any registry) paused-pairing state (only used as a type).
 */
package com.calverex.smart.sdk.bean;

public class PauseStateData {
}
