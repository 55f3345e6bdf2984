package com.cyretro.sdk;

/**
 * Binds a slot to one of its items and the item's index. DuckAdsManager.showFallbackAd retries
 * only when index is positive.
 */
public class DuckAdsRuntimeItem {
		
	public DuckAdsRuntimeItem(DuckAdsPosItem duckAdsPosItem, DuckAdsItem duckAdsItem, int index) {
		this.duckAdsPosItem = duckAdsPosItem;
		this.duckAdsItem = duckAdsItem;
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
	
	public DuckAdsPosItem getDuckAdsPosItem() {
		return duckAdsPosItem;
	}
	
	public DuckAdsItem getDuckAdsItem() {
		return duckAdsItem;
	}

	public DuckAdsPosItem duckAdsPosItem;
	public DuckAdsItem duckAdsItem;
	public int index;
}
