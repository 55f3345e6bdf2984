package com.cyretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyretro.adslib.R;
import com.cyretro.api.DuckAdsSplashActivity;
import com.cyretro.api.DuckHealthActivity;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsUtils;
import com.cyretro.tools.FloatingView;
import com.yyxx.buin.activity.MyMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTestBase {

    @Test
    public void appStartKeepsGameValueLoadsConfigAndTakesLaunchTime() {
        // MyApplication.onCreate has already run before each test, so the game value and the asset
        // config are in place.
        assertEquals(MyMainActivity.class, DuckAdsManager.GetAdsGameValue().getCustomActivity());
        assertEquals("10086", DuckAdsManager.GetAdsGameValue().getMediumId());
        assertEquals("Splash", DuckAdsManager.adsController.getDuckAdsPosItem("splashgame").getDuckAdsItem(0).getAdTypeEnName());
        assertTrue(DuckAdsManager.duckAdsBaseConfig.getPlatValues().containsKey("msbmi"));
        // The app has only just launched, so the launch time is still below 10.
        assertTrue(DuckAdsManager.getAppLanuchTime() < 10);
    }

    @Test
    public void splashWaitsForInitThenShowsSplashAdAndOpensHealth() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        DuckAdsSplashActivity splash = Robolectric.buildActivity(DuckAdsSplashActivity.class, launch).setup().get();
        FrameLayout container = splash.findViewById(R.id.load_container);
        // Right after setup, permission is ready but init is not complete, so the container only
        // shows its loading text.
        assertEquals("加载中...", ((TextView) container.getChildAt(0)).getText().toString());
        assertTrue(DuckAdsManager.isInitReady("permission"));
        assertFalse(DuckAdsManager.isAllInitReady());

        // Waits up to 20 s of real time. By the hand-off to the health activity, the counter is at
        // least 10, init is complete and the splash is finishing.
        assertTrue(runUntil(20000, () -> shadowOf(splash).peekNextStartedActivity() != null));
        assertEquals(DuckHealthActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(DuckAdsSplashActivity.counter >= 10);
        assertTrue(DuckAdsManager.isAllInitReady());
        assertTrue(splash.isFinishing());
        // The splash ad's view report arrives separately, so the test polls for it.
        assertTrue(runUntil(3000, () -> reports.size() == 1));
        assertTrue(reports.get(0).contains("adType=Splash&pv=1&click=0"));

        // A second launch, with init already complete, must also hand off, and within 3 s.
        DuckAdsSplashActivity again = Robolectric.buildActivity(DuckAdsSplashActivity.class, launch).setup().get();
        assertTrue(runUntil(3000, () -> shadowOf(again).peekNextStartedActivity() != null));
    }

    @Test
    public void healthShowsCopyrightThenOpensCustomActivity() throws Exception {
        DuckHealthActivity health = Robolectric.buildActivity(DuckHealthActivity.class).setup().get();
        assertEquals(DuckAdsManager.adsController.getDuckAdsPosItem("CopyrightConfig").getExtra_data(),
                ((TextView) health.findViewById(R.id.copyright)).getText().toString());
        assertEquals("success", DuckAdsUtils.getCacheData(health, "uminit"));

        // Health finishes by itself within 4 s and opens the custom activity that MyApplication
        // registered.
        assertTrue(runUntil(4000, health::isFinishing));
        assertEquals(MyMainActivity.class.getName(), shadowOf(health).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void healthKeepsLayoutTextWithoutCopyrightConfig() {
        DuckAdsManager.adsController.posItemHashMap.remove("CopyrightConfig");
        DuckHealthActivity health = Robolectric.buildActivity(DuckHealthActivity.class).setup().get();
        assertEquals(health.getString(R.string.health_notice), ((TextView) health.findViewById(R.id.copyright)).getText().toString());
    }

    @Test
    public void mainActivityInitMakesContainersAndPrivacyIcon() {
        MyMainActivity main = startMain();
        // The platform holds this activity, builds bannerLayout on it and attaches the feed
        // interstitial container. A FloatingView privacy icon sits in this activity's window.
        assertEquals(main, msbmi().getActivity());
        assertEquals(main, msbmi().bannerLayout.getContext());
        assertNotNull(msbmi().feedInterstitalLayout.getParent());
        boolean iconShown = false;
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            iconShown |= view instanceof FloatingView && view.getContext() == main;
        }
        assertTrue(iconShown);
    }

    @Test
    public void initIsReadyOnlyWithConfigPermissionAndEveryPlatform() {
        // Permission alone is not enough. initConfig then marks config and platforms ready, and
        // removing msbmi's entry makes init incomplete again.
        assertFalse(DuckAdsManager.isAllInitReady());
        DuckAdsManager.permissionOk();
        assertFalse(DuckAdsManager.isAllInitReady());
        DuckAdsManager.initConfig();
        assertTrue(DuckAdsManager.isAllInitReady());
        DuckAdsManager.InitOkMap.remove("msbmi");
        assertFalse(DuckAdsManager.isAllInitReady());
    }
}
