/*
 * Splash screen that waits for the ad SDKs to finish initialising, shows one splash ad and then
 * hands over to DuckHealthActivity. onCreate sets up the window and a loading label, then calls
 * showSplashAd either directly or after the permission dialog returns. showSplashAd starts a
 * one-second timer that polls DuckAdsManager.isAllInitReady on the UI thread; when the SDKs are
 * ready, it passes this activity to initSplashActivity and calls showAd, whose callback leads to
 * goHealthActivity. The static adShownd and counter outlive the activity, while splashStarted and
 * finishAll stop the start and the hand-over from running twice in one instance.
 */
package com.cyretro.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.cyretro.adslib.R;
import com.cyretro.sdk.DuckAdsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DuckAdsSplashActivity extends Activity {
    public static final String TAG = "DuckAdsSplashActivity";
    /**
     * This request code is matched in onRequestPermissionsResult; results that arrive with any
     * other code are ignored.
     */
    public static final int REQUEST_PERMISSIONS = 100;


    public FrameLayout loadContainer;
    /**
     * splashStarted makes showSplashAd run once per instance, and finishAll does the same for
     * goHealthActivity, so repeated calls start the health screen only once.
     */
    public boolean splashStarted = false;
    public boolean finishAll = false;
    public List<String> permissionList;
    public Timer timer;

    public DuckAdsSplashActivity() {
        permissionList = new ArrayList<>();
    }


    public static boolean adShownd = false;

    public static int counter = 0;

    /**
     * Incremented on each polling tick. In a fresh process, the tenth tick returns 10, which is
     * the first tick that calls initConfig.
     */
    public static int nextCount() {
        counter = counter + 1;
        return counter;
    }

    private void showSplashAd() {
        // Later calls return here, so this method starts at most one polling timer per instance.
        if (splashStarted) return;
        splashStarted = true;
        DuckAdsManager.permissionOk();
        // Ticks every 1000 ms after a first delay of 1000 ms; cancelled once init is ready, once the
        // ad was already shown in this process (then straight to health), or at onDestroy.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!adShownd) {
                    // The work is posted to the UI thread; the timer thread only chooses between
                    // polling and leaving.
                    DuckAdsSplashActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The counter never resets, so from the tenth tick (about 10 s) initConfig
                            // runs on every tick until ready.
                            int count = DuckAdsSplashActivity.nextCount();
                            if (count >= 10) {
                                DuckAdsManager.initConfig();
                            }
                            if (DuckAdsManager.isAllInitReady()) {
                                // Marks the ad as shown for the whole process and stops polling
                                // before it passes this activity to the manager.
                                adShownd = true;
                                timer.cancel();
                                DuckAdsManager.initSplashActivity(DuckAdsSplashActivity.this);
                                showAd();
                            }


                        }
                    });
                } else {
                    timer.cancel();
                    goHealthActivity();
                }
            }
        }, 1000, 1000);
    }

    public void showAd(){
        // Waits 1000 ms on a separate timer, so ShowAd is called from that timer's thread rather
        // than from the UI thread.
        Timer timer1 = new Timer();
        timer1.schedule(new TimerTask() {
            @Override
            public void run() {
                // The callback treats type 2, which is the index OnShow carries in
                // AdsListenerType, as the ad still running and ignores it; every other type ends
                // the splash through goHealthActivity.
                DuckAdsManager.ShowAd("splashgame", (int onType)-> {
                    switch (onType) {
                        case 2:
                            return;
                        default:
                            goHealthActivity();
                            return;
                    }
                }, 1, false);
            }
        }, 1000);

    }


    public void goHealthActivity() {
        if (finishAll) return;
        finishAll = true;
        // This is posted to the UI thread because timer threads call this method.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(DuckAdsSplashActivity.this, DuckHealthActivity.class);
                startActivity(intent);
                loadContainer.removeAllViews();
                finish();
            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cutout mode is set before super.onCreate, and only on API 28 and up, where the field
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);

        }


        super.onCreate(savedInstanceState);
        DuckAdsManager.setSplashActivity(this);
        setContentView(R.layout.load_activity);

        loadContainer = findViewById(R.id.load_container);

        TextView tv = new TextView(this);
        tv.setText("加载中...");
        tv.setTextColor(0xFFFFFFFF);
        tv.setTextSize(24);
        tv.setGravity(Gravity.CENTER);
        loadContainer.addView(tv, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = getWindow().getDecorView();
            // Immersive sticky fullscreen: the status and navigation bars are hidden, and the
            // layout is drawn beneath them.
            int _visual_flag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(_visual_flag);
        }


        // Permission checks apply only above API 22. checkPermissions adds nothing to
        // permissionList, so the list stays empty and showSplashAd runs at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            checkPermissions();
            if (permissionList.size() > 0) {
                String[] permissions = new String[permissionList.size()];
                permissionList.toArray(permissions);
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            } else {
                showSplashAd();
            }

        } else {
            showSplashAd();
        }


    }

    private void checkPermissions() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling if the activity is destroyed before init is ready.
        if (timer != null) timer.cancel();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home are swallowed while the splash is showing
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            // Proceeds whatever the grant results are.
            showSplashAd();

        }
    }
}
