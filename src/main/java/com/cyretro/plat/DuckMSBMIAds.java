/*
 * Xiaomi ad platform adapter built on MsbSdkManager. applicationInit passes the ID arrays and game
 * details to the SDK, registers the SDK's activity lifecycle callbacks on DuckAdsManager.app, and
 * reports "msbmi" through markOK. splashActivityInit and mainActivityInit add full-screen and
 * banner containers to the given activities, and the show methods draw into those containers, so
 * each init call must run before its matching show calls. mainActivityInit also starts the SDK's
 * game set-up and shows the privacy icon.
 */
package com.cyretro.plat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.AppUtils;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.plat.impl.xiaomi.Banner;
import com.cyretro.plat.impl.xiaomi.FeedBanner;
import com.cyretro.plat.impl.xiaomi.FeedInterstitial;
import com.cyretro.plat.impl.xiaomi.FullScreenVideo;
import com.cyretro.plat.impl.xiaomi.Interstitial;
import com.cyretro.plat.impl.xiaomi.PrivacyIcon;
import com.cyretro.plat.impl.xiaomi.RewardVideo;
import com.cyretro.plat.impl.xiaomi.Splash;
import com.cyretro.sdk.DuckAds;
import com.cyretro.sdk.DuckAdsLog;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsRuntimeItem;

import org.msb.xiaomisdk.MsbSdkManager;

/**
 * Xiaomi adapter: each show method delegates to the matching class in com.cyretro.plat.impl.xiaomi
 * with the item and listener as given.
 */
public class DuckMSBMIAds extends DuckAds {

    public FrameLayout splashLayout , bannerLayout, feedInterstitalLayout;
    /**
     * switchCode, APP_ID, App_Secret, talking_Appid and appDesc go to initGameConfig; APP_ID also
     * goes to initAdConfig.
     */
    public String switchCode = "117";
    public String APP_ID = "YOUR_MI_APP_ID";
    public String App_Secret = "YOUR_MI_APP_SECRET";
    public String SPLASH_ID = "YOUR_SPLASH_ID";
    /**
     * Each array holds five IDs. The arrays go to initAdConfig whole, in the order BANNER_ID,
     * INTERSTITIAL_ID, INTERSTITIAL_ID_1, REWARD_VIDEO_ID, SPLASH_ID, Native_ID, Native_ID2, then
     * APP_ID.
     */
    public String[] BANNER_ID = {"YOUR_BANNER_ID_1",
            "YOUR_BANNER_ID_2",
            "YOUR_BANNER_ID_3",
            "YOUR_BANNER_ID_4",
            "YOUR_BANNER_ID_5"};
    public String[] INTERSTITIAL_ID = {"YOUR_INTERSTITIAL_ID_1",
            "YOUR_INTERSTITIAL_ID_2",
            "YOUR_INTERSTITIAL_ID_3",
            "YOUR_INTERSTITIAL_ID_4",
            "YOUR_INTERSTITIAL_ID_5"};
    public String[] INTERSTITIAL_ID_1 = {"YOUR_INTERSTITIAL_ID_1_1",
            "YOUR_INTERSTITIAL_ID_1_2",
            "YOUR_INTERSTITIAL_ID_1_3",
            "YOUR_INTERSTITIAL_ID_1_4",
            "YOUR_INTERSTITIAL_ID_1_5"};
    public String[] REWARD_VIDEO_ID = {"YOUR_REWARD_VIDEO_ID_1",
            "YOUR_REWARD_VIDEO_ID_2",
            "YOUR_REWARD_VIDEO_ID_3",
            "YOUR_REWARD_VIDEO_ID_4",
            "YOUR_REWARD_VIDEO_ID_5"};

    public String[] Native_ID = {"YOUR_NATIVE_ID_1",
            "YOUR_NATIVE_ID_2",
            "YOUR_NATIVE_ID_3",
            "YOUR_NATIVE_ID_4",
            "YOUR_NATIVE_ID_5"};
    public String[] Native_ID2 = {"YOUR_NATIVE_ID2_1",
            "YOUR_NATIVE_ID2_2",
            "YOUR_NATIVE_ID2_3",
            "YOUR_NATIVE_ID2_4",
            "YOUR_NATIVE_ID2_5"};
    public String talking_Appid = "YOUR_TALKINGDATA_APP_ID";

    /**
     * Passed to setScreenType only during applicationInit, so changing it afterwards does not
     * reach the SDK through this class.
     */
    public Boolean isPortrait = true;
    public String appDesc = "精彩好玩";
    /**
     * Given to initGameConfig together with the package name from AppUtils.
     */
    public String gameActivityName = "com.yyxx.buin.activity.MyMainActivity";


