/*
 * Static hub that routes the game's ad requests to one IDuckAds object per ad platform. initApp
 * stores the Application and game values, loads the slot config and starts the launch clock. Init,
 * reached through initConfig, builds one platform object per config key by reflection and calls
 * applicationInit on each. initMainActivity then gives every platform the main activity and starts
 * the timed shows. ShowAd asks adsController for a runtime item, checks the slot's launch delay
 * and period group, then on the UI thread picks the platform by channel and reflectively calls the
 * method that AD_TYPE_MAP names; the static flags adShowing and isPaused gate timed shows, and
 * InitOkMap records which readiness conditions have passed.
 */
package com.cyretro.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyretro.api.DuckAdsGameValue;
import com.cyretro.api.IDuckAdsListener;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * 静态全局类
 *
 */
public class DuckAdsManager {

    /**
     * 工具类，把ad名称转换为sdk里的
     */
    public static class AdTypeMap extends HashMap<String, String> {

        /**
         * Keys are the ad type names read from config through getAdTypeEnName; values are public
         * method names that ShowAdRunner looks up on the platform class with parameters
         * (DuckAdsRuntimeItem, IDuckAdsListener), so renaming a platform method means renaming its
         * value here.
         */
        public AdTypeMap() {
            put("Banner", "showBanner");
            put("FullScreenVideo", "showFullScreen");
            put("RewardedVideo", "showReward");
            put("Inline", "showInterstitial");
            put("Splash", "showSplashAd");
            put("Feed", "showFeed");
            put("NativeIcon", "showNativeIcon");
            put("FeedBanner", "showFeedBanner");
            put("FeedInterstitial", "showFeedInterstitial");
            put("FeedSplash", "showFeedSplash");
            put("FeedFloat", "showFeedFloat");

        }
    }

    //把ad名称转换为sdk里的
    public final static HashMap<String, String> AD_TYPE_MAP = new AdTypeMap();

    //当前有广告显示
    public static boolean adShowing = false;
    //当前的即时app进入了后台
    public static boolean isPaused = false;
    /**
     *
     * 保存所有创建出来的广告平台
     *
     */
    public static HashMap<String, IDuckAds> duckAdsHashMap = new HashMap<>();

    /**
     *
     * 保存我们的sdk的配置，唯一一个
     *
     */
    public static DuckAdsBaseConfig duckAdsBaseConfig = new DuckAdsBaseConfig();

    /**
     *
     * 广告位控制器
     *
     */
    public static DuckAdsController adsController = new DuckAdsController();
    /**
     *
     * 一些配置我们的基本属性
     *
     */
    public static Application app;
    /**
     * Set by initSplashActivity, initMainActivity and setSplashActivity, and the last of these
     * calls wins; while it is null, runOnUiThread catches the NullPointerException and runs the
     * task on the calling thread instead.
     */
    public static Activity mainActivity;
    public static DuckAdsGameValue adsGameValue;
    /**
     * Milliseconds since the epoch, taken at the end of initApp; getAppLanuchTime measures elapsed
     * seconds from this value.
     */
    private static long startTime;

    public static DuckAdsGameValue GetAdsGameValue() {
        return adsGameValue;
    }


    /**
     * When mainActivity is set, InitImpl runs on the UI thread; otherwise it runs at once on the
     * calling thread.
     */
    public static void Init() {
        try {
            // 公用配置初始化
            runOnUiThread(new InitImpl());
        } catch (Exception e) {
            DuckAdsLog.log(String.format("plat init exception = %s", e.toString()));
        }
    }
    public static Activity getActivity() {
        return mainActivity;
    }

    /**
     * Prefers the activity's application context, then its Application, then the Application
     * stored by initApp; the result is null only if no activity is set and initApp never stored
     * one.
     */
    public static Context getContext() {
        if (mainActivity != null && mainActivity.getApplicationContext() != null) {
            return mainActivity.getApplicationContext();
        }
        if (mainActivity != null && mainActivity.getApplication() != null) {
            return mainActivity.getApplication();
        }
        return app;
    }

    public static DuckAdsBaseConfig getDuckAdsBaseConfig() {
        return duckAdsBaseConfig;
    }

    public static DuckAdsController getAdsController() {
        return adsController;
    }

    /**
     * Banner hiding fans out to every registered platform; ShowAdRunner calls this before a new
     * Banner is shown, so only one banner is visible.
     */
    public static void hideBanner() {
        runOnUiThread(new hiddenBanner());
    }

