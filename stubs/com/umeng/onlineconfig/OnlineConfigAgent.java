// Stand-in for Umeng's online parameters SDK, which no registry serves. Its "server" is the file
// online_config.json in the app's files folder, holding one JSON object of parameters.
package com.umeng.onlineconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineConfigAgent {
    public static final String FILE_NAME = "online_config.json";
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();
    private UmengOnlineConfigureListener listener;

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void setOnlineConfigListener(UmengOnlineConfigureListener listener) {
        this.listener = listener;
    }

    /** Fetches the parameters; the listener hears them later on the main thread, as from the network. */
    public void updateOnlineConfig(Context context) {
        // The file is read again on every update. If the file is missing or is not a JSON object,
        // the listener is never called.
        JSONObject params = read(context);
        if (params != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onDataReceived(params);
                }
            });
        }
    }

    /** One parameter's text, or "" where there is none. */
    public String getConfigParams(Context context, String key) {
        JSONObject params = read(context);
        return params == null ? "" : params.optString(key, "");
    }

    private static JSONObject read(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
