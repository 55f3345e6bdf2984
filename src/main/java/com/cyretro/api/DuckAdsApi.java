/*
 * Static entry points that pass each game call straight to DuckAdsManager, either with the same
 * arguments or with none. The two static setters only store into this class's own fields and are
 * not forwarded.
 */
package com.cyretro.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.cyretro.sdk.DuckAdsManager;

public final class DuckAdsApi {
    public static Class<?> CustomActivity = null;
    public static Application App;

    /**
     * DuckHealthActivity opens the class from DuckAdsManager.GetAdsGameValue(), not from this
     * field.
     */
    public static void setCustomActivity(Class<?> customActivity) {
        CustomActivity = customActivity;
    }

    public static void setApplication(Application _app) {
        App = _app;
    }

    public static  void applicationInit(Application application, DuckAdsGameValue gameValue){
        DuckAdsManager.initApp(application,gameValue);
    }

    public static void mainActivityInit(Activity activity){
        DuckAdsManager.initMainActivity(activity);
    }
    public static void onResume(Context context){
        DuckAdsManager.onResume(context);
    }
    public static void onPause(Context context){
        DuckAdsManager.onPause(context);
    }
    /**
     * The activity's onDestroy maps to DuckAdsManager.destroyAll, not to a method of the same
     * name.
     */
    public static void onDestroy(Context context){
        DuckAdsManager.destroyAll(context);
    }
    public static void  exitGame(){
        DuckAdsManager.exit();
    }
    public static void showToast(String _mess){
        DuckAdsManager.showToast(_mess);
    }


    /**
     * posName, index and listener pass straight through; no checks are made here.
     */
    public static void showAD(String posName, int index, IDuckAdsListener listener ){
        DuckAdsManager.ShowAd(posName,index,listener);
    }
    public static  void hideBanner(){
        DuckAdsManager.hideBanner();
    }

}