    // 初始化各平台，并把 config 条件标记为 ok
    public static void initConfig() {
        // The "config" mark makes repeat calls do nothing. It is set right after Init posts its
        // work, so the mark can be in place before InitImpl has run on the UI thread.
        if (!isInitReady("config")) {
            Init();
            markOK("config");
        }
    }

    // 当前获得了权限
    public static void permissionOk() {
        // Sets the "permission" condition that isAllInitReady requires along with "config".
        markOK("permission");
    }

    /**
     *
     * 配置初始化完成，权限获得，用来触发SDK广告开始展示
     *
     */
    public static boolean isAllInitReady() {
        // Required keys are "config", "permission" and every registered platform key, and the loop
        // stops at the first key missing from InitOkMap. With platforms "a" and "b" registered,
        // four keys must all have been passed to markOK before this returns true.
        boolean isOK = true;
        InitKeys keys = new InitKeys();
        for (Map.Entry<String, IDuckAds> plat : duckAdsHashMap.entrySet()) {
            keys.add(plat.getKey());
        }
        for (String key : keys) {
            if (!isInitReady(key)) {
                isOK = false;
                break;
            }
        }
        return isOK;
    }

    /**
     * Seeds the two conditions that isAllInitReady always requires before platform keys are added.
     */
    public static class InitKeys extends ArrayList<String> {

        public InitKeys() {
            super();
            add("config");
            add("permission");
        }
    }


    /**
     *
     * 定时器提示 广告可以尝试展示了
     *
     */
    public static void initTiming() {
        // Each of the five slot names that exists in the controller with a positive delay and
        // period gets its own Timer, and so its own thread. Config times are in seconds and are
        // raised to at least 2 s for the first run and 60 s between runs: delay 1 and period 30
        // give 2000 ms then every 60000 ms, while delay 10 and period 120 give 10000 ms then every
        // 120000 ms. An exception silently skips every slot name after it. Each call schedules a
        // new set of timers.
        try {
            String[] keys = new String[]{"intervaltiming", "splashtiming", "fullvideotiming", "bannertiming", "floattiming"};
            for (int i = 0; i < keys.length; i++) {
                DuckAdsPosItem adsPosItem = adsController.getDuckAdsPosItem(keys[i]);
                if (adsPosItem != null && adsPosItem.delayTime() > 0 && adsPosItem.periodTime() > 0) {
                    Timer timer = new Timer();
                    boolean isBanner = keys[i].equals("bannertiming");
                    timer.schedule(
                            new AdsTimer(isBanner, keys[i]),
                            Math.max(2000, adsPosItem.delayTime() * 1000),
                            Math.max(60000, adsPosItem.periodTime() * 1000)
                    );
                }
            }
        } catch (Exception e) {

        }
    }

    public static class AdsTimer extends TimerTask {

        public final boolean isBanner;
        public final String adName;

        public AdsTimer(boolean isBanner, String adName) {
            this.isBanner = isBanner;
            this.adName = adName;
        }

        /**
         * Runs on the Timer's thread, and ShowAd later posts the show to the UI thread. Banner
         * timers fire even while another ad is showing, since a banner can sit beside it; every
         * other timed show is skipped while adShowing is set, and all timed shows are skipped
         * while the app is paused.
         */
        public void run() {
            if (isBanner && !isPaused) {
                ShowAd(adName, new DuckAdsListerner(), 1, false);
            } else if (!adShowing && !isPaused) {
                ShowAd(adName, new DuckAdsListerner(), 1, false);
            }
        }

        /**
         * Timed shows ignore the state that is reported back.
         */
        public class DuckAdsListerner implements IDuckAdsListener {
            @Override
            public void onAdsCurrentState(int state) {
            }
        }
    }


    /**
     *
     * 回调提示 退出游戏
     *
     */
    public static void exit() {
        // Every platform's showExit runs on the UI thread.
        runOnUiThread(new CallExit());
    }

    /**
     *
     *
     * region  初始化sdk
     *
     *
     */
    public static void initSplashActivity(final Activity act) {
        // Runs splashActivityInit on the caller's thread, not through runOnUiThread. Only
        // platforms that InitImpl has already registered are notified; before that the map is
        // empty and the loop does nothing.
        mainActivity = act;
        for (Map.Entry<String, IDuckAds> plat : duckAdsHashMap.entrySet()) {
            duckAdsHashMap.get(plat.getKey()).splashActivityInit(act);
        }
    }

