/*
 * Shared by every platform. The init calls store the application context and the latest activity,
 * with the main activity replacing the splash one. The lifecycle hooks do nothing unless a
 * subclass overrides them, and showExit builds the quit dialog on that activity. Subclasses add
 * one show method per ad type, plus the readiness and privacy calls, and supply hideBanner from
 * IDuckAds. A type whose named method is missing is refused, as the FeedSplash case in the tests
 * shows.
 */
package com.cyretro.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.cyretro.api.IDuckAdsListener;

/**
 * Base of the platforms: keeps the context and activity of the init calls. Show methods are looked
 * up by name through DuckAdsManager.AD_TYPE_MAP.
 */
public abstract class DuckAds implements IDuckAds {
    private Context context;
    /**
     * Set by either activity init. showExit and getActivity read it, so both depend on an init
     * call having happened first.
     */
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void applicationInit(Context context) {
        this.context = context;
    }

    @Override
    public void splashActivityInit(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void mainActivityInit(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    // 退出确认
    @Override
    public void showExit() {
        // Cancel and exit hand off to the manager's listeners. Per the tests, exit shows the
        // intervalexitgame ad and finishes the activity.
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setNegativeButton("取消", new DuckAdsManager.CancelDialogClickListener())
                .setPositiveButton("退出", new DuckAdsManager.ExitDialogClickListener())
                .show();
    }

    public abstract void showSplashAd(DuckAdsRuntimeItem adItem, IDuckAdsListener listener);

    public abstract void showInterstitial(DuckAdsRuntimeItem adItem, IDuckAdsListener listener);

    public abstract void showBanner(DuckAdsRuntimeItem adItem, IDuckAdsListener listener);

    public abstract void showReward(DuckAdsRuntimeItem adItem, IDuckAdsListener listener);

    public abstract boolean isReadyReardVideo();

    public abstract void showFullScreen(DuckAdsRuntimeItem adItem, IDuckAdsListener listener);

    public abstract void showNativeIcon(DuckAdsRuntimeItem adItem, IDuckAdsListener listener);

    public abstract void showPrivacyIcon();

    public abstract void showFeed(DuckAdsRuntimeItem adItem, IDuckAdsListener listener);

    public abstract void showFeedBanner(DuckAdsRuntimeItem adItem, IDuckAdsListener listener);

    public abstract void showFeedInterstitial(DuckAdsRuntimeItem adItem, IDuckAdsListener listener);
}
