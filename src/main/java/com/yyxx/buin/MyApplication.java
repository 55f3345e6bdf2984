/*
 * Starts the ad SDK at process start. The application is registered first; then init gets the game
 * value, which names MyMainActivity as the activity to open and carries the medium and channel ids
 * sent in reports.
 */
package com.yyxx.buin;

import android.app.Application;

import com.cyretro.api.DuckAdsApi;
import com.cyretro.api.DuckAdsGameValue;
import com.yyxx.buin.activity.MyMainActivity;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DuckAdsApi.setApplication(this);
        DuckAdsApi.applicationInit(this, new DuckAdsGameValue.Builder()
                .customActivity(MyMainActivity.class)
                .mediumId("10086")
                .mediumChannelId("xiaomi")
                .build());
    }
}