    public static void initMainActivity(final Activity act) {
        mainActivity = act;
        // mainActivity is set before posting, so runOnUiThread can use this activity to reach the
        // UI thread.
        runOnUiThread(new MainActivityBase(act));
    }

    /**
     *
     * endegion
     *
     */


    /**
     *
     * 标准化一些功能调用
     *
     */


    public static void showToast(String msg) {
        // Shown on the UI thread through mainActivity, which toast also uses as its context.
        runOnUiThread(new toast(msg));
    }

    /**
     * Platforms resume first, then MobclickAgent; clearing isPaused lets AdsTimer show ads again.
     */
    public static void onResume(Context context) {
        for (Map.Entry<String, IDuckAds> plat : duckAdsHashMap.entrySet()) {
            duckAdsHashMap.get(plat.getKey()).onResume();
        }

        MobclickAgent.onResume(context);
        isPaused = false;
    }

    /**
     * Setting isPaused makes every AdsTimer skip its run until onResume clears it.
     */
    public static void onPause(Context context) {
        for (Map.Entry<String, IDuckAds> plat : duckAdsHashMap.entrySet()) {
            duckAdsHashMap.get(plat.getKey()).onPause();
        }
        MobclickAgent.onPause(context);
        isPaused = true;
    }

    /**
     * No delay or period checks happen here; ShowAd runs those before it calls show.
     */
    public static void show(DuckAdsRuntimeItem item, IDuckAdsListener listener) {
        showOnUiThread(item, listener);
    }


    /**
     *
     * 整理拼接我们的广告展示方法
     *
     */
    public static void showExtraAd(DuckAdsRuntimeItem itemRunner) {
        // Chains a second slot: when the slot names an extra_ad_name, that slot goes through the
        // full ShowAd checks from index 1 and its result is discarded.
        if (itemRunner != null) {
            if (itemRunner.getDuckAdsPosItem().hasExtraAdName()) {
                ShowAd(itemRunner.getDuckAdsPosItem().extraAdName(), new DuckAdsListenerEmpty(), 1, false);
            }
        }

    }

    /**
     *
     * 广告展示，我们进行完整的检测
     *
     */
    public static void ShowAd(String posName, int index, IDuckAdsListener listener) {
        // Always starts at index 1 with checkDelay false.
        ShowAd(posName, listener, 1, false);
    }

    /**
     * Reports state 0 when the controller has no item, or when the slot's delay_time in seconds
     * exceeds the time since initApp: for example delay_time 30 after 12 seconds gives 30 > 12, so
     * 0. It reports state 1 when the period group blocks the show. Otherwise the show is posted to
     * the UI thread and ShowAdRunner reports later. An exception here is swallowed without any
     * call to the listener.
     */
    public static void ShowAd(String posName, IDuckAdsListener listener, int startIndex, boolean checkDelay) {
        try {
            DuckAdsLog.log(String.format("showAD posName = %s", posName));
            DuckAdsRuntimeItem item = adsController.getDuckAdsRuntimeItem(posName, startIndex, checkDelay);
            if (item == null) {
                DuckAdsLog.log("showAD item = null");
                listener.onAdsCurrentState(0);
                return;
            }
            // 检测延迟时间逻辑
            if (item.getDuckAdsPosItem().delayTime() > getAppLanuchTime()) {
                DuckAdsLog.log("showAD delayTime not enough");
                listener.onAdsCurrentState(0);
                return;
            }
            // 周期性上层统一控制
            if (!adsController.doPeriodTimeGroupCanShow(item.getDuckAdsPosItem())) {
                DuckAdsLog.log("showAD PeriodTime not enough");
                listener.onAdsCurrentState(1);
                return;
            }
            show(item, listener);
        } catch (Exception e) {

        }
    }

    // 所有广告刷新共用一个定时线程
    public static final Timer refreshTimer = new Timer();

    /**
     * A null item, or a refresh of zero or less, schedules nothing; exceptions, such as
     * IllegalStateException from a cancelled Timer, are swallowed.
     */
    public static void scheduleRefresh(DuckAdsRuntimeItem adsRuntimeItem) {
        try {
            if (adsRuntimeItem != null && adsRuntimeItem.getDuckAdsItem().getAdRefresh() > 0) {
                // getAdRefresh is in seconds. For example, 30 schedules a single re-show after
                // 30000 ms on the shared refresh Timer thread; the task does not repeat.
                refreshTimer.schedule(new TimerTaskRunImpl(adsRuntimeItem), adsRuntimeItem.getDuckAdsItem().getAdRefresh() * 1000);
            }
        } catch (Exception e) {
        }
    }

