/*
 * Gives every test a fresh SDK state and a local tracker. Before each test the static init map,
 * platforms, period records, flags, main activity and splash counters are reset. reportUrl then
 * points at an HTTP server whose received query strings land in reports. The helpers start the
 * main activity, add positions, show an ad while collecting its states, and run the main looper.
 */
package com.cyretro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyretro.api.DuckAdsApi;
import com.cyretro.api.DuckAdsSplashActivity;
import com.cyretro.plat.DuckMSBMIAds;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsPosItem;
import com.sun.net.httpserver.HttpServer;
import com.yyxx.buin.activity.MyMainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app as Robolectric starts it (its Application has run), with the SDK's process-wide state
 * cleared between tests and the ad report pointed at a tracker on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The tracker's thread fills it and the test thread reads it, hence the copy-on-write list.
     */
    protected final List<String> reports = new CopyOnWriteArrayList<>();
    private HttpServer tracker;

    @Before
    public void resetSdk() throws Exception {
        DuckAdsManager.InitOkMap.clear();
        DuckAdsManager.duckAdsHashMap.clear();
        DuckAdsManager.adsController.periodTimeGroup.clear();
        DuckAdsManager.adShowing = false;
        DuckAdsManager.isPaused = false;
        DuckAdsManager.mainActivity = null;
        DuckAdsSplashActivity.adShownd = false;
        DuckAdsSplashActivity.counter = 0;
        // Port 0 lets the system choose a free port, which is read back below for reportUrl.
        tracker = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tracker.createContext("/track", exchange -> {
            reports.add(exchange.getRequestURI().getQuery());
            // A length of -1 sends the 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        tracker.start();
        DuckAdsManager.reportUrl = "http://127.0.0.1:" + tracker.getAddress().getPort() + "/track";
    }

    @After
    public void stopTracker() {
        // A delay of 0 stops the server without waiting for open exchanges.
        tracker.stop(0);
    }

    // 闪屏里的 initConfig 创建平台，然后启动游戏主界面
    protected static MyMainActivity startMain() {
        DuckAdsManager.permissionOk();
        DuckAdsManager.initConfig();
        return Robolectric.buildActivity(MyMainActivity.class).setup().get();
    }

    protected static DuckMSBMIAds msbmi() {
        return (DuckMSBMIAds) DuckAdsManager.duckAdsHashMap.get("msbmi");
    }

    protected static List<Integer> showAd(String posName) {
        List<Integer> states = new CopyOnWriteArrayList<>();
        // Start index 0; the states the SDK delivers through the main looper are in the list once
        // idle returns.
        DuckAdsApi.showAD(posName, 0, states::add);
        idle();
        return states;
    }

    protected static void addPosition(String json) throws Exception {
        DuckAdsPosItem posItem = new DuckAdsPosItem();
        // The parse result is ignored, so the position is stored under its parsed name even when
        // parse rejects it.
        posItem.parse(new JSONObject(json));
        DuckAdsManager.adsController.posItemHashMap.put(posItem.name(), posItem);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // 主线程消息与 Timer 按真实时间运行，直到条件成立或超时
    protected static boolean runUntil(long millis, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            // Advances the looper by 20 ms, then sleeps 20 ms of real time so the Timer and
            // tracker threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        // A final check after the deadline still counts a condition met during the last sleep.
        return done.getAsBoolean();
    }
}