    @Override
    public void applicationInit(Context base) {
        super.applicationInit(base);
        MsbSdkManager.initAdConfig(BANNER_ID, INTERSTITIAL_ID, INTERSTITIAL_ID_1,
                REWARD_VIDEO_ID, SPLASH_ID, Native_ID, Native_ID2,APP_ID);
        MsbSdkManager.initGameConfig(AppUtils.getAppPackageName(), gameActivityName, APP_ID,
                App_Secret, switchCode, talking_Appid, AppUtils.getAppName(), appDesc);


        MsbSdkManager.setScreenType(isPortrait);
        // Lifecycle events that happened before this registration are not delivered to the SDK's
        // callbacks.
        DuckAdsManager.app.registerActivityLifecycleCallbacks(MsbSdkManager.registerActivityLifecycle());

        // markOK runs only after every SDK set-up call above has returned.
        DuckAdsManager.markOK("msbmi");
        DuckAdsLog.log("msb xiaomi application init");
    }

    @Override
    public void splashActivityInit(Activity activity) {
        super.splashActivityInit(activity);
        splashLayout = new FrameLayout(activity);
        // The container is added before the brought-to-front check, so it exists even when the
        // method returns early.
        activity.addContentView(splashLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity was reused from an
        // existing task, and the method returns before logging.
        if ((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            return;
        }


        DuckAdsLog.log("msbmi  splash init");
    }

    @Override
    public void mainActivityInit(Activity activity) {
        super.mainActivityInit(activity);
        FrameLayout.LayoutParams bannerParam = bannerLayoutParam();
        // The banner box is pinned to the bottom centre; at density 2.0 it measures 600 by 94 px.
        bannerParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bannerLayout = new FrameLayout(activity);
        activity.addContentView(bannerLayout, bannerParam);
        // This full-screen layer is added after the banner container, so it is drawn above it in
        // the content view.
        feedInterstitalLayout = new FrameLayout(activity);
        activity.addContentView(feedInterstitalLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        MsbSdkManager.initDownDex(activity);
        MsbSdkManager.initGame(activity);
        showPrivacyIcon();
        DuckAdsLog.log("msbmi  main activity init");
    }

    @Override
    public void showSplashAd(DuckAdsRuntimeItem adItem, IDuckAdsListener listener) {
        // splashLayout is made in splashActivityInit, bannerLayout and feedInterstitalLayout in
        // mainActivityInit.
        Splash.show(adItem,listener,splashLayout);
    }

    @Override
    public void showInterstitial(DuckAdsRuntimeItem adItem, IDuckAdsListener listener) {
        // Interstitial, reward and full-screen video need no container here; only the item and the
        // listener are passed on.
        Interstitial.show(adItem,listener);
    }

    @Override
    public void showBanner(DuckAdsRuntimeItem adItem, IDuckAdsListener listener) {
        Banner.show(adItem,listener,bannerLayout);
    }

    @Override
    public void hideBanner() {
        // Hiding acts on the same container that both the banner and the feed banner draw into.
        Banner.hide(bannerLayout);
    }

    @Override
    public void showReward(DuckAdsRuntimeItem adItem, IDuckAdsListener listener) {
        RewardVideo.show(adItem,listener);
    }

    @Override
    public boolean isReadyReardVideo() {
        // Reports false whatever the load state of the reward video.
        return false;
    }

    @Override
    public void showFullScreen(DuckAdsRuntimeItem adItem, IDuckAdsListener listener) {
        FullScreenVideo.show(adItem,listener);
    }

    @Override
    public void showNativeIcon(DuckAdsRuntimeItem adItem, IDuckAdsListener listener) {

    }

    @Override
    public void showExit() {
        super.showExit();
    }
    private FrameLayout.LayoutParams bannerLayoutParam() {
        // 300 dp is converted to pixels and truncated, and the height keeps a 6.4:1 ratio. For
        // example, density 2.0 gives 600 by round(93.75) = 94 px, and density 3.0 gives 900 by 141
        // px.
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getActivity().getResources().getDisplayMetrics());
        int h = Math.round(w / 6.4f);
        return new FrameLayout.LayoutParams(w, h);
    }

    private FrameLayout.LayoutParams nativeIconParam(int widthDp, int heightDp) {
        // Each side is converted from dp and truncated separately; for example, 60 by 60 dp at
        // density 2.75 gives 165 by 165 px.
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, getActivity().getResources().getDisplayMetrics());
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, getActivity().getResources().getDisplayMetrics());
        return new FrameLayout.LayoutParams(w, h);
    }
    @Override
    public void showPrivacyIcon() {

        PrivacyIcon.show();
    }
    @Override
    public void showFeed(DuckAdsRuntimeItem adItem, IDuckAdsListener listener) {
        // Only the log call is inside the try. On an exception, the item and listener go to
        // DuckAdsManager.showFallbackAd.
        try {
            DuckAdsLog.log("msbmi feed");
        }catch (Exception e)
        {
            DuckAdsLog.log(String.format("msbmi feed exception = %s",e.toString()));
            DuckAdsManager.showFallbackAd(adItem, listener);
        }
    }
    @Override
    public void showFeedBanner(DuckAdsRuntimeItem adItem, IDuckAdsListener listener) {
        // Shares bannerLayout with showBanner.
        FeedBanner.show(adItem,listener,bannerLayout);
    }

    @Override
    public void showFeedInterstitial(DuckAdsRuntimeItem adItem, IDuckAdsListener listener) {
        FeedInterstitial.show(adItem, listener, feedInterstitalLayout);
    }
}
