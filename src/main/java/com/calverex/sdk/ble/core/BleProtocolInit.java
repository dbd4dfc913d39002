/*
 * Holds process-wide BLE SDK settings in one shared instance. These are where debug logging goes
 * (Logcat or a caller-supplied printer) and the Android Context that other classes read through
 * getContext. debugLog pushes the chosen printer into BLog. debugLogWithLogPrinter stores a custom
 * printer first, so debugLog reuses it instead of building the Logcat one.
 */
package com.calverex.sdk.ble.core;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.calverex.sdk.ble.utils.BLog;
import com.calverex.sdk.blelib.utils.ILogPrinter;
import com.calverex.smart.sdk.ThingBaseSdk;

@Keep
public class BleProtocolInit {

    /**
     * Cached printer. Once it is set, debugLog(true) keeps reusing it rather than creating a new
     * one.
     */
    private ILogPrinter logPrinter;

    /**
     * 保存context
     */
    private Context context;

    public static BleProtocolInit getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * INSTANCE is built when this holder class is first loaded, which the JVM does once and
     * thread-safely.
     */
    public static class SingletonHolder {
        private static final BleProtocolInit INSTANCE = new BleProtocolInit();

        private SingletonHolder() {}

        public static BleProtocolInit getInstance() {
            return INSTANCE;
        }
    }


    /**
     * 打开LogCat信息
     */
    public void debugLog(boolean isDebug) {
        ILogPrinter printer;
        // Enabling reuses logPrinter if present. Disabling hands BLog null without dropping the
        // cached printer, so a later debugLog(true) restores the same one.
        if (isDebug) {
            if (null == logPrinter) {
                logPrinter = new ILogPrinter() {
                    @Override
                    public void level_v(String tag, String msg) {
                        Log.v(tag, msg);
                    }

                    @Override
                    public void level_d(String tag, String msg) {
                        Log.d(tag, msg);
                    }

                    @Override
                    public void level_i(String tag, String msg) {
                        Log.i(tag, msg);
                    }

                    @Override
                    public void level_w(String tag, String msg) {
                        Log.w(tag, msg);
                    }

                    @Override
                    public void level_e(String tag, String msg) {
                        Log.e(tag, msg);
                    }
                };
            }
            printer = logPrinter;
        } else {
            printer = null;
        }
        BLog.setLogPrinter(printer);
    }

    public void debugLogWithLogPrinter(boolean isDebug, ILogPrinter logPrinter) {
        // Passing null makes debugLog(true) fall back to the Logcat printer. For example,
        // debugLogWithLogPrinter(true, null) ends with Log.v/d/i/w/e output.
        this.logPrinter = logPrinter;
        debugLog(isDebug);
    }

    public Context getContext() {
        // Only fills context when it is unset, so a value from setContext wins. After
        // setContext(null), the next call reads the application again.
        if(context == null) {
            context = ThingBaseSdk.getApplication();
        }
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

}
