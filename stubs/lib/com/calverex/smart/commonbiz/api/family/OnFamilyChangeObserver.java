/*
 * Stand-in for the cloud SDK's (not served by any registry) observer of the current home changing.
 */
package com.calverex.smart.commonbiz.api.family;

public interface OnFamilyChangeObserver {
    /** The current home is now homeId, named homeName. */
    void onFamilyShift(long homeId, String homeName);
}
