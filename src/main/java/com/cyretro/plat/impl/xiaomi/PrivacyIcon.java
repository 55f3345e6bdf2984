package com.cyretro.plat.impl.xiaomi;

import android.app.Activity;

import com.cyretro.adslib.R;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.tools.FloatingView;
import com.cyretro.tools.TipHelper;

/**
 * The draggable privacy icon on the current activity; a tap opens the privacy tip.
 */
public class PrivacyIcon {
    public static void show() {
        // The activity is taken once, so a later tap opens the tip on this activity even if
        // another is current by then.
        final Activity activity = DuckAdsManager.getActivity();
        new FloatingView(activity, R.layout.privacy_icon, new FloatingView.FloatingListener() {
            @Override
            public void onClick() {
                new TipHelper(activity).showTip(activity.getString(R.string.privacy_title), activity.getString(R.string.privacy_text));
            }
        }).show();
    }
}
