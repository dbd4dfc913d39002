/*
 * Stand-in for the cloud SDK's (not served by any registry) family service: the current home and its
 * observers, in memory.
 */
package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FamilyService extends AbsFamilyService {
    private final List<OnFamilyDetailExObserver> detailObservers = new CopyOnWriteArrayList<>();
    private final List<OnFamilyChangeObserver> shiftObservers = new CopyOnWriteArrayList<>();
    private volatile HomeBean current;

    /** A new observer gets the current home's detail from the local cache at once. */
    @Override
    public void registerFamilyDetailObserver(OnFamilyDetailExObserver observer) {
        detailObservers.add(observer);
        HomeBean home = current;
        if (home != null) {
            observer.onGetCurrentFamilyDetailFromLocal(home);
        }
    }

    @Override
    public void registerFamilyShiftObserver(OnFamilyChangeObserver observer) {
        shiftObservers.add(observer);
    }

    @Override
    public long getCurrentHomeId() {
        HomeBean home = current;
        return home == null ? 0L : home.getHomeId();
    }

    /** Makes home the current one: a change of home goes to the shift observers, then its detail to the detail observers. */
    public void setCurrentHome(HomeBean home) {
        HomeBean old = current;
        current = home;
        if (old != null && old.getHomeId() != home.getHomeId()) {
            for (OnFamilyChangeObserver observer : shiftObservers) {
                observer.onFamilyShift(home.getHomeId(), home.getName());
            }
        }
        for (OnFamilyDetailExObserver observer : detailObservers) {
            observer.onGetCurrentFamilyDetail(home);
        }
    }
}
