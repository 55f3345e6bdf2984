/*
 * Calls MaxUnityAdManager as the game's Unity scripts would, and checks the messages that reach
 * Unity, read back from the UnityPlayer stub's log. Tests that show ads start the main activity
 * first. The manager maps Unity's calls onto the app's ad positions and forwards each ad event as
 * one message. Most messages are JSON with a name field, read by names, while onUserRewarded sends
 * key=value lines instead.
 */
package com.cyretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cyretro.adslib.R;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.unity.MaxUnityAdManager;

import gamelib.GameApi;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UnityBridgeTest extends AppTestBase {
    /**
     * JUnit makes a new instance for each test, so every test gets its own manager.
     */
    private final MaxUnityAdManager unity = new MaxUnityAdManager();

    // Unity 收到的消息
    private static List<String> received(int count) throws Exception {
        // Waits up to 3000 ms for at least count messages. runUntil's result is not checked, so on
        // a timeout the list is shorter and the caller's size check fails. The stub logs the game
        // object, method and message, and the first characters, as many as in the prefix, are cut
        // to leave the payload.
        runUntil(3000, () -> ShadowLog.getLogsForTag("UnityPlayer").size() >= count);
        List<String> messages = new ArrayList<>();
        ShadowLog.getLogsForTag("UnityPlayer").forEach(log -> messages.add(log.msg.substring("MaxSdkCallbacks.ForwardEvent ".length())));
        return messages;
    }

    private static List<String> names(List<String> messages) throws Exception {
        // Parses each message as JSON and keeps its name. A message that is not JSON throws, so
        // the key=value messages of onUserRewarded are checked as plain text instead.
        List<String> names = new ArrayList<>();
        for (String message : messages) {
            names.add(new JSONObject(message).getString("name"));
        }
        return names;
    }

    @Test
    public void initializeSendsSdkInitializedEvent() throws Exception {
        unity.initializeSdkWithCompletionHandler("6.1.0", "12.1.0", "max", null, null);
        assertEquals(Arrays.asList("OnSdkInitializedEvent"), names(received(1)));
    }

    @Test
    public void interstitialAndAppOpenSendTheirEventsAndShowThePosition() throws Exception {
        startMain();
        unity.loadInterstitial("inter");
        unity.loadAppOpenAd("open");
        // Each load sends one loaded event, so two messages are awaited before anything is shown.
        assertEquals(2, received(2).size());
        unity.showInterstitial("inter", "level");
        unity.showAppOpenAd("open", "", "");
        // Each of the two shows adds a displayed and a hidden event, making six messages in all.
        List<String> names = names(received(6));
        assertTrue(names.containsAll(Arrays.asList("OnInterstitialLoadedEvent", "OnInterstitialDisplayedEvent", "OnInterstitialHiddenEvent",
                "OnAppOpenAdLoadedEvent", "OnAppOpenAdDisplayedEvent", "OnAppOpenAdHiddenEvent")));
        // periodTimeGroup holding intervalmainmenu is how the test sees that the interstitial show
        // reached that position.
        assertTrue(DuckAdsManager.adsController.periodTimeGroup.containsKey("intervalmainmenu"));
    }

    @Test
    public void rewardedAdSendsDisplayedRewardWithLabelAndHidden() throws Exception {
        startMain();
        unity.showRewardedAd("reward", "coin");
        // A reward video gives exactly three events, and the reward event carries the label passed
        // to showRewardedAd.
        List<String> messages = received(3);
        assertEquals(3, messages.size());
        assertTrue(names(messages).containsAll(Arrays.asList("OnRewardedAdDisplayedEvent", "OnRewardedAdReceivedRewardEvent", "OnRewardedAdHiddenEvent")));
        for (String message : messages) {
            if (message.contains("OnRewardedAdReceivedRewardEvent")) {
                assertEquals("coin", new JSONObject(message).getString("rewardLabel"));
            }
        }
    }

    @Test
    public void rewardedAdWithoutVideoOpensTipAndSendsNoReward() throws Exception {
        startMain();
        // With videofreecoin gone from posItemHashMap there is no reward video to show, so a tip
        // titled 暂无网络 opens instead.
        DuckAdsManager.adsController.posItemHashMap.remove("videofreecoin");
        unity.showRewardedAd("reward", "coin");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("暂无网络", ((TextView) tip.findViewById(R.id.mos_title)).getText().toString());
        // Three messages are awaited but only two may come. The wait therefore runs the full 3000
        // ms, then proves that no reward event was sent.
        List<String> names = names(received(3));
        assertEquals(2, names.size());
        assertTrue(names.containsAll(Arrays.asList("OnRewardedAdDisplayedEvent", "OnRewardedAdHiddenEvent")));
    }

    @Test
    public void showBannerShowsBannerPositionAndHideBannerHidesIt() {
        startMain();
        // showBanner puts a single child into bannerLayout and makes it VISIBLE, and hideBanner
        // then sets it GONE.
        unity.showBanner("banner");
        idle();
        assertEquals(View.VISIBLE, msbmi().bannerLayout.getVisibility());
        assertEquals(1, msbmi().bannerLayout.getChildCount());
        unity.hideBanner("banner");
        idle();
        assertEquals(View.GONE, msbmi().bannerLayout.getVisibility());
    }

    @Test
    public void onUserRewardedSendsThreeKeyValueEvents() throws Exception {
        // Needs no main activity. Each pair is a key=value line ending in a newline. The displayed
        // event is accepted with its two keys in either order, and the reward event must carry
        // rewardLabel=OK.
        unity.onUserRewarded("reward");
        List<String> messages = received(3);
        assertEquals(3, messages.size());
        assertTrue(messages.contains("name=OnRewardedAdDisplayedEvent\nadUnitId=reward\n")
                || messages.contains("adUnitId=reward\nname=OnRewardedAdDisplayedEvent\n"));
        assertTrue(messages.stream().anyMatch(m -> m.contains("name=OnRewardedAdReceivedRewardEvent\n") && m.contains("rewardLabel=OK\n")));
        assertTrue(messages.stream().anyMatch(m -> m.contains("name=OnRewardedAdHiddenEvent\n")));
    }

    @Test
    public void videoRewardIsCalledOnceTrueOnRewardElseFalse() {
        startMain();
        List<Boolean> rewards = new ArrayList<>();
        GameApi.postShowVideo((suc, info) -> rewards.add(suc), "coin");
        idle();
        // The callback ran once, with true, after the reward.
        assertEquals(Arrays.asList(true), rewards);
        DuckAdsManager.adsController.posItemHashMap.remove("videofreecoin");
        assertFalse(GameApi.isVideoReady());
        GameApi.postShowVideo((suc, info) -> rewards.add(suc), "coin");
        // With videofreecoin removed, isVideoReady is false. The false is already in the list
        // right after postShowVideo, with no idle, so the callback comes back at once.
        assertEquals(Arrays.asList(true, false), rewards);
    }
}
