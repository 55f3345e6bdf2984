/*
 * Static helpers for an Android app. They store and read strings in a private preferences file
 * named "data", report whether the current configuration is landscape, and find the current
 * process name. On Android P and later they also give WebView a per-process data directory suffix,
 * which relies on getProcessName matching the running pid. Storage failures are logged, not
 * thrown.
 */
package com.cyretro.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;

public class DuckAdsUtils {
    public static void save(Context act, String key, String content) {
        try {
            // Null or empty content is skipped, so any value already stored under the key stays as
            // it was rather than being cleared.
            if (!TextUtils.isEmpty(content)) {
                SharedPreferences share = act.getSharedPreferences("data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = share.edit();
                editor.putString(key, content);
                // commit writes synchronously on the calling thread, so a getCacheData right after
                // this sees the new value.
                editor.commit();
            }
        } catch (Exception e) {
            DuckAdsLog.log(String.format("saveData error = %s", e.toString()));
        }
    }

    public static String getCacheData(Context act, String key) {
        try {
            SharedPreferences share = act.getSharedPreferences("data", Context.MODE_PRIVATE);
            // A missing key and a failed read both give the empty string; since save never stores
            // empty content, "" means nothing was saved.
            if (share.contains(key)) {
                return share.getString(key, "");
            }
        } catch (Exception e) {
            DuckAdsLog.log(String.format("readData error = %s", e.toString()));
        }
        return "";
    }

    public static boolean getOrientation(Context act) {
        try {
            Configuration mConfiguration = act.getResources().getConfiguration();
            int ori = mConfiguration.orientation;
            // Only landscape gives true; portrait, undefined orientation or an exception all give
            // false.
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /*** * 获取当前进程的进程名 * * @return 进程名 */
    public static String getProcessName(Context activity) {
        if (activity == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // The process is matched by pid; if no entry matches, null is returned.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    public static void setWebViewDataSuffix(Context activity) {
        try {
            // WebView.setDataDirectorySuffix exists only from API 28, so older versions do nothing
            // here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = getProcessName(activity);

                // The main process keeps WebView's default data directory; any other process uses
                // its own name as suffix, so processes do not share WebView data. Exceptions, such
                // as calling this after a WebView has already been used, are swallowed.
                if (!activity.getPackageName().equals(processName)) {//判断不等于默认进程名称
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception ex) {
        }
    }

    public static String getAppName(Context act) {
        // The Context argument is ignored; the library resolves the app itself.
        return AppUtils.getAppName();
    }

    public static String getAppVersionName(Context act) {
        return AppUtils.getAppVersionName();
    }

}
