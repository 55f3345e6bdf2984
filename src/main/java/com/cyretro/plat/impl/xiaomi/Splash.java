/*
 * Shows the MSB splash ad in the caller's container and leaves that container's visibility as the
 * caller set it.
 */
package com.cyretro.plat.impl.xiaomi;

import android.widget.FrameLayout;

import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAdsRuntimeItem;

import org.msb.xiaomisdk.MsbSdkManager;

public class Splash {
    public static void show(DuckAdsRuntimeItem adItem, IDuckAdsListener listener, FrameLayout layout) {
        MsbSdkManager.showAd(MsbSdkManager.SPLASH, layout, new AdCallback(adItem, listener));
    }
}
