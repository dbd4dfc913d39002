/*
 * Routes the location permission check for WifiSearchActivity to its annotated methods.
 * checkLocationPermission calls onLocationPermissionGranted when the permissions are held, shows
 * the rationale through a PermissionRequest when the system asks for one, and otherwise requests
 * them with code 0. The outcome comes back through onRequestPermissionsResult, which the activity
 * forwards here, and which picks the granted, denied or never-ask-again method.
 */
package com.zalrerix.typ036.module.configure;

import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import org.jokar.permissiondispatcher.library.PermissionRequest;
import org.jokar.permissiondispatcher.library.PermissionUtils;

final class WifiSearchActivityPermissionsDispatcher {
    /**
     * Both the fine and coarse location permissions are checked and requested together.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private static final int REQUEST_LOCATION = 0;

    private WifiSearchActivityPermissionsDispatcher() {
    }

    static void checkLocationPermission(WifiSearchActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.onLocationPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
            target.onShowLocationRationale(new NeedAccessPermissionForLocationPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }
    }

    /**
     * When the app targets below M and the permissions are missing, the result counts as denied.
     * Otherwise all grants mean granted, and a denial with no rationale left means
     * never-ask-again.
     */
    static void onRequestPermissionsResult(WifiSearchActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION:
                if ((PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS))) {
                    target.onLocationPermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationPermissionGranted();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                        target.onLocationPermissionNeverAskAgain();
                    } else {
                        target.onLocationPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending rationale dialog does not keep a destroyed activity
     * alive; once it is gone, proceed does nothing.
     */
    private static final class NeedAccessPermissionForLocationPermissionRequest implements PermissionRequest {
        private final WeakReference<WifiSearchActivity> weakTarget;

        private NeedAccessPermissionForLocationPermissionRequest(WifiSearchActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override // org.jokar.permissiondispatcher.library.PermissionRequest
        public void proceed() {
            WifiSearchActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }
    }
}
