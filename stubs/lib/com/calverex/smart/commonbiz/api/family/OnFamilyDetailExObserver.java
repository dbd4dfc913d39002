/*
 * Stand-in for the cloud SDK's (not served by any registry) observer of the current home's detail.
 */
package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;

public interface OnFamilyDetailExObserver {
    /** The detail as loaded from the cloud. */
    void onGetCurrentFamilyDetail(HomeBean familyDetailBean);

    /** The detail from the local cache. */
    void onGetCurrentFamilyDetailFromLocal(HomeBean familyDetailBean);
}
