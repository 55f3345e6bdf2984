/*
 * Shows an MSB interstitial, which takes no container, so the layout passed to the SDK is null.
 */
package com.cyretro.plat.impl.xiaomi;

import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAdsRuntimeItem;

import org.msb.xiaomisdk.MsbSdkManager;

public class Interstitial {
    public static void show(DuckAdsRuntimeItem adItem, IDuckAdsListener listener) {
        MsbSdkManager.showAd(MsbSdkManager.INTERSTITIAL, null, new AdCallback(adItem, listener));
    }
}
