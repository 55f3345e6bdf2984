/*
 * Shows an MSB reward video with no container; AdCallback passes the SDK's reward on as the
 * listener's OnRward state.
 */
package com.cyretro.plat.impl.xiaomi;

import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAdsRuntimeItem;

import org.msb.xiaomisdk.MsbSdkManager;

public class RewardVideo {
    public static void show(DuckAdsRuntimeItem adItem, IDuckAdsListener listener) {
        MsbSdkManager.showAd(MsbSdkManager.REWARD_VIDEO, null, new AdCallback(adItem, listener));
    }
}
