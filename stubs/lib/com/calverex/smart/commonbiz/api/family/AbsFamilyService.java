/*
 * Stand-in for the cloud SDK's (not served by any registry) family (home) service.
 */
package com.calverex.smart.commonbiz.api.family;

public abstract class AbsFamilyService {
    public abstract void registerFamilyDetailObserver(OnFamilyDetailExObserver observer);

    public abstract void registerFamilyShiftObserver(OnFamilyChangeObserver observer);

    /** 0 when there is no current home. */
    public abstract long getCurrentHomeId();
}
