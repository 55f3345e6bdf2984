/*
 * Maps the game's interstitial and reward-video calls onto DuckAdsManager.ShowAd at start index 1.
 * The interstitial ignores its states, while the video wraps the game's IRewardCall. isVideoReady
 * only checks that the video position resolves to an ad item, not that the SDK has one loaded.
 */
package gamelib;

import com.cyretro.api.AdsListenerType;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAdsLog;
import com.cyretro.sdk.DuckAdsManager;

import gamelib.api.IRewardCall;

/**
 * The game's ad calls that the SDK has no twin for.
 */
public class GameApi {
    public static final String VIDEO_POS = "videofreecoin";

    public static void postShowInter(String posName, String info) {
        DuckAdsLog.log(String.format("postShowInter %s %s", posName, info));
        DuckAdsManager.ShowAd(posName, new DuckAdsManager.DuckAdsListenerEmpty(), 1, false);
    }

    public static boolean isVideoReady() {
        return DuckAdsManager.adsController.getDuckAdsRuntimeItem(VIDEO_POS, 1, false) != null;
    }

    // onReward 只回调一次：发奖励为 true，没有奖励就结束为 false
    public static void postShowVideo(final IRewardCall call, final String info) {
        DuckAdsManager.ShowAd(VIDEO_POS, new IDuckAdsListener() {
            private boolean called = false;

            @Override
            public void onAdsCurrentState(int state) {
                // OnShow is skipped, so the first later state decides: OnRward gives true, and
                // close or a refusal (0) gives false. Every state after that is dropped.
                if (called || state == AdsListenerType.OnShow.getIndex()) {
                    return;
                }
                called = true;
                call.onReward(state == AdsListenerType.OnRward.getIndex(), info);
            }
        }, 1, false);
    }
}
