/*
 * Shows an MSB NATIVE2 ad in the given container without changing its visibility, unlike the two
 * banner classes.
 */
package com.cyretro.plat.impl.xiaomi;

import android.widget.FrameLayout;

import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAdsRuntimeItem;

import org.msb.xiaomisdk.MsbSdkManager;

public class FeedInterstitial {
    public static void show(DuckAdsRuntimeItem adItem, IDuckAdsListener listener, FrameLayout layout) {
        MsbSdkManager.showAd(MsbSdkManager.NATIVE2, layout, new AdCallback(adItem, listener));
    }
}
