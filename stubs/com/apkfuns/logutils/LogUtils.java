// Stand-in for the LogUtils logging library (not served by any registry): the static calls this
// app makes, written onto android.util.Log.
package com.apkfuns.logutils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /** Pretty-prints the text if it parses as a JSON object or array, else logs it as is. */
    public static void json(String json) {
        String out = json;
        try {
            String s = json.trim();
            out = s.startsWith("[") ? new JSONArray(s).toString(4) : new JSONObject(s).toString(4);
        } catch (Exception ignored) {
        }
        Log.d(TAG, String.valueOf(out));
    }
}
