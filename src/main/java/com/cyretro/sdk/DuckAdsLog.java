/*
 * Sends SDK messages to Logcat at debug level under the DuckAds tag.
 */
package com.cyretro.sdk;

import android.util.Log;

public class DuckAdsLog {
    public static final String TAG = "DuckAds";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
