/*
 * Makes the app folders named in Constant and deletes folder trees depth first; the constructor
 * keeps nothing.
 */
package com.evvalio.unlock.utils;

import android.content.Context;

import com.evvalio.unlock.Constant;

import java.io.File;

public class FileHelper {

    public FileHelper(Context context) {
    }

    /** Creates the app's folders. */
    public void initFile() {
        for (String folder : new String[]{Constant.FILE_UXLOCK_PATH, Constant.FILE_UXLOCK_CRASH_LOG,
                Constant.FILE_UXLOCK_LOG, Constant.FILE_UXLOCK_DOWNLOAD_CPA}) {
            // mkdirs also makes missing parents. Its result is ignored, so a failure shows only
            // when the folder is later used.
            new File(folder).mkdirs();
        }
    }

    /** Deletes dir with all that it holds. */
    public static void delDir(File dir) {
        // listFiles gives null for a plain file or an unreadable folder, so such an entry goes
        // straight to delete.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delDir(child);
            }
        }
        // Runs after the children because a folder can only be deleted once it is empty.
        dir.delete();
    }
}
