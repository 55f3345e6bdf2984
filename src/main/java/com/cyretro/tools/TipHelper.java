/*
 * Shows a one-button message dialog. showTip builds a TipDialog and finds its title, body and
 * confirm views by resource name through ResourceUtil. It then sizes the window to 80% of the
 * screen width and lifts it by 15% of the screen height. Tapping confirm calls the confirm
 * listener, if one is set at that moment, then dismisses the dialog.
 */
package com.cyretro.tools;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class TipHelper {
    private Context act;

    public TipHelper(Context context) {
        act = context;
    }

    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;

    public TipHelper setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public TipHelper setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public interface OnSweetClickListener {
        public void onClick();
    }

    public void showTip(String titleText, String txt) {
        final TipDialog dialog = new TipDialog(act);
        final TextView titleView = dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), "mos_title"));

        final TextView txtinfo = dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), "mos_txtinfo"));

        final TextView btn_enter = dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), "btn_enter"));


        dialog.show();

        titleView.setText(titleText);
        txtinfo.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod lets any link spans in the text respond to taps; the transparent
        // highlight hides the colour flash on tap.
        txtinfo.setMovementMethod(LinkMovementMethod.getInstance());
        txtinfo.setText(txt);

        WindowManager m = ((WindowManager) act.getSystemService(
                Context.WINDOW_SERVICE));

        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高


        android.view.WindowManager.LayoutParams p = dialog.getWindow().

                getAttributes();  //获取对话框当前的参数值
        // Example: a 1080-pixel-wide display gives a dialog width of 864.
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕宽度的0.8
        int offset = (int) (d.getHeight() * 0.15);
        // A negative y moves the dialog up from its gravity position; for example, a
        // 1920-pixel-tall display gives p.y = -288.
        p.y = -offset;
        dialog.getWindow().

                setAttributes(p);     //设置生效

        btn_enter.setOnClickListener(new View.OnClickListener()

        {

            @Override
            public void onClick(View v) {
                //点击确定按钮事件
                if (mConfirmClickListener != null) {
                    // The field is read at click time, so a listener set after showTip is still
                    // called.
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
            }
        });

    }

}
