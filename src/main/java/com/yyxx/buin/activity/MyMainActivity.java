/*
 * Forwards each lifecycle step of the game's main activity to DuckAdsApi and keeps the latest
 * instance in a static field. Create, resume and pause forward after the superclass call, and
 * destroy forwards before it.
 */
package com.yyxx.buin.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cyretro.api.DuckAdsApi;

/**
 * The game's main activity; Unity's player runs in it.
 */
public class MyMainActivity extends Activity {
    public static MyMainActivity sInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        DuckAdsApi.mainActivityInit(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DuckAdsApi.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DuckAdsApi.onPause(this);
    }

    @Override
    protected void onDestroy() {
        DuckAdsApi.onDestroy(this);
        super.onDestroy();
    }
}
