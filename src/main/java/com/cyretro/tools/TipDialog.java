package com.cyretro.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.cyretro.adslib.R;

/**
 * The tip dialog: title mos_title, text mos_txtinfo and the button btn_enter.
 */
public class TipDialog extends Dialog {
    public TipDialog(Context context) {
        super(context);
        // Must come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tip_dialog);
    }
}
