/*
 * Writes a two-line marker file that holds the package name and the version name, which it gets
 * through PhoneUtils.
 */
package com.tpad.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {

    /** Writes the app's package name and version name into the file at path. */
    public static void saveFM(Context context, String path) throws IOException {
        File file = new File(path);
        // Missing parent folders are created first.
        file.getParentFile().mkdirs();
        // FileWriter replaces any earlier content rather than appending to it.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(context.getPackageName() + "\n" + PhoneUtils.getInstance(context).getCurrVersion() + "\n");
        }
    }
}
