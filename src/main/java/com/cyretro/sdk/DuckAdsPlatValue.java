/*
 * Holds one ad platform's app id, app key and a map from ad type name to placement id; parse fills
 * them from a JSON object and getPosId resolves the id for an ad type.
 */
package com.cyretro.sdk;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DuckAdsPlatValue
 * - 单个平台对应广告id 及 key
 */
public final class DuckAdsPlatValue {

    public String appid;
    public String appkey;

    public HashMap<String, String> platPosIdValues = new HashMap<>();

    public String appid() {
        return this.appid;
    }

    public String appKey() {
        return this.appkey;
    }


    /**
     * Missing ids become empty strings. Each pos_list entry maps ad_type_en_name (default
     * "RewardedVideo") to pos_id, a repeated type name keeps the last entry, and the map is not
     * cleared between calls.
     */
    public boolean parse(JSONObject json) {
        try {
            this.appid = json.optString("app_id", "");
            this.appkey = json.optString("app_key", "");
            JSONArray ads_pos_list = json.optJSONArray("pos_list");
            if (ads_pos_list != null && ads_pos_list.length() > 0) {
                for (int i = 0; i < ads_pos_list.length(); i++) {
                    JSONObject ads_pos_list_item_obj = ads_pos_list.optJSONObject(i);
                    if (ads_pos_list_item_obj != null) {
                        platPosIdValues.put(ads_pos_list_item_obj.optString("ad_type_en_name", "RewardedVideo"), ads_pos_list_item_obj.optString("pos_id", "123"));
                    }
                }
            }
            return true;
        } catch (Exception ex) {
            return false;
        }

    }

    /**
     * An unknown type is logged and gets the same fallback id that parse uses for a missing
     * pos_id.
     */
    public String getPosId(String adTypeName) {
        if (platPosIdValues.containsKey(adTypeName)) {
            return platPosIdValues.get(adTypeName);
        }
        DuckAdsLog.log(String.format("get %s pos id error", adTypeName));
        return "123";
    }
}
