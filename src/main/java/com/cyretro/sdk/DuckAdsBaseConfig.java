/*
 * Reads the umeng and plats sections of the top-level config and forwards the two Umeng init
 * calls. Either section may be missing, and then its part is left untouched.
 */
package com.cyretro.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * - sdk 配置：友盟参数及各平台 (key -> DuckAdsPlatValue)
 */
public class DuckAdsBaseConfig {

    public DuckAdsUmeng duckAdsUmeng = new DuckAdsUmeng();

    /**
     * getPlatValues returns this same map, so callers see and can change its live contents.
     */
    public HashMap<String, DuckAdsPlatValue> platValues = new HashMap<>();

    public void parse(JSONObject json) {
        JSONObject umeng = json.optJSONObject("umeng");
        if (umeng != null) {
            duckAdsUmeng.parse(umeng);
        }
        JSONObject plats = json.optJSONObject("plats");
        if (plats != null) {
            for (Iterator<String> keys = plats.keys(); keys.hasNext(); ) {
                String key = keys.next();
                DuckAdsPlatValue value = new DuckAdsPlatValue();
                JSONObject plat = plats.optJSONObject(key);
                // Entries that aren't objects, or whose parse fails, are skipped. A key met again
                // in a later parse is overwritten, and other keys stay.
                if (plat != null && value.parse(plat)) {
                    platValues.put(key, value);
                }
            }
        }
    }

    public void umengPreInit(Context context) {
        duckAdsUmeng.preInit(context);
    }

    public void UmengInit(Context context) {
        duckAdsUmeng.init(context);
    }

    // 所有平台
    public HashMap<String, DuckAdsPlatValue> getPlatValues() {
        return platValues;
    }
}
