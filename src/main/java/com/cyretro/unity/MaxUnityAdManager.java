/*
 * Answers a Unity-facing ad plugin interface. The public load and show methods build JSON events
 * and send them back to the Unity object "MaxSdkCallbacks" through its ForwardEvent method. Load
 * calls, app-open shows and banner creation report success after a fixed delay on a Handler, and
 * nothing is actually loaded. Interstitial, rewarded and banner shows hand off to GameApi or
 * DuckAdsManager. Every event passes through forwardUnityEvent or forwardUnityEventWithArgs, which
 * queue the send on one shared static executor.
 */
package com.cyretro.unity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.cyretro.api.DuckAdsApi;
import com.cyretro.sdk.AppLovinSdkConfiguration;
import com.cyretro.sdk.DuckAdsLog;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsPosItem;
import com.cyretro.tools.TipHelper;
import com.unity3d.player.UnityPlayer;
import com.yyxx.buin.activity.MyMainActivity;

import gamelib.GameApi;
import gamelib.api.IRewardCall;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

/**
 处理Unity SDK的具体实现
 */
public class MaxUnityAdManager {

    private static final String VERSION = "2.3.0";
    private static final String TAG = "MaxUnityAdManager";

    private final Map<String, String> mAdViewPositions;
    private static BackgroundCallback backgroundCallback;
    private static final String SERIALIZED_KEY_VALUE_PAIR_SEPARATOR = Character.toString( (char) 29 ); // Group separator
    private static final String SERIALIZED_KEY_VALUE_SEPARATOR = Character.toString( (char) 28 ); // File separator

    public MaxUnityAdManager() {
        mAdViewPositions = new HashMap<String, String>( 2 );
    }

    /**
     * Public entry point that always targets Unity rather than the background callback.
     */
    public static void forwardUnityEvent(JSONObject parameters) {

        forwardUnityEvent( parameters, false );
    }

    /**
     * The JSONObject is converted to a string only when the queued task runs, so any change made
     * to it after this call returns may still appear in the sent event. When isBackground is true,
     * the string goes to the static backgroundCallback instead of UnitySendMessage.
     */
    private static void forwardUnityEvent(final JSONObject parameters, final boolean isBackground) {
        // 子线程处理事件
        sThreadPoolExecutor.execute( new Runnable()
        {
            @Override
            public void run() {
                String propsStr = parameters.toString();
                if (isBackground) {
                    backgroundCallback.onEvent( propsStr );
                } else {
                    UnityPlayer.UnitySendMessage( "MaxSdkCallbacks", "ForwardEvent", propsStr);
                }
            }
        } );
    }

    /**
     * Shared by every instance, with three core threads. Tasks submitted back to back may run on
     * different threads at once, so submission order alone does not fix the order in which Unity
     * receives them.
     */
    private static final ScheduledThreadPoolExecutor sThreadPoolExecutor = new ScheduledThreadPoolExecutor( 3, new SdkThreadFactory() );

