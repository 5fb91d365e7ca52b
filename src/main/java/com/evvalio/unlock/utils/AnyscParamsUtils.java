/*
 * Collects the device's maker, model, Android release and SDK level into a string map, and wraps
 * such a map as a JSON object.
 */
package com.evvalio.unlock.utils;

import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnyscParamsUtils {

    /** The device's maker, model, Android release and SDK level. */
    public static Map<String, String> getFirmware() {
        // LinkedHashMap keeps insertion order, so iterating the map follows the order of the puts.
        Map<String, String> firmware = new LinkedHashMap<String, String>();
        firmware.put("manufacturer", Build.MANUFACTURER);
        firmware.put("model", Build.MODEL);
        firmware.put("release", Build.VERSION.RELEASE);
        // Stored as decimal text so that every value in the map is a String.
        firmware.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        return firmware;
    }

    public static JSONObject conversionFirmwareType(Map<String, String> firmware) {
        return new JSONObject(firmware);
    }
}
