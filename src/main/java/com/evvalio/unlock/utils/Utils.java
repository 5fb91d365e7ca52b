/*
 * Finds this process's name among the running app processes, and uses a CutOutUtils crop to cut a
 * bitmap and scale it to fill the screen.
 */
package com.evvalio.unlock.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Process;

import com.evvalio.unlock.diy.CutOutUtils;

public class Utils {

    public Utils(Context context) {
    }

    /** This process's name. */
    public static String getCurrentProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by pid and returns null when no entry has this process's pid.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == Process.myPid()) {
                return process.processName;
            }
        }
        return null;
    }

    /** The part of bitmap that cutOut keeps, scaled to fill the screen. */
    public Bitmap getMoudleBitmap(CutOutUtils cutOut, Bitmap bitmap) {
        // The crop must lie inside bitmap. That holds when calcCutMode was called with this
        // bitmap's width and height.
        Bitmap kept = Bitmap.createBitmap(bitmap, cutOut.x, cutOut.y, cutOut.width, cutOut.height);
        // Passing true filters the pixels while scaling, for smoother output.
        return Bitmap.createScaledBitmap(kept, cutOut.screenWidth, cutOut.screenHeight, true);
    }
}
