/*
 * Stand-in for the cloud SDK's (not served by any registry) BLE logger: prints through the printer it
 * is given, nothing without one.
 */
package com.calverex.sdk.ble.utils;

import com.calverex.sdk.blelib.utils.ILogPrinter;

public final class BLog {
    private static volatile ILogPrinter printer;

    private BLog() {}

    public static void setLogPrinter(ILogPrinter logPrinter) {
        printer = logPrinter;
    }

    public static void d(String tag, String msg) {
        ILogPrinter p = printer;
        if (p != null) {
            p.level_d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        ILogPrinter p = printer;
        if (p != null) {
            p.level_i(tag, msg);
        }
    }
}