    public static class TimerTaskRunImpl extends TimerTask {
        public final DuckAdsRuntimeItem duckAdsRuntimeItem;

        public TimerTaskRunImpl(DuckAdsRuntimeItem duckAdsRuntimeItem) {
            this.duckAdsRuntimeItem = duckAdsRuntimeItem;
        }

        @Override
        public void run() {
            // The slot is shown again by name, so the controller picks an item afresh from index 1
            // rather than reusing the stored item.
            ShowAd(duckAdsRuntimeItem.getDuckAdsPosItem().name(), new TimerListener(), 1, false);
        }

        public class TimerListener implements IDuckAdsListener {

            @Override
            public void onAdsCurrentState(int i) {
            }
        }
    }

    /**
     * The slot is retried only when the failed item's index is positive, passing startIndex 0 and
     * checkDelay true to the controller. A null item or an item at index 0 reports state 1
     * instead, so the listener must not be null.
     */
    public static void showFallbackAd(DuckAdsRuntimeItem itemRunner, IDuckAdsListener listener) {
        if (itemRunner != null && itemRunner.getIndex() > 0) {
            ShowAd(itemRunner.getDuckAdsPosItem().name(), listener, 0, true);
        } else {
            listener.onAdsCurrentState(1);
        }
    }

    // 检测是否 env 初始化成功
    public static boolean isInitReady(String key) {
        // Only the presence of the key counts; the stored value plays no part.
        return InitOkMap.containsKey(key);
    }

    /**
     * Only the first mark of a key is stored and logged, so repeated calls do nothing.
     */
    public static void markOK(String key) {
        if (!isInitReady(key)) {
            InitOkMap.put(key, "ok");
            DuckAdsLog.log(String.format("%s condition check ok", key));
        }
    }

    /**
     *
     *  各个条件检测是否 ok 辅助函数
     *
     */
    public static HashMap<String, String> InitOkMap = new HashMap<>();
    // 应用真正启动的前期准备
    public static void initApp(Application app, DuckAdsGameValue adsGameValue) {
        // Any exception silently stops the remaining steps; if loadConfig throws, for example,
        // startTime stays unset and getAppLanuchTime measures from the epoch.
        try {
            DuckAdsManager.app = app;
            DuckAdsUtils.setWebViewDataSuffix(app);
            // 设置游戏侧配置数值档次
            DuckAdsManager.adsGameValue = adsGameValue;
            // 读取初始化配置
            DuckAdsManager.adsController.loadConfig(app);
            // 游戏启动的统计时间
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
        }
    }

