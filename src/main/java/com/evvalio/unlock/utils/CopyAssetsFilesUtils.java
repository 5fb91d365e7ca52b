/*
 * Copies one named asset to destFolder/assetName, once. checkIfCopyDefaultToTcard skips the work
 * when the target exists. copy walks the asset tree recursively: it makes a folder for each entry
 * that lists children and streams every other entry as a file.
 */
package com.evvalio.unlock.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an asset, a folder or a file, into a folder on storage.
 */
public class CopyAssetsFilesUtils {
    private final AssetManager assets;
    private final String assetName;
    private final File target;

    public CopyAssetsFilesUtils(Context context, String assetName, String destFolder) {
        this.assets = context.getAssets();
        this.assetName = assetName;
        this.target = new File(destFolder, assetName);
    }

    /** Copies the asset unless it is there already. */
    public void checkIfCopyDefaultToTcard() {
        // Only the top target is checked, so once it exists nothing below it is copied again.
        if (target.exists()) {
            return;
        }
        try {
            copy(assetName, target);
        } catch (IOException e) {
            Log.e("CopyAssetsFilesUtils", assetName, e);
        }
    }

    private void copy(String asset, File to) throws IOException {
        String[] children = assets.list(asset);
        // AssetManager.list gives an empty array for a plain file, so an entry with children is
        // treated as a folder and any other entry is opened as a file.
        if (children != null && children.length > 0) {
            to.mkdirs();
            for (String child : children) {
                copy(asset + "/" + child, new File(to, child));
            }
            return;
        }
        // Needed when a single file is copied directly, whose parent folder may not exist yet.
        to.getParentFile().mkdirs();
        try (InputStream in = assets.open(asset); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
