/*
 * Shows the MSB banner in the given container after making it visible, and hides that container
 * again. hide tolerates a null container, while show needs a real one.
 */
package com.cyretro.plat.impl.xiaomi;

import android.view.View;
import android.widget.FrameLayout;

import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAdsRuntimeItem;

import org.msb.xiaomisdk.MsbSdkManager;

public class Banner {
    public static void show(DuckAdsRuntimeItem adItem, IDuckAdsListener listener, FrameLayout layout) {
        layout.setVisibility(View.VISIBLE);
        MsbSdkManager.showAd(MsbSdkManager.BANNER, layout, new AdCallback(adItem, listener));
    }

    public static void hide(FrameLayout layout) {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }
}
