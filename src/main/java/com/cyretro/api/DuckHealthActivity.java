package com.cyretro.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.cyretro.adslib.R;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsPosItem;

import java.util.Timer;
import java.util.TimerTask;

public class DuckHealthActivity extends Activity {
    public static final String TAG = "DuckHealthActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.health_activity);

        DuckAdsManager.duckAdsBaseConfig.UmengInit(ActivityUtils.getTopActivity());

        TextView tv = findViewById(R.id.copyright);

        DuckAdsPosItem cfg = DuckAdsManager.adsController.getDuckAdsPosItem("CopyrightConfig");
        // Without that item, the text set in the layout stays as it is.
        if (cfg!=null) {
            tv.setText(cfg.getExtra_data());
        }
        // This one-shot timer calls openCustomActivity from its own thread after 2000 ms.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                openCustomActivity();

            }
        }, 2000);

    }




    public void openCustomActivity() {
        Intent intent = new Intent(DuckHealthActivity.this, DuckAdsManager.GetAdsGameValue().getCustomActivity());
        startActivity(intent);
        finish();
    }
}
