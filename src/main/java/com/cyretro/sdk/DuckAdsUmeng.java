/*
 * Reads the analytics app key and channel from JSON and initializes the UMConfigure analytics
 * library with them.
 */
package com.cyretro.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;

public class DuckAdsUmeng {
	
	public String umengKey = "YOUR_UMENG_APP_KEY";
	public String umengChannel = "error";
	
	/**
	 * Missing keys keep the field defaults; the result is false only when an exception is thrown.
	 */
	public boolean parse(JSONObject json) {
        boolean result = true;
        try {
        	this.umengKey = json.optString("umeng_key", "YOUR_UMENG_APP_KEY");
        	this.umengChannel = json.optString("umeng_channel", "error");
        } catch (Exception e) {
        	result = false;
        }
		return result;
	}
	
	/**
	 * preInit runs only when both key and channel are non-empty. Policy consent is submitted once,
	 * until the cached "uminit" flag is saved. UMConfigure.init sits outside the try, so it runs
	 * even if the earlier steps were skipped or threw, and its own exceptions reach the caller.
	 */
	public void init(Context context) {
        try {
            if (!TextUtils.isEmpty(this.umengKey) && !TextUtils.isEmpty(this.umengChannel)) {
                UMConfigure.preInit(context, this.umengKey, this.umengChannel);
                if (DuckAdsUtils.getCacheData(context, "uminit").isEmpty()) {
                    UMConfigure.submitPolicyGrantResult(context, true);
                    //更新配置
                    DuckAdsUtils.save(context, "uminit", "success");
                }
            }
        } catch (Exception e) {

        }

        UMConfigure.init(
                context,
                this.umengKey,
                this.umengChannel,
                UMConfigure.DEVICE_TYPE_PHONE,
                null
        );

    }
	
	/**
	 * Does nothing; the preInit call is made inside init.
	 */
	public void preInit(Context context) {}


}
