/*
 * Parses one ad_list entry, turning missing keys into empty strings and a refresh of 0. parse
 * returns true only when both channel and type name are non-empty. An entry with an empty channel
 * is therefore dropped from its position, as the tests show.
 */
package com.cyretro.sdk;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * - 广告位里的单个广告：平台、广告类型、刷新秒数
 */
public class DuckAdsItem {

    public int index;
    public String ad_channel = "";
    public String ad_type_en_name = "";
    public int ad_refresh = 0;

    public DuckAdsItem(int index) {
        this.index = index;
    }

    public boolean parse(JSONObject json) {
        this.ad_channel = json.optString("ad_channel", "");
        this.ad_type_en_name = json.optString("ad_type_en_name", "");
        this.ad_refresh = json.optInt("ad_refresh", 0);
        return !TextUtils.isEmpty(this.ad_channel) && !TextUtils.isEmpty(this.ad_type_en_name);
    }

    public int getIndex() {
        return index;
    }

    public String getAdChannel() {
        return ad_channel;
    }

    // AD_TYPE_MAP 的 key
    public String getAdTypeEnName() {
        return ad_type_en_name;
    }

    // 秒
    public int getAdRefresh() {
        return ad_refresh;
    }
}
