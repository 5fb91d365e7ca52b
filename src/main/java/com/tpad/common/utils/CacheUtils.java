/*
 * Picks the app's cache directory, and prefers external storage when it is mounted.
 */
package com.tpad.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheUtils {

    /** The external cache folder while storage is mounted, else the internal one. */
    public static File getDiskCacheDir(Context context) {
        // Any other state, including read-only, falls back to internal storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return context.getExternalCacheDir();
        }
        return context.getCacheDir();
    }
}
