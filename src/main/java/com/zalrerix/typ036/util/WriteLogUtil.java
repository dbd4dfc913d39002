/*
 * Appends one timestamped line per call to a text file picked by type, through one shared instance
 * whose synchronized method keeps concurrent lines from interleaving. A failed open or write is
 * logged through Logutils and otherwise ignored, so callers never see an exception.
 */
package com.zalrerix.typ036.util;

import com.zalrerix.typ036.module.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends timestamped lines to files/log_<type>.txt in the app's files directory.
 */
public class WriteLogUtil {
    private static final WriteLogUtil INSTANCE = new WriteLogUtil();

    public static WriteLogUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void writeLog(String text, int type) {
        // type picks the file: type 3 writes log_3.txt, which append mode creates on the first
        // write.
        File file = new File(MyApplication.getInstance().getFilesDir(), "log_" + type + ".txt");
        // Locale.US keeps the digits ASCII; the time is in the device's default time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write((time + " " + text + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logutils.log("WriteLogUtil", "write failed: " + e.getMessage());
        }
    }
}
