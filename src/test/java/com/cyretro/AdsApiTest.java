/*
 * Exercises the public ad calls against the bundled asset config, with the msbmi platform that
 * startMain creates. States are AdsListenerType indices: in these runs 2 is show and 1 is close, 0
 * is a refusal, and a lone 1 means the position's period blocked it. Further tests cover item
 * choice, throttling, banners, timers, lifecycle, the exit dialog, toasts and the report query.
 */
package com.cyretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.cyretro.api.DuckAdsApi;
import com.cyretro.sdk.DuckAdsController;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsPosItem;
import com.yyxx.buin.activity.MyMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdsApiTest extends AppTestBase {

    @Test
    public void showAdByPositionReportsShownThenClosed() throws Exception {
        startMain();
        // The view report goes out after showAd returns, so the test polls for it for up to 3 s.
        assertEquals(Arrays.asList(2, 1), showAd("intervalexitgame"));
        assertTrue(runUntil(3000, () -> reports.size() == 1));
        // pv=1 with click=0 is the report that AdCallback.onAdShow sends with its click flag
        // false.
        assertTrue(reports.get(0).contains("adPlat=msbmi&adType=Inline&pv=1&click=0"));
    }

    @Test
    public void showAdRefusesUnknownPositionDelayPeriodPlatformAndAdType() throws Exception {
        startMain();
        assertEquals(Arrays.asList(0), showAd("nosuchpos"));
        // intervaltiming is refused by its delay_time, because the app has only just launched.
        assertEquals(Arrays.asList(0), showAd("intervaltiming"));
        // With period_time 100, the first show records its time, so an immediate second show is
        // blocked and yields only close (1).
        addPosition("{'name':'periodpos','period_time':100,'ad_list':[{'ad_channel':'msbmi','ad_type_en_name':'Inline'}]}");
        assertEquals(Arrays.asList(2, 1), showAd("periodpos"));
        assertEquals(Arrays.asList(1), showAd("periodpos"));
        // A channel with no created platform is refused. So are an ad type msbmi does not serve
        // (Video) and a type without a show method (FeedSplash).
        addPosition("{'name':'otherplat','ad_list':[{'ad_channel':'toutiao','ad_type_en_name':'Inline'}]}");
        assertEquals(Arrays.asList(0), showAd("otherplat"));
        addPosition("{'name':'othertype','ad_list':[{'ad_channel':'msbmi','ad_type_en_name':'Video'}]}");
        assertEquals(Arrays.asList(0), showAd("othertype"));
        addPosition("{'name':'nomethod','ad_list':[{'ad_channel':'msbmi','ad_type_en_name':'FeedSplash'}]}");
        assertEquals(Arrays.asList(0), showAd("nomethod"));
        assertFalse(DuckAdsManager.adShowing);
    }

    @Test
    public void runtimeItemStartsAtIndexFallsBackToItemZeroAndChecksDelay() throws Exception {
        DuckAdsController controller = DuckAdsManager.adsController;
        // The entry with an empty channel fails DuckAdsItem.parse and is dropped, so RewardedVideo
        // becomes item 1.
        addPosition("{'name':'twoitems','ad_list':[{'ad_channel':'msbmi','ad_type_en_name':'Inline'},"
                + "{'ad_channel':'','ad_type_en_name':'Banner'},{'ad_channel':'msbmi','ad_type_en_name':'RewardedVideo'}]}");
        assertEquals(1, controller.getDuckAdsRuntimeItem("twoitems", 1, false).getIndex());
        assertEquals("RewardedVideo", controller.getDuckAdsRuntimeItem("twoitems", 1, false).getDuckAdsItem().getAdTypeEnName());
        // Start index 5 is out of range and falls back to item 0. checkDelay passes because this
        // position sets no delay_time.
        assertEquals(0, controller.getDuckAdsRuntimeItem("twoitems", 5, true).getIndex());
        assertEquals(0, controller.getDuckAdsRuntimeItem("splashgame", 1, false).getIndex());
        assertNull(controller.getDuckAdsRuntimeItem("CopyrightConfig", 1, false));
        assertNull(controller.getDuckAdsRuntimeItem("nosuchpos", 1, false));
        // With checkDelay the delayed intervaltiming is refused; without it, the same call returns
        // the position.
        assertNull(controller.getDuckAdsRuntimeItem("intervaltiming", 0, true));
        assertEquals("intervaltiming", controller.getDuckAdsRuntimeItem("intervaltiming", 0, false).getDuckAdsPosItem().name());
    }

    @Test
    public void periodGroupBlocksUntilPeriodHasPassed() throws Exception {
        DuckAdsController controller = DuckAdsManager.adsController;
        DuckAdsPosItem free = controller.getDuckAdsPosItem("intervalmainmenu");
        // A show recorded just now still passes, which the period check allows only for a
        // period_time of 0 or less.
        controller.doPeriodTimeGroup(free, true);
        assertTrue(controller.doPeriodTimeGroupCanShow(free));
        // addPosition stores this position despite the empty ad_list. A period of 1 blocks for
        // 1000 ms after a record, hence the 1100 ms sleep.
        addPosition("{'name':'shortperiod','period_time':1,'ad_list':[]}");
        DuckAdsPosItem limited = controller.getDuckAdsPosItem("shortperiod");
        assertTrue(controller.doPeriodTimeGroupCanShow(limited));
        controller.doPeriodTimeGroup(limited, true);
        assertFalse(controller.doPeriodTimeGroupCanShow(limited));
        Thread.sleep(1100);
        assertTrue(controller.doPeriodTimeGroupCanShow(limited));
    }

    @Test
    public void hideBannerHidesTheBannerContainer() {
        startMain();
        // A banner stays up, so only its show (2) arrives, and bannerLayout stays visible until
        // hideBanner.
        assertEquals(Arrays.asList(2), showAd("banneringame"));
        assertEquals(View.VISIBLE, msbmi().bannerLayout.getVisibility());
        DuckAdsApi.hideBanner();
        idle();
        assertEquals(View.GONE, msbmi().bannerLayout.getVisibility());
    }

    @Test
    public void timedAdsShowTheirPositionAfterTheMinimumDelay() throws Exception {
        startMain();
        // Overrides the config's intervaltiming with a 1 s delay and a 1 s period, so initTiming's
        // timer fires within the test.
        addPosition("{'name':'intervaltiming','delay_time':1,'period_time':1,'ad_list':[{'ad_channel':'msbmi','ad_type_en_name':'Inline'}]}");
        DuckAdsManager.initTiming();
        DuckAdsPosItem timing = DuckAdsManager.adsController.getDuckAdsPosItem("intervaltiming");
        // Nothing is recorded in the first 1.5 s. A show is then recorded within the next 2 s,
        // once the delay has passed.
        assertFalse(runUntil(1500, () -> !DuckAdsManager.adsController.doPeriodTimeGroupCanShow(timing)));
        assertTrue(runUntil(2000, () -> !DuckAdsManager.adsController.doPeriodTimeGroupCanShow(timing)));
    }

    @Test
    public void timedAdsSkipWhilePausedAndOverAnotherAdButBanners() {
        startMain();
        // While paused, neither the banner timer nor the interstitial timer records a show.
        DuckAdsManager.isPaused = true;
        new DuckAdsManager.AdsTimer(true, "banneringame").run();
        new DuckAdsManager.AdsTimer(false, "intervalmainmenu").run();
        DuckAdsManager.isPaused = false;
        // While another ad is showing, the interstitial timer still skips. The banner timer (true)
        // shows anyway and becomes the only recorded position.
        DuckAdsManager.adShowing = true;
        new DuckAdsManager.AdsTimer(false, "intervalmainmenu").run();
        idle();
        assertTrue(DuckAdsManager.adsController.periodTimeGroup.isEmpty());
        new DuckAdsManager.AdsTimer(true, "banneringame").run();
        idle();
        assertEquals(1, DuckAdsManager.adsController.periodTimeGroup.size());
        assertTrue(DuckAdsManager.adsController.periodTimeGroup.containsKey("banneringame"));
    }

    @Test
    public void lifecycleTellsUmengAndPauseStopsTimedAds() {
        DuckAdsManager.permissionOk();
        DuckAdsManager.initConfig();
        ActivityController<MyMainActivity> main = Robolectric.buildActivity(MyMainActivity.class).setup();
        main.pause();
        assertTrue(DuckAdsManager.isPaused);
        main.resume();
        assertFalse(DuckAdsManager.isPaused);
        main.pause().stop().destroy();
        List<String> told = new ArrayList<>();
        // setup resumes once, and each later resume and pause reaches MobclickAgent; destroy logs
        // nothing there.
        ShadowLog.getLogsForTag("MobclickAgent").forEach(log -> told.add(log.msg));
        assertEquals(Arrays.asList("onResume", "onPause", "onResume", "onPause"), told);
    }

    @Test
    public void exitDialogCancelKeepsGameAndExitShowsAdThenFinishes() throws Exception {
        MyMainActivity main = startMain();
        // The dialog comes from DuckAds.showExit. Its negative button only closes it, and the game
        // keeps running.
        DuckAdsApi.exitGame();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(main.isFinishing());

        DuckAdsApi.exitGame();
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
        assertTrue(DuckAdsManager.adsController.periodTimeGroup.containsKey("intervalexitgame"));
    }

    @Test
    public void showToastOnCurrentActivity() {
        startMain();
        DuckAdsApi.showToast("金币不足");
        idle();
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportSendsOneGetWithEveryQueryField() throws Exception {
        startMain();
        // true marks a click, so the query must carry pv 0 and click 1.
        DuckAdsManager.reportEvent("msbmi", "RewardedVideo", true);
        assertTrue(runUntil(3000, () -> reports.size() == 1));
        Map<String, String> query = new HashMap<>();
        for (String field : reports.get(0).split("&")) {
            // Splitting on the first = only keeps a value that contains = whole; every value must
            // be non-empty.
            String[] pair = field.split("=", 2);
            assertFalse(field, pair[1].isEmpty());
            query.put(pair[0], pair[1]);
        }
        // mediumId and channelId are the values MyApplication passed in its game value.
        assertEquals(10, query.size());
        assertEquals("1", query.get("APIVersion"));
        assertEquals("10086", query.get("mediumId"));
        assertEquals("xiaomi", query.get("channelId"));
        assertEquals("1.0.1", query.get("appVer"));
        assertEquals("RewardedVideo", query.get("adType"));
        assertEquals("0", query.get("pv"));
        assertEquals("1", query.get("click"));
    }
}
