/*
 * Installs itself as the process's default uncaught-exception handler. For each crash it writes
 * the thread name and stack trace to a file named by timestamp, then passes the crash on to the
 * handler it replaced. initLocalFiles must set the folder before any crash reaches
 * uncaughtException.
 */
package com.tpad.common.utils.logPrint;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Writes each uncaught exception to a file of its own in the crash-log folder, then hands it on
 * to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private String folder;
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void initLocalFiles(String folder) {
        this.folder = folder;
    }

    public void init(Context context) {
        // This guard keeps a second init call from recording this handler as its own previous one,
        // which would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        File dir = new File(folder);
        dir.mkdirs();
        // Millisecond timestamps give each crash its own file; PrintWriter reports a file it
        // cannot open as FileNotFoundException, which is an IOException.
        try (PrintWriter writer = new PrintWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log"))) {
            writer.println(new Date() + " " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            Log.e("CrashHandler", "write", e);
        }
        // Without a previous handler, the crash is only written to file.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
