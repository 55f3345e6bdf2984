/*
 * Stand-in for the MSB Xiaomi ad SDK, which can't be had here: no network and no real ads. It keeps
 * the ad ids that initAdConfig gives and answers each request with a plain placeholder block.
 */
package org.msb.xiaomisdk;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

public class MsbSdkManager {
    private static final String TAG = "MsbSdkManager";

    public static final String SPLASH = "splash";
    public static final String BANNER = "banner";
    public static final String INTERSTITIAL = "interstitial";
    public static final String FULL_SCREEN_VIDEO = "fullScreenVideo";
    public static final String REWARD_VIDEO = "rewardVideo";
    public static final String NATIVE = "native";
    public static final String NATIVE2 = "native2";

    private static final HashMap<String, String[]> adIds = new HashMap<>();

    public interface AdListener {
        void onAdShow();

        void onAdClick();

        void onReward();

        void onAdClose();

        void onAdError(String msg);
    }

    public static void initAdConfig(String[] bannerIds, String[] interstitialIds, String[] interstitialIds1,
                                    String[] rewardVideoIds, String splashId, String[] nativeIds,
                                    String[] nativeIds2, String appId) {
        adIds.put(BANNER, bannerIds);
        adIds.put(INTERSTITIAL, interstitialIds);
        adIds.put(FULL_SCREEN_VIDEO, interstitialIds1);
        adIds.put(REWARD_VIDEO, rewardVideoIds);
        adIds.put(SPLASH, new String[]{splashId});
        adIds.put(NATIVE, nativeIds);
        adIds.put(NATIVE2, nativeIds2);
        Log.i(TAG, "initAdConfig appId = " + appId);
    }

    public static void initGameConfig(String packageName, String gameActivityName, String appId, String appSecret,
                                      String switchCode, String talkingAppId, String appName, String appDesc) {
        Log.i(TAG, "initGameConfig " + packageName + " " + gameActivityName + " " + appName);
    }

    public static void setScreenType(boolean portrait) {
        Log.i(TAG, "setScreenType portrait = " + portrait);
    }

    public static Application.ActivityLifecycleCallbacks registerActivityLifecycle() {
        return new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                Log.i(TAG, "activity created " + activity.getClass().getSimpleName());
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        };
    }

    public static void initDownDex(Activity activity) {
        Log.i(TAG, "initDownDex");
    }

    public static void initGame(Activity activity) {
        Log.i(TAG, "initGame " + activity.getClass().getSimpleName());
    }

    /**
     * Fails through onAdError when no id was given for the type. Otherwise the placeholder goes
     * into the container (when there is one), then shown; every type but the banners then closes
     * at once, the reward video rewarding first.
     */
    public static void showAd(String type, final ViewGroup container, final AdListener listener) {
        String[] ids = adIds.get(type);
        if (ids == null || ids.length == 0 || ids[0] == null || ids[0].isEmpty()) {
            listener.onAdError("no ad id for " + type);
            return;
        }
        Log.i(TAG, "show " + type + " ad " + ids[0]);
        TextView placeholder = null;
        if (container != null) {
            placeholder = new TextView(container.getContext());
            placeholder.setText("广告");
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(0xFFE65100);
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                }
            });
            container.removeAllViews();
            container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        listener.onAdShow();
        if (type.equals(BANNER) || type.equals(NATIVE)) {
            return;
        }
        if (type.equals(REWARD_VIDEO)) {
            listener.onReward();
        }
        if (placeholder != null) {
            container.removeView(placeholder);
        }
        listener.onAdClose();
    }
}
