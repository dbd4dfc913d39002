/*
 * Stand-in for the cloud SDK's (not served by any registry) optimus kit registry. It serves the sweeper
 * kit, whose file list (the voice packages) is read from the data file voice_packages.json beside the
 * sweeper classes.
 */
package com.calverex.smart.optimus.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.sweeper.api.IThingSweeperFileDownload;
import com.calverex.smart.optimus.sweeper.api.IThingSweeperKitSdk;
import com.calverex.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;

import java.io.InputStream;
import java.util.ArrayList;

public class ThingOptimusSdk {
    private static final String VOICE_PACKAGES = "/com/calverex/smart/optimus/sweeper/voice_packages.json";

    private static final IThingSweeperKitSdk SWEEPER_KIT = FileDownload::new;

    /** The kit of the given type, or null when the stand-in has none. */
    public static <T> T getManager(Class<T> kit) {
        return kit == IThingSweeperKitSdk.class ? kit.cast(SWEEPER_KIT) : null;
    }

    /** The files the cloud offers for one device of the signed-in user. */
    private static class FileDownload implements IThingSweeperFileDownload {
        private final String devId;

        FileDownload(String devId) {
            this.devId = devId;
        }

        @Override
        public void getFileList(IThingResultCallback<ArrayList<SweeperFileListInfoBean>> callback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ThingHomeSdk.getDataInstance().getDeviceBean(devId) == null) {
                    callback.onError("DEVICE_NOT_EXIST", "The device is not in the account");
                    return;
                }
                try (InputStream in = ThingOptimusSdk.class.getResourceAsStream(VOICE_PACKAGES)) {
                    ArrayList<SweeperFileListInfoBean> files = JSON.parseObject(in,
                            new TypeReference<ArrayList<SweeperFileListInfoBean>>() { }.getType());
                    callback.onSuccess(files);
                } catch (Exception e) {
                    callback.onError("FILE_LIST_ERROR", String.valueOf(e));
                }
            });
        }
    }
}
