/*
 * Holds the app-level and activity-level init calls, then the lifecycle hooks, the exit dialog and
 * banner hiding. DuckAds implements all of them except hideBanner.
 */
package com.cyretro.sdk;

import android.app.Activity;
import android.content.Context;

/**
 * One ad platform, as DuckAdsManager drives it.
 */
public interface IDuckAds {
    void applicationInit(Context context);

    void splashActivityInit(Activity activity);

    void mainActivityInit(Activity activity);

    void onResume();

    void onPause();

    void onDestroy();

    void showExit();

    void hideBanner();
}
