/*
 * Stores string settings in the properties file at Constant.FILE_SETTING. Each set reads the whole
 * file, changes one key and writes everything back, so any process reading the file afterwards
 * sees the new value. getInstance hands out one shared instance, and the context is unused.
 */
package com.evvalio.unlock.utils;

import android.content.Context;
import android.util.Log;

import com.evvalio.unlock.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Settings kept in a properties file on storage, readable by every process.
 */
public class FileSpUtils {
    /**
     * Lazily created and not synchronized.
     */
    private static FileSpUtils instance;
    private final File file = new File(Constant.FILE_SETTING);

    public FileSpUtils(Context context) {
    }

    public static FileSpUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FileSpUtils(context);
        }
        return instance;
    }

    public void setKeyToSetting(String key, String value) {
        try {
            Properties settings = new Properties();
            // When the file is missing, the settings start out empty and only the new key gets
            // written.
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    settings.load(in);
                }
            }
            settings.setProperty(key, value);
            // The folder may not exist yet on the first write.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                settings.store(out, null);
            }
        } catch (IOException e) {
            Log.e("FileSpUtils", "setKeyToSetting", e);
        }
    }

    /** Whether the settings file can be read and written; creates it when it is missing. */
    public boolean testIsSettingAvailable() {
        try {
            file.getParentFile().mkdirs();
            // createNewFile leaves an existing file untouched, so repeated checks keep its
            // contents.
            file.createNewFile();
        } catch (IOException e) {
            return false;
        }
        return file.canRead() && file.canWrite();
    }
}
