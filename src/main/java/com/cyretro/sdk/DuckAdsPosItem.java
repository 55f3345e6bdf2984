/*
 * Models one ad slot parsed from JSON: its name, on/off status, an optional chained slot, delay
 * and period in seconds, extra data, and candidate ad items keyed by their index as a string.
 * parse fills the fields and the item map, and getDuckAdsItem and getDuckAdsItemInc then look up
 * candidates by index, falling back to item "0".
 */
package com.cyretro.sdk;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * - 物理广告位
 * - 具体 单个广告ID 信息
 */
public class DuckAdsPosItem {

    public String name = "videofreecoin";
    public int status = 1;
    public String extra_ad_name = "";
    public int delay_time = 0;
    public int period_time = 0;
    public String extra_data = "";
    public String getExtra_data(){
        return this.extra_data;
    }

    public String name(){
        return this.name;
    }

    /**
     * True only for a non-null, non-empty name.
     */
    public boolean hasExtraAdName(){
        return this.extra_ad_name==null||this.extra_ad_name.isEmpty()?false:true;
    }

    public String extraAdName(){
        return extra_ad_name;
    }

    public int delayTime(){
        return delay_time;
    }

    public int periodTime(){
        return period_time;
    }

    public HashMap<String, DuckAdsItem> adsItemHashMap = new HashMap<String, DuckAdsItem>();

    /**
     * Indices stay dense: only items whose own parse succeeds take a number, so an ad_list of
     * [good, bad, good] gives keys "0" and "1". The method returns true only when status is 1, yet
     * a disabled slot still has its fields and items filled. An exception partway through returns
     * false with some fields already set.
     */
    public boolean parse(JSONObject input) {
        boolean result = false;
        try {
            this.name = input.optString("name","videofreecoin");
            this.status = input.optInt("status", 1);
            this.extra_ad_name = input.optString("extra_ad_name", "");
            this.delay_time = input.optInt("delay_time",0);
            this.period_time = input.optInt("period_time",0);
            this.extra_data = input.optString("extra_data","");
            JSONArray ads_list = input.optJSONArray("ad_list");
            if (ads_list != null && ads_list.length() > 0) {
                int index = 0;
                for (int i = 0; i < ads_list.length(); i++) {
                    JSONObject object = ads_list.optJSONObject(i);
                    if (object != null) {
                        DuckAdsItem adsItem = new DuckAdsItem(index);
                        if (adsItem.parse(object)) {
                            // 把id保存在adsItem里面用于提交给SDK调用
                            adsItemHashMap.put(Integer.toString(index), adsItem);
                            index = index + 1;
                        }
                    }
                }
            }
            // 状态为 1 表示广告位开启
            result = this.status == 1?true:false;
        } catch (Exception e) {
        }
        return result;
    }

    // 缺省了就是0
    public DuckAdsItem getDuckAdsItem(int index) {
        // An unknown index falls back to item "0", and an empty map gives null. With three items,
        // index 5 returns item "0".
        String indexStr = Integer.toString(index);
        return adsItemHashMap.containsKey(indexStr) ? adsItemHashMap.get(indexStr) : adsItemHashMap.get("0");
    }

    // 缺省了就是0
    public DuckAdsItem getDuckAdsItemInc(int index) {
        // Past the last item this wraps to item "0": with three items, index 2 looks up "3", which
        // is missing, so item "0" is returned.
        return getDuckAdsItem(index + 1);
    }
}
