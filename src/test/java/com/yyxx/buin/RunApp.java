/*
 * Runs the whole app from a plain main method and exits with a status. run starts a local HTTP
 * server and points DuckAdsManager.reportUrl at it, so the SDK's reports print as they arrive. It
 * then opens each started activity in turn until MyMainActivity, and replays the Unity and
 * DuckAdsApi calls with real-time pauses between them. Every step goes through open or runFor.
 */
package com.yyxx.buin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.cyretro.api.DuckAdsApi;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.unity.MaxUnityAdManager;
import com.sun.net.httpserver.HttpServer;
import com.yyxx.buin.activity.MyMainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, as Android would: the manifest's launcher activity, then
 * each activity that one starts, with the main looper and the timers running in real time, until
 * MyMainActivity is up; then the calls that the game's Unity scripts make. Prints each screen, the
 * SDK's log and what Unity receives. Run with: mvn -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    public static void main(String[] args) {
        // Going through JUnitCore lets RobolectricTestRunner set up the Android environment even
        // from main. Each failure's trace is printed, and the exit code is 0 only if every test
        // passed.
        Result result = new JUnitCore().run(RunApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // 本机的上报服务器
        HttpServer tracker = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Port 0 lets the system pick a free port, which is read back for reportUrl before any
        // activity opens. Each /track request prints its query and gets 200 with no body, since a
        // length of -1 sends none.
        tracker.createContext("/track", exchange -> {
            System.out.println("tracker got: " + exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        tracker.start();
        DuckAdsManager.reportUrl = "http://127.0.0.1:" + tracker.getAddress().getPort() + "/track";
        Application app = RuntimeEnvironment.getApplication();
        // Starts from the manifest's launch intent; a package with no launcher activity gives null
        // here, and open then throws a NullPointerException.
        ActivityController<? extends Activity> screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Each pass runs the main looper for 100 ms, then opens the next started activity, if any,
        // and destroys the previous one only if it is finishing. waited counts passes at 100 ms
        // each rather than wall time, so the limit trips after 601 passes, a little over 60 s.
        for (int waited = 0; !(screen.get() instanceof MyMainActivity); waited += 100) {
            if (waited > 60000) {
                throw new IllegalStateException("MyMainActivity did not open");
            }
            runFor(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                ActivityController<? extends Activity> last = screen;
                screen = open(next);
                if (last.get().isFinishing()) {
                    last.pause().stop().destroy();
                }
            }
        }

        System.out.println("== Unity calls");
        MaxUnityAdManager unity = new MaxUnityAdManager();
        // The banner is created and shown first, and each load gets 2000 ms of running before its
        // show.
        unity.initializeSdkWithCompletionHandler("6.1.0", "12.1.0", "max", null, null);
        unity.createBanner("banner", "bottom_center");
        unity.showBanner("banner");
        unity.loadInterstitial("inter");
        runFor(2000);
        unity.showInterstitial("inter", "level_end");
        unity.loadRewardedAd("reward");
        runFor(2000);
        unity.showRewardedAd("reward", "coin");
        runFor(1000);
        unity.hideBanner("banner");

        System.out.println("== DuckAdsApi calls");
        // The callback prints every state the position gives.
        DuckAdsApi.showAD("fullvideoingame", 0, state -> System.out.println("fullvideoingame state = " + state));
        DuckAdsApi.hideBanner();
        DuckAdsApi.showToast("欢迎回来");
        runFor(500);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // exitGame opens an AlertDialog; after its positive button is pressed, the last print
        // shows whether the screen is finishing.
        DuckAdsApi.exitGame();
        runFor(500);
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("exit dialog: " + shadowOf(exit).getMessage());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runFor(1000);
        System.out.println("game finished: " + screen.get().isFinishing());
        // Stops the server at once, with no delay for exchanges in progress.
        tracker.stop(0);
    }

    /**
     * Loads the class named by the intent's component and runs it through setup(), which takes it
     * through create, start, resume and visible. An intent with no component throws a
     * NullPointerException, and a class that is not an Activity makes asSubclass throw
     * ClassCastException.
     */
    private static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        System.out.println("== screen: " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    // 主线程消息和定时器都按真实时间运行
    private static void runFor(long millis) throws InterruptedException {
        // Each pass moves the main looper's clock 20 ms forward, running whatever comes due, then
        // sleeps 20 ms so timers on other threads advance too. A pass takes at least 20 ms of wall
        // time, so the looper clock never runs ahead of real time: runFor(100) makes at most five
        // passes and at most 100 ms of looper time.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
