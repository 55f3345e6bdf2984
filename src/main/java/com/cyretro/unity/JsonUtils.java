/*
 * Puts a value into a JSONObject and logs, instead of throwing, when org.json rejects the put. The
 * caller then continues with that key left unset.
 */
package com.cyretro.unity;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    private static final String TAG = "JsonUtils";

    public static void putString(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            Log.e(TAG, "Failed to put " + key, e);
        }
    }

    public static void putJSONObject(JSONObject jsonObject, String key, JSONObject value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            Log.e(TAG, "Failed to put " + key, e);
        }
    }
}
