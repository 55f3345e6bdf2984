/*
 * Each show class in this package builds a new instance for one ad. On show, the listener hears
 * OnShow, a view report goes out under PLAT and the manager may schedule a refresh. A click only
 * reports. Reward and close pass their states on, and close then asks the manager for the item's
 * extra ad. An error is logged and handed, with the same listener, to the manager's fallback.
 */
package com.cyretro.plat.impl.xiaomi;

import com.cyretro.api.AdsListenerType;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAdsLog;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsRuntimeItem;

import org.msb.xiaomisdk.MsbSdkManager;

/**
 * Turns the MSB SDK's callbacks for one ad into the listener's states, reports and follow-ups.
 */
public class AdCallback implements MsbSdkManager.AdListener {
    public static final String PLAT = "msbmi";

    public final DuckAdsRuntimeItem adItem;
    public final IDuckAdsListener listener;

    public AdCallback(DuckAdsRuntimeItem adItem, IDuckAdsListener listener) {
        this.adItem = adItem;
        this.listener = listener;
    }

    @Override
    public void onAdShow() {
        listener.onAdsCurrentState(AdsListenerType.OnShow.getIndex());
        // The false flag marks a view, not a click, so the tracker gets pv=1&click=0.
        DuckAdsManager.reportEvent(PLAT, adItem.getDuckAdsItem().getAdTypeEnName(), false);
        // 有 ad_refresh 的广告（banner）到时重新展示
        DuckAdsManager.scheduleRefresh(adItem);
    }

    @Override
    public void onAdClick() {
        DuckAdsManager.reportEvent(PLAT, adItem.getDuckAdsItem().getAdTypeEnName(), true);
    }

    @Override
    public void onReward() {
        listener.onAdsCurrentState(AdsListenerType.OnRward.getIndex());
    }

    @Override
    public void onAdClose() {
        listener.onAdsCurrentState(AdsListenerType.OnClose.getIndex());
        DuckAdsManager.showExtraAd(adItem);
    }

    @Override
    public void onAdError(String msg) {
        DuckAdsLog.log(String.format("msbmi %s error = %s", adItem.getDuckAdsItem().getAdTypeEnName(), msg));
        DuckAdsManager.showFallbackAd(adItem, listener);
    }
}
