/*
 * Checks that ad positions, run through the app's ad manager on the stub ad SDK, give their
 * callback states, place the banner placeholder and report shows and clicks. It also covers
 * falling back to another item, banner refresh and the floating privacy icon. Each test starts the
 * main activity first, drives positions by name with showAd, and waits on the reports list with
 * runUntil, asserting its result. The state numbers are AdsListenerType indexes: 9 is OnRward and
 * 1 is the one named 关闭, as SettingsAndStorageTest checks.
 */
package com.cyretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.cyretro.adslib.R;
import com.cyretro.tools.FloatingView;
import com.yyxx.buin.activity.MyMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class MsbmiAdsTest extends AppTestBase {

    @Test
    public void eachAdTypeGivesItsStatesAndReportsItsShow() throws Exception {
        startMain();
        // The stub calls onReward between onAdShow and onAdClose for a reward video, so 9 sits
        // between the other two states here; the positions after it give no reward state.
        assertEquals(Arrays.asList(2, 9, 1), showAd("videofreecoin"));
        assertEquals(Arrays.asList(2, 1), showAd("fullvideoingame"));
        assertEquals(Arrays.asList(2, 1), showAd("feedintervalgame"));
        // The banner position gets one state only, because the stub returns right after onAdShow
        // for its banner and native types and never closes them. That leaves its placeholder,
        // reading 广告, as the first child of bannerLayout.
        assertEquals(Arrays.asList(2), showAd("feedbanneringame"));
        assertEquals(View.VISIBLE, msbmi().bannerLayout.getVisibility());
        assertEquals("广告", ((TextView) msbmi().bannerLayout.getChildAt(0)).getText().toString());
        // Four positions were shown, so four reports are awaited, one per adType below, each with
        // pv=1 and click=0.
        assertTrue(runUntil(3000, () -> reports.size() == 4));
        for (String type : new String[]{"RewardedVideo", "FullScreenVideo", "FeedInterstitial", "FeedBanner"}) {
            assertTrue(type, reports.stream().anyMatch(r -> r.contains("adType=" + type + "&pv=1&click=0")));
        }
    }

    @Test
    public void closeShowsTheExtraAdAndBannerClickIsReported() throws Exception {
        startMain();
        // Besides its own two states, this position leads to an Inline show and a Banner show,
        // which give two of the three reports awaited below.
        assertEquals(Arrays.asList(2, 1), showAd("intervalmainmenu"));
        idle();
        View banner = msbmi().bannerLayout.getChildAt(0);
        // The stub's placeholder calls onAdClick when clicked, and that click comes back as a
        // Banner report with pv=0 and click=1.
        banner.performClick();
        assertTrue(runUntil(3000, () -> reports.size() == 3));
        assertTrue(reports.stream().anyMatch(r -> r.contains("adType=Inline&pv=1&click=0")));
        assertTrue(reports.stream().anyMatch(r -> r.contains("adType=Banner&pv=1&click=0")));
        assertTrue(reports.stream().anyMatch(r -> r.contains("adType=Banner&pv=0&click=1")));
    }

    @Test
    public void adTypeWithoutIdFallsBackToItemZeroElseEndsClosed() throws Exception {
        startMain();
        // Native_ID2 is emptied and applicationInit run again so that the FeedInterstitial item
        // has no id; the stub fails any type without an id through onAdError.
        msbmi().Native_ID2 = new String[0];
        msbmi().applicationInit(RuntimeEnvironment.getApplication());
        addPosition("{'name':'fallback','ad_list':[{'ad_channel':'msbmi','ad_type_en_name':'Inline'},"
                + "{'ad_channel':'msbmi','ad_type_en_name':'FeedInterstitial'}]}");
        // Item zero of this position is Inline, so the failing FeedInterstitial item falls back to
        // it and still gives two states. feedintervalgame ends closed with state 1 alone, and the
        // only report is the Inline show.
        assertEquals(Arrays.asList(2, 1), showAd("fallback"));
        assertEquals(Arrays.asList(1), showAd("feedintervalgame"));
        assertTrue(runUntil(3000, () -> reports.size() == 1));
        assertTrue(reports.get(0).contains("adType=Inline"));
    }

    @Test
    public void bannerIsShownAgainAfterItsRefreshTime() throws Exception {
        startMain();
        // With ad_refresh at 1, the banner is asked for again after its refresh time; 4000 ms are
        // allowed for the first show and the refreshed one to give two reports.
        addPosition("{'name':'bannerrefresh','ad_list':[{'ad_channel':'msbmi','ad_type_en_name':'Banner','ad_refresh':1}]}");
        assertEquals(Arrays.asList(2), showAd("bannerrefresh"));
        assertTrue(runUntil(4000, () -> reports.size() == 2));
        com.cyretro.sdk.DuckAdsManager.adsController.posItemHashMap.remove("bannerrefresh");
        assertTrue(reports.get(1).contains("adType=Banner&pv=1"));
    }

    @Test
    public void privacyIconSnapsToNearerEdgeAndTapOpensTip() throws Exception {
        MyMainActivity main = startMain();
        FloatingView icon = null;
        // Keeps the FloatingView among all window views whose context is this activity; if several
        // match, the last one wins, and if none do, icon stays null and the first touch throws a
        // NullPointerException.
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof FloatingView && view.getContext() == main) {
                icon = (FloatingView) view;
            }
        }
        // A press and release at one point with no move counts as a tap and opens the privacy tip,
        // whose enter button closes it again.
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        touch(icon, MotionEvent.ACTION_UP, 10, 10);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals(main.getString(R.string.privacy_title), ((TextView) tip.findViewById(R.id.mos_title)).getText().toString());
        tip.findViewById(R.id.btn_enter).performClick();
        assertTrue(!tip.isShowing());

        // A drop nearer the right edge sets x to the screen width less the icon's width, and a
        // drop nearer the left sets it to 0. With a width of 1000, the drops land at 800 and 200.
        int width = FloatingView.screenWidth;
        drag(icon, width * 0.8f);
        assertEquals(width - icon.getLayoutParams().width, ((WindowManager.LayoutParams) icon.getLayoutParams()).x);
        drag(icon, width * 0.2f);
        assertEquals(0, ((WindowManager.LayoutParams) icon.getLayoutParams()).x);
        icon.hide();
        icon.show();
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    /**
     * Presses at (10, 10), moves to (toX, 300), then releases there. Event times come from
     * uptimeMillis when each event is sent, so the release is at least 150 ms after the move.
     */
    private static void drag(View icon, float toX) throws InterruptedException {
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        touch(icon, MotionEvent.ACTION_MOVE, toX, 300);
        Thread.sleep(150);
        touch(icon, MotionEvent.ACTION_UP, toX, 300);
    }

    /**
     * Sends one single-pointer event straight to the view, with its down time and event time both
     * set to now and no meta state.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