    private static class SdkThreadFactory
            implements ThreadFactory {

        @Override
        public Thread newThread(Runnable runnable) {
            // The threads are daemons, so they never keep the process alive. Every worker gets
            // this name, maximum priority and a handler that logs under TAG.
            Thread thread = new Thread( runnable, "AppLovinSdk:Max-Unity-Plugin:shared" );
            thread.setDaemon( true );
            thread.setPriority( Thread.MAX_PRIORITY );
            thread.setUncaughtExceptionHandler( new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable throwable) {
                    Log.e( TAG, "Caught unhandled exception", throwable );
                }
            } );
            return thread;
        }
    }

    /**
     * Receives the same JSON string that would otherwise be sent to Unity.
     */
    public interface BackgroundCallback {
        void onEvent(String parameters);
    }

    public interface Listener {
        void onSdkInitializationComplete(AppLovinSdkConfiguration configuration);
    }

    /**
     * Returns a String representation of the property bag for serialization in-transit
     * over JNI/between platforms.
     */
    public static String propsStrFromDictionary(Map<String, String> dictionary) {
        // Writes one "key=value\n" line per entry, so {name=OnVariablesUpdatedEvent} becomes
        // "name=OnVariablesUpdatedEvent\n". An empty map yields "". Line order follows the map's
        // iteration order, and '=' or newlines inside keys or values are not escaped.
        StringBuilder builder = new StringBuilder( 64 );
        for (Map.Entry<String, String> entry : dictionary.entrySet()) {
            builder.append( entry.getKey() );
            builder.append( "=" );
            builder.append( entry.getValue() );
            builder.append( "\n" );
        }
        return builder.toString();
    }


    public void initializeSdkWithCompletionHandler(final String pluginVersion, final String sdkVersion, final String sdkPlugin, final BackgroundCallback callback,
                                                   final Listener listener) {

        // All five arguments are ignored. Initialization is reported as finished at once, with a
        // fixed consent state of "0" and country code "zh_CN".
        JSONObject postInit = new JSONObject();
        JsonUtils.putString( postInit, "name", "OnSdkInitializedEvent" );
        JsonUtils.putString( postInit, "consentDialogState",  "0" );
        JsonUtils.putString( postInit, "countryCode", "zh_CN" );
        forwardUnityEvent(postInit);
    }


    public void trackEvent( final String eventName, final String serializedParameters)
    {

    }


    private static Map<String, String> deserializeEventParameters(final String parameters) {
        // Null or empty input returns the immutable empty map.
        if (!TextUtils.isEmpty( parameters )) {
            // String.split takes a regex, but these control characters carry no regex meaning, so
            // they split literally.
            final String[] keyValuePairs = parameters.split( SERIALIZED_KEY_VALUE_PAIR_SEPARATOR );
            final Map<String, String> keyValueMap = new HashMap<String, String>( keyValuePairs.length );

            for (final String keyValuePair : keyValuePairs) {
                final String[] keyValueArray = keyValuePair.split( SERIALIZED_KEY_VALUE_SEPARATOR );

                if (keyValueArray.length != 2) continue;

                final String key = keyValueArray[0];
                final String value = keyValueArray[1];

                keyValueMap.put( key, value );
            }

            return keyValueMap;
        } else {
            return Collections.emptyMap();
        }
    }

    private JSONObject getAdInfo(final String adUnitIdentifier) {
        // Only adUnitId carries a caller value. Placement is the literal "str", waterfallInfo is
        // an empty object, and every other field is an empty string.
        JSONObject adInfo = new JSONObject();
        JsonUtils.putString( adInfo, "adUnitId", adUnitIdentifier );
        JsonUtils.putString( adInfo, "adFormat", "" );
        JsonUtils.putString( adInfo, "networkName", "" );
        JsonUtils.putString( adInfo, "networkPlacement", "" );
        JsonUtils.putString( adInfo, "creativeId", "" );
        JsonUtils.putString( adInfo, "placement", "str" );
        JsonUtils.putString( adInfo, "revenue", "" );
        JsonUtils.putString( adInfo, "revenuePrecision", "" );
        JsonUtils.putJSONObject( adInfo, "waterfallInfo", createAdWaterfallInfo() );
        JsonUtils.putString( adInfo, "dspName", "" );
        return adInfo;
    }

    private JSONObject createAdWaterfallInfo() {
        return new JSONObject();
    }

    private JSONObject getDefaultAdEventParameters(final String eventName, final String adUnitId) {
        // Events built here differ only in "name" and "adUnitId".
        JSONObject parameters = getAdInfo( adUnitId );
        JsonUtils.putString( parameters, "name", eventName );
        return parameters;
    }

    /**
     * Unlike forwardUnityEvent, this sends the key=value text from propsStrFromDictionary, not
     * JSON.
     */
    private static void forwardUnityEventWithArgs(final Map<String, String> args) {
        sThreadPoolExecutor.execute( new Runnable()
        {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage( "MaxSdkCallbacks", "ForwardEvent", propsStrFromDictionary( args ) );
            }
        } );
    }

    public void createBanner(final String adUnitIdentifier, final String bannerPosition) {
        DuckAdsLog.log("createBanner " + adUnitIdentifier);
        // new Handler() binds to the calling thread's Looper, so the caller must be on a thread
        // that has one. On Android, a thread without a Looper makes this constructor throw.
        // bannerPosition is ignored.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                forwardUnityEvent(getDefaultAdEventParameters("OnBannerAdLoadedEvent", adUnitIdentifier));
            }
        }, 1500);
    }

    /**
     * Immutable width and height in dp.
     */
    private static class BannerSize {
        private final int mWidthDp;
        private final int mHeightDp;

        private BannerSize(int widthDp, int heightDp) {
            mWidthDp = widthDp;
            mHeightDp = heightDp;
        }

    }

    public void setBannerBackgroundColor(final String adUnitIdentifier, final String hexColorCode) {
    }

    public void setBannerPlacement(final String adUnitIdentifier, final String placement) {
    }

    public void setBannerExtraParameter(final String adUnitIdentifier, final String key, final String value) {
    }


    public void showBanner( final String adUnitIdentifier) {
        // Shows the "banneringame" position only when it is configured and
        // doPeriodTimeGroupCanShow allows it. Otherwise nothing happens. No Unity event is sent in
        // either case, and adUnitIdentifier is not used.
        DuckAdsPosItem adPositon = DuckAdsManager.adsController.getDuckAdsPosItem("banneringame");
        if(adPositon != null && DuckAdsManager.adsController.doPeriodTimeGroupCanShow(adPositon)) {
            DuckAdsManager.ShowAd("banneringame", new DuckAdsManager.DuckAdsListenerEmpty(), 1, false);
        }
    }

    public void hideBanner( final String adUnitIdentifier) {
        DuckAdsLog.log("hideBanner " + adUnitIdentifier);
        // Hides through DuckAdsApi for any id, since the id is only logged.
        DuckAdsApi.hideBanner();
    }

    public void destroyBanner(final String adUnitIdentifier) {
        DuckAdsLog.log("destroyBanner " + adUnitIdentifier);
    }

    /**
     * This overload only logs its input and sends no OnSdkInitializedEvent, unlike the
     * five-argument overload.
     */
    public void initializeSdkWithCompletionHandler(final String serializedParameters, final Listener listener) {
        DuckAdsLog.log(serializedParameters);
    }

    public void onVariablesUpdate(Bundle extraParameters) {
        // extraParameters is ignored. The event carries only its name and is sent in key=value
        // form, not JSON.
        Map<String, String> args = new HashMap<String, String>( 1 );
        args.put( "name", "OnVariablesUpdatedEvent" );
        forwardUnityEventWithArgs( args );
    }

    public void loadVariables() {
    }

    public void loadAppOpenAd(final String adUnitIdentifier) {
        // Uses the same Looper requirement and 1500 ms delay as createBanner.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                forwardUnityEvent(getDefaultAdEventParameters("OnAppOpenAdLoadedEvent", adUnitIdentifier));
            }
        }, 1500);
    }

    public void showAppOpenAd(final String adUnitIdentifier, final String serializedParameters, final String placement) {
        // After 1200 ms, Displayed and Hidden are queued back to back, and nothing is shown.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                forwardUnityEvent(getDefaultAdEventParameters("OnAppOpenAdDisplayedEvent", adUnitIdentifier));
                forwardUnityEvent(getDefaultAdEventParameters("OnAppOpenAdHiddenEvent", adUnitIdentifier));
            }
        }, 1200);
    }

    public void loadInterstitial(final String adUnitIdentifier) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                forwardUnityEvent(getDefaultAdEventParameters("OnInterstitialLoadedEvent", adUnitIdentifier));
            }
        }, 1500);
    }

    public void showInterstitial(final String adUnitIdentifier, final String serializedParameters) {
        // For example, id "abc" with parameters "p" gives "var1:abc var2:p".
        String varstr = "var1:" + adUnitIdentifier + " var2:" + serializedParameters;
        GameApi.postShowInter("intervalmainmenu", varstr);

        // Displayed and Hidden are queued right after postShowInter returns, without waiting on
        // any result from it.
        forwardUnityEvent(getDefaultAdEventParameters("OnInterstitialDisplayedEvent", adUnitIdentifier));
        forwardUnityEvent(getDefaultAdEventParameters("OnInterstitialHiddenEvent", adUnitIdentifier));
    }

    public void setInterstitialExtraParameter(final String adUnitIdentifier, final String key, final String value) {
    }

    /**
     * Always true, so callers that check readiness before showing are never held back.
     */
    public boolean isInterstitialReady(final String adUnitIdentifier) {
        DuckAdsLog.log("isInterstitialReady " + adUnitIdentifier);
        return true;
    }

    public void loadRewardedAd(final String adUnitIdentifier) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                forwardUnityEvent(getDefaultAdEventParameters("OnRewardedAdLoadedEvent", adUnitIdentifier));
            }
        }, 1500);
    }

    public void showRewardedAd(final String adUnitIdentifier, final String serializedParameters) {
        DuckAdsLog.log( "showRewardedVideo " + "placementId: <s:" + adUnitIdentifier + " s2:" + serializedParameters + ">" );

        // When GameApi reports no video, a tip is shown and Displayed then Hidden are still sent,
        // with no reward event.
        if(!GameApi.isVideoReady()){
            TipHelper tipHelper = new TipHelper(MyMainActivity.sInstance);
            tipHelper.showTip("暂无网络", "请稍后再试");
            forwardUnityEvent(getDefaultAdEventParameters("OnRewardedAdDisplayedEvent", adUnitIdentifier));
            forwardUnityEvent(getDefaultAdEventParameters("OnRewardedAdHiddenEvent", adUnitIdentifier));
            return;
        }

        // Displayed is queued before postShowVideo, so Unity sees it before any reward result
        // arrives.
        forwardUnityEvent(getDefaultAdEventParameters("OnRewardedAdDisplayedEvent", adUnitIdentifier));
        GameApi.postShowVideo(new IRewardCall() {
            @Override
            public void onReward(final boolean suc, String info)
            {
                // The Handler binds to the Looper of whichever thread calls onReward, so that
                // thread must have one. After 300 ms, the reward event is queued only when suc is
                // true, and Hidden is queued either way.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (suc == true){
                            JSONObject parameters = getDefaultAdEventParameters("OnRewardedAdReceivedRewardEvent", adUnitIdentifier);
                            // rewardLabel carries the raw serializedParameters string, and the
                            // amount is fixed at "1".
                            JsonUtils.putString(parameters, "rewardLabel", serializedParameters);
                            JsonUtils.putString(parameters, "rewardAmount", "1");
                            forwardUnityEvent(parameters);
                        }
                        forwardUnityEvent(getDefaultAdEventParameters("OnRewardedAdHiddenEvent", adUnitIdentifier));
                    }
                }, 300);

            }
        }, adUnitIdentifier);
    }

    public void onUserRewarded( final String adUnitIdentifier)
    {
        // Queues three key=value events in the order Displayed, Reward, Hidden. Here rewardAmount
        // is "0" and rewardLabel is "OK", unlike showRewardedAd's "1".
        Map<String, String> displayedArgs = new HashMap<String, String>( 2 );
        displayedArgs.put( "name", "OnRewardedAdDisplayedEvent" );
        displayedArgs.put( "adUnitId", adUnitIdentifier );

        Map<String, String> rewardedArgs = new HashMap<String, String>( 4 );
        rewardedArgs.put( "name", "OnRewardedAdReceivedRewardEvent" );
        rewardedArgs.put( "adUnitId", adUnitIdentifier );
        rewardedArgs.put( "rewardLabel", "OK" );
        rewardedArgs.put( "rewardAmount", "0" );

        Map<String, String> hiddenArgs = new HashMap<String, String>( 2 );
        hiddenArgs.put( "name", "OnRewardedAdHiddenEvent" );
        hiddenArgs.put( "adUnitId", adUnitIdentifier );

        forwardUnityEventWithArgs( displayedArgs );
        forwardUnityEventWithArgs( rewardedArgs );
        forwardUnityEventWithArgs( hiddenArgs );
    }

    public void setRewardedAdExtraParameter(final String adUnitIdentifier, final String key, final String value) {
    }

    /**
     * Always true. Real availability is checked only inside showRewardedAd through
     * GameApi.isVideoReady.
     */
    public boolean isRewardedAdReady(final String adUnitIdentifier) {
        DuckAdsLog.log("isRewardedAdReady " + adUnitIdentifier);
        return true;
    }

}
