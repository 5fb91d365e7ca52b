/*
 * While the static switch is on, writes timestamped lines to the system log and appends them to a
 * named file in the log folder. The switch is global, so one setLogSwitch call affects every
 * caller of the singleton.
 */
package com.evvalio.unlock.utils;

import android.util.Log;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.enumobj.LogType;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Task log: while the switch is on, each line goes to the log and to a file in the log folder.
 */
public class LogUtils {
    private static boolean logSwitch;
    private static LogUtils instance;

    public static void setLogSwitch(boolean on) {
        logSwitch = on;
    }

    public static boolean isLogSwitch() {
        return logSwitch;
    }

    public static LogUtils getInstance() {
        if (instance == null) {
            instance = new LogUtils();
        }
        return instance;
    }

    public void printf(String logFile, String tag, String title, LogType type, String msg) {
        // The field starts false, so by default nothing is formatted or written.
        if (!logSwitch) {
            return;
        }
        // US locale keeps the digits ASCII. A line holds the time, type, tag, then title, a colon
        // and msg.
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())
                + " " + type + " " + tag + " " + title + ": " + msg;
        Log.i(tag, line);
        File file = new File(Constant.FILE_UXLOCK_LOG, logFile);
        // The log folder may be missing if FileHelper.initFile has not run.
        file.getParentFile().mkdirs();
        // Opens in append mode, and each call opens and closes the file again.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            Log.e(tag, "printf", e);
        }
    }
}
