/*
 * Offers a process-wide helper built on the application context. It scales values by screen width
 * against a base width, reads the installed package's version facts, and builds intents that open
 * an APK installer or ask the launcher for a shortcut. getInstance keeps the application context
 * rather than the caller's, so the single instance never holds an activity.
 */
package com.tpad.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * The screen's size and the installed package's facts.
 */
public class PhoneUtils {
    /**
     * Created on the first getInstance call and kept for the process; AppTestBase clears it by
     * reflection between tests.
     */
    private static PhoneUtils instance;
    private final Context context;

    private PhoneUtils(Context context) {
        this.context = context;
    }

    public static PhoneUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneUtils(context.getApplicationContext());
        }
        return instance;
    }

    /** Screen width / base. */
    public float getWScale(int base) {
        // The cast to float comes before the division so the ratio keeps its fraction; a
        // 720-pixel-wide screen over a base of 480 gives 1.5.
        return (float) context.getResources().getDisplayMetrics().widthPixels / base;
    }

    /** value, given for a 480-wide screen, scaled to this screen. */
    public int get480WScale(int value) {
        // The result truncates toward zero, so 48 on a 720-pixel-wide screen gives 48 * 1.5 = 72.
        return (int) (value * getWScale(480));
    }

    private PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup uses this app's own package name, so the checked exception is rewrapped
            // as an unchecked one and not handled.
            throw new IllegalStateException(e);
        }
    }

    public int getVersioncode() {
        return getPackageInfo().versionCode;
    }

    public String getCurrVersion() {
        return getPackageInfo().versionName;
    }

    public void installApp(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Asks the launcher for a shortcut to the activity className of this package. */
    public static void shortCut(Context context, String className, String name, int iconRes) {
        Intent launch = new Intent(Intent.ACTION_MAIN).setClassName(context, className);
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, name)
                .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(context, iconRes))
                .putExtra("duplicate", false);
        context.sendBroadcast(shortcut);
    }
}
