/*
 * Holds the positions from the asset config. loadConfig reads the whole file as UTF-8 JSON, hands
 * it to the manager's shared DuckAdsBaseConfig for platforms and Umeng, and stores each positions
 * entry that parses. getDuckAdsRuntimeItem turns a position name and start index into the ad to
 * show. doPeriodTimeGroup records each show so that doPeriodTimeGroupCanShow can throttle the
 * position.
 */
package com.cyretro.sdk;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

/**
 * - 广告位控制器：按名字保存广告位，及各广告位上次展示的时间
 */
public class DuckAdsController {

    public static final String CONFIG_FILE = "duck_ads_config.json";

    /**
     * A later entry with the same name replaces an earlier one, and loadConfig never clears this
     * map.
     */
    public HashMap<String, DuckAdsPosItem> posItemHashMap = new HashMap<>();

    public HashMap<String, Long> periodTimeGroup = new HashMap<>();

    // 读取 assets 里的配置
    public void loadConfig(Context context) throws Exception {
        InputStream input = context.getAssets().open(CONFIG_FILE);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            // The loop stops at -1 (end of stream) and also at a read of 0 bytes.
            for (int n; (n = input.read(buffer)) > 0; ) {
                data.write(buffer, 0, n);
            }
        } finally {
            input.close();
        }
        JSONObject json = new JSONObject(data.toString("UTF-8"));
        DuckAdsManager.duckAdsBaseConfig.parse(json);
        JSONArray positions = json.optJSONArray("positions");
        for (int i = 0; positions != null && i < positions.length(); i++) {
            JSONObject object = positions.optJSONObject(i);
            DuckAdsPosItem posItem = new DuckAdsPosItem();
            if (object != null && posItem.parse(object)) {
                posItemHashMap.put(posItem.name(), posItem);
            }
        }
        DuckAdsLog.log(String.format("load config ok, positions = %d", posItemHashMap.size()));
    }

    public DuckAdsPosItem getDuckAdsPosItem(String name) {
        return posItemHashMap.get(name);
    }

    public DuckAdsRuntimeItem getDuckAdsRuntimeItem(String posName, int startIndex, boolean checkDelay) {
        DuckAdsPosItem posItem = getDuckAdsPosItem(posName);
        if (posItem == null) {
            return null;
        }
        DuckAdsItem adsItem = posItem.getDuckAdsItem(startIndex);
        if (adsItem == null) {
            return null;
        }
        // Applies only with checkDelay: a position whose delay_time exceeds the time since launch
        // gives null, as intervaltiming does in the tests right after start.
        if (checkDelay && posItem.delayTime() > DuckAdsManager.getAppLanuchTime()) {
            return null;
        }
        // The item keeps its own index, which is 0 when getDuckAdsItem falls back from an
        // out-of-range start index.
        return new DuckAdsRuntimeItem(posItem, adsItem, adsItem.getIndex());
    }

    // 周期内是否可以再次展示
    public boolean doPeriodTimeGroupCanShow(DuckAdsPosItem posItem) {
        Long last = periodTimeGroup.get(posItem.name());
        // period_time is in seconds. With 100 and a show recorded at t ms, the next show passes
        // from t + 100000 ms; a period of 0 never blocks.
        return posItem.periodTime() == 0 || last == null
                || System.currentTimeMillis() - last >= posItem.periodTime() * 1000L;
    }

    // 记录一次展示
    public void doPeriodTimeGroup(DuckAdsPosItem posItem, boolean shown) {
        if (shown) {
            periodTimeGroup.put(posItem.name(), System.currentTimeMillis());
        }
    }
}
