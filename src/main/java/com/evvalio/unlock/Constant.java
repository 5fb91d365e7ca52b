/*
 * Fixed paths on external storage, each built once when the class loads. There is one app folder,
 * with folders beneath it for crash logs, logs and downloads, and file paths for the settings
 * properties file and other flags.
 */
package com.evvalio.unlock;

import android.os.Environment;

/** Paths of the app's folder on external storage. */
public class Constant {
    /**
     * Ends with a slash, so each name appended directly to it lands inside the folder.
     */
    public static final String FILE_UXLOCK_PATH = Environment.getExternalStorageDirectory().getPath() + "/TTUnlock/";
    public static final String FILE_UXLOCK_CRASH_LOG = FILE_UXLOCK_PATH + "crash/";
    public static final String FILE_UXLOCK_LOG = FILE_UXLOCK_PATH + "log/";
    public static final String FILE_UXLOCK_DOWNLOAD_CPA = FILE_UXLOCK_PATH + "download/";
    /** DownLoadLogic's DownloadConfig saves the download under this name. */
    public static final String BOSS_LOCK_SAVE_PATH = FILE_UXLOCK_DOWNLOAD_CPA + "老板锁屏.apk";
    public static final String FILE_FOR_RELOGIN_FLAG_PATH = FILE_UXLOCK_PATH + "relogin.flag";
    public static final String FILE_SETTING = FILE_UXLOCK_PATH + "setting.properties";
    public static final String fmfile = FILE_UXLOCK_PATH + "fm.txt";
}