    /**
     *
     * 读取我们sdk的启动时间
     * @return seconds
     */
    public static int getAppLanuchTime() {
        // Whole seconds, truncated toward zero: 12999 ms after initApp gives 12.
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    public static void setSplashActivity(Activity activity) {
        // Unlike initSplashActivity, this only stores the activity and does not call
        // splashActivityInit on the platforms.
        mainActivity = activity;
        DuckAdsLog.log("create splash act ok");
    }

    public static class CallExit implements AbstractBase {
        @Override
        public void run() {
            // Runs on the UI thread through exit, once for each registered platform.
            for (Map.Entry<String, IDuckAds> plat : duckAdsHashMap.entrySet()) {
                duckAdsHashMap.get(plat.getKey()).showExit();
            }
        }
    }

    public static class MainActivityBase implements AbstractBase {
        public final Activity activity;

        public MainActivityBase(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Every platform receives the main activity before initTiming starts any timer, so
            // timed shows cannot reach a platform that has not been given the activity.
            for (Map.Entry<String, IDuckAds> plat : duckAdsHashMap.entrySet()) {
                duckAdsHashMap.get(plat.getKey()).mainActivityInit(activity);
            }
            initTiming();
        }
    }

    /**
     * Wraps the item and the caller's listener so the platform call happens on the UI thread.
     */
    public static void showOnUiThread(DuckAdsRuntimeItem item, IDuckAdsListener listener) {
        runOnUiThread(new ShowAdRunner(item, listener));
    }

    public static class ShowAdRunner implements AbstractBase {
        public final DuckAdsRuntimeItem duckAdsRuntimeItem;
        public final IDuckAdsListener listener;

        public ShowAdRunner(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener) {
            this.duckAdsRuntimeItem = duckAdsRuntimeItem;
            this.listener = listener;
        }

        @Override
        public void run() {
            // The platform is looked up by the item's ad channel and the method by its ad type;
            // either failing reports 0 before adShowing is touched.
            try {
                String platName = duckAdsRuntimeItem.getDuckAdsItem().getAdChannel();
                if (!duckAdsHashMap.containsKey(platName)) {
                    DuckAdsLog.log(String.format("showAD platName error = %s", platName));
                    listener.onAdsCurrentState(0);
                    return;
                }
                // 用于获取sdk内的函数名
                String adTypeName = duckAdsRuntimeItem.getDuckAdsItem().getAdTypeEnName();
                if (!AD_TYPE_MAP.containsKey(adTypeName)) {
                    DuckAdsLog.log("showAD adTypeName error");
                    listener.onAdsCurrentState(0);
                    return;
                }

                // 保存广告显示状态
                if (!adTypeName.equals("Banner")) {
                    // A non-banner ad sets adShowing, which blocks non-banner timed shows until
                    // StateListener or the catch below clears it; a banner instead first hides the
                    // banners on every platform.
                    adShowing = true;
                } else {
                    hideBanner();
                }

                // 选定平台
                IDuckAds plat = duckAdsHashMap.get(platName);
                // getMethod finds only public methods with exactly these parameter types. A
                // missing method throws NoSuchMethodException, which the catch turns into
                // adShowing false and state 0. The platform receives StateListener, not the
                // caller's listener.
                Method method = plat.getClass().getMethod(AD_TYPE_MAP.get(adTypeName), DuckAdsRuntimeItem.class, IDuckAdsListener.class);
                method.invoke(plat, duckAdsRuntimeItem, new StateListener());
            } catch (Exception e) {
                DuckAdsLog.log(String.format("showAD Exception = %s", e.toString()));
                adShowing = false;
                listener.onAdsCurrentState(0);
            }
        }

        public class StateListener implements IDuckAdsListener {

            @Override
            public void onAdsCurrentState(int state) {
                // Every state callback clears adShowing and is forwarded to the caller. State 2
                // also calls adsController.doPeriodTimeGroup with this slot and true.
                adShowing = false;
                listener.onAdsCurrentState(state);
                if (state == 2) {
                    adsController.doPeriodTimeGroup(duckAdsRuntimeItem.duckAdsPosItem, true);
                }
            }
        }
    }

    /**
     * ================================================================================================================================================
     * ====================== 封装Activity生命周期以及Activity他辅助函数 ===================================================================================
     */
    public static void destroyAll(Context context) {
        // Each platform's onDestroy runs on the calling thread.
        for (Map.Entry<String, IDuckAds> plat : duckAdsHashMap.entrySet()) {
            duckAdsHashMap.get(plat.getKey()).onDestroy();
        }
    }

    // 上报地址，运行时可指向其他服务器
    public static String reportUrl = "http://tracker.example/track";
    /**
     * Sent as the APIVersion query parameter of each report.
     */
    public static final String API_VERSION = "1";

    public static class RunnableReport implements Runnable {

        public final String adPlat;
        public final String adType;
        public final boolean click;

        public RunnableReport(String adPlat, String adType, boolean click) {
            this.adPlat = adPlat;
            this.adType = adType;
            this.click = click;
        }

        @Override
        public void run() {
            try {
                // pv and click are opposites: a click sends pv=0 and click=1, a display pv=1 and
                // click=0. rd is the current time in milliseconds, so no two request URLs are the
                // same. GetAdsGameValue must already be set by initApp, or the throwable is caught
                // and logged.
                String urlString = String.format("%s?APIVersion=%s&mediumId=%s&channelId=%s&appVer=%s&sdkVer=%s&adPlat=%s&adType=%s&pv=%d&click=%d&rd=%d",
                        reportUrl,
                        API_VERSION,
                        DuckAdsManager.GetAdsGameValue().getMediumId(),
                        DuckAdsManager.GetAdsGameValue().getMediumChannelId(),
                        DuckAdsUtils.getAppVersionName(DuckAdsManager.getActivity()),
                        "1.0.1",
                        adPlat,
                        adType,
                        click ? 0 : 1,
                        click ? 1 : 0,
                        System.currentTimeMillis()
                );
                URL url = new URL(urlString);
                // A GET with 5-second connect and read timeouts; only HTTP 200 is logged as ok,
                // and the response body is not read.
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(5000);

                int responseCode = urlConnection.getResponseCode();
                if (responseCode == 200) {
                    DuckAdsLog.log("reportAdStatus ok");
                } else {
                    DuckAdsLog.log("reportAdStatus error");
                }
                urlConnection.disconnect();
            } catch (Throwable t) {
                DuckAdsLog.log("reportAdStatus error throwable");
            }
        }
    }

    /**
     * 上报广告展示或者点击
     *
     * @param adPlat  平台
     * @param adType  广告类型
     * @param click   true 点击，false 展示
     */
    public static void reportEvent(final String adPlat, final String adType, final boolean click) {
        try {
            // Each event gets its own new thread, so the network call stays off the caller's
            // thread.
            new Thread(new RunnableReport(adPlat, adType, click)).start();
        } catch (Throwable t) {
            DuckAdsLog.log("reportAdStatus error throwable");
        }

    }

    public static void ignore(String msg) {
    }


    /**
     * region 静态内部类
     */
    public static class InitImpl implements AbstractBase {

        @Override
        public void run() {
            // A key that fails, such as a missing class or one that is not an IDuckAds, ends the
            // loop; it also skips applicationInit for every platform, since the catch is outside
            // both loops. A duplicate key replaces the earlier instance.
            try {
                duckAdsBaseConfig.umengPreInit(getContext());
                // KV的初始化平台
                for (Map.Entry<String, ?> plat : duckAdsBaseConfig.getPlatValues().entrySet()) {
                    if (!TextUtils.isEmpty(plat.getKey())) {
                        // The platform class name is built from the upper-cased key. For example,
                        // key "abc" loads com.cyretro.plat.DuckABCAds, which needs a public no-arg
                        // constructor.
                        duckAdsHashMap.put(plat.getKey(), (IDuckAds) (Class.forName("com.cyretro.plat.Duck" + plat.getKey().toUpperCase(Locale.ROOT) + "Ads")).newInstance());
                    }
                }
                // 通知各个平台完成初始化环境
                for (Map.Entry<String, IDuckAds> plat : duckAdsHashMap.entrySet()) {
                    // applicationInit starts only once every platform object has been built.
                    duckAdsHashMap.get(plat.getKey()).applicationInit(getContext());
                }
            } catch (Exception e) {
                DuckAdsLog.log(String.format("plat init exception = %s", e.toString()));
            }
        }
    }

    // 调用 duckAdsPlat 的函数
    public static class RunnerableNow implements Runnable {
        public final AbstractBase abstractBase;

        public RunnerableNow(AbstractBase abstractBase) {
            this.abstractBase = abstractBase;
        }

        @Override
        public void run() {
            abstractBase.run();
        }
    }

    public static class DuckAdsListenerEmpty implements IDuckAdsListener {

        @Override
        public void onAdsCurrentState(int state) {
        }
    }


    /**
     * endregion
     */
    public static void runOnUiThread(final AbstractBase abstractBase) {
        try {
            // Activity.runOnUiThread runs the task at once when called on the UI thread and posts
            // it otherwise.
            mainActivity.runOnUiThread(new RunnerableNow(abstractBase));
        } catch (Exception ex) {
            abstractBase.run();
        }
    }

    public interface AbstractBase {
        void run();
    }

    public static class hiddenBanner implements AbstractBase {
        @Override
        public void run() {
            for (Map.Entry<String, IDuckAds> plat : duckAdsHashMap.entrySet()) {
                duckAdsHashMap.get(plat.getKey()).hideBanner();
            }
        }
    }

    public static class toast implements AbstractBase {
        public final String msg;

        public toast(String msg) {
            this.msg = msg;
        }

        @Override
        public void run() {
            // mainActivity serves as the toast's context, so it must be set when this runs.
            Toast.makeText(mainActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing itself; the dialog button dismisses the dialog on its own.
     */
    public static class CancelDialogClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
        }
    }

    public static class ExitDialogClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // The listener finishes the activity on any reported state, including failure 0, so
            // the game closes whether or not the exit ad appears.
            ShowAd("intervalexitgame", new ExitAdListener(), 1, false);
        }

        public class ExitAdListener implements IDuckAdsListener {
            @Override
            public void onAdsCurrentState(final int state) {
                // 关闭游戏
                mainActivity.finish();
            }
        }
    }
    /**
     * endregion
     */
}
