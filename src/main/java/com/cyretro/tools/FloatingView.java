/*
 * Builds a square draggable overlay, added to the Activity's WindowManager as an application
 * window, whose side length follows the screen density. onTouchEvent moves the window with the
 * finger by setting the LayoutParams x and y to the raw touch point minus the touch offset inside
 * the view. When a drag is released, the window snaps to the nearer left or right edge, and a
 * press shorter than 100 ms is reported as a click to the FloatingListener. Callers construct it,
 * optionally call setPosition, then call show; destory removes it.
 */
package com.cyretro.tools;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class FloatingView extends RelativeLayout {
    /**
     * Static, so every instance shares the display size read by whichever constructor ran last.
     */
    public static int screenWidth;

    public static int screenHeight;
    private static final int LEFT = 0x0000;
    private static final int RIGHT = 0x0001;
    private static final int TOP = 0x0003;
    private static final int BUTTOM = 0x0004;
    private float x = 0;

    /**
     * This initializer runs before the constructor reads the display, so it uses screenHeight from
     * an earlier instance, or 0 for the first one.
     */
    private float y = screenHeight / 2.0F;

    private WindowManager.LayoutParams wmParams;

    private WindowManager wm;

    private View mView;
    private boolean isScroll;

    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Side length in pixels of the square window, chosen by dpi(int); it is not the density
     * itself.
     */
    private int dpi;

    private FloatingListener floatingListener;

    public FloatingView(Activity context, int layoutId, FloatingListener listener) {
        super(context);
        // With this passed as root, the layout becomes a child of this view and inflate returns
        // the root, so mView is this view.
        mView = LayoutInflater.from(context).inflate(layoutId, this);
        //对WindowManager.LayoutParams进行设置
        wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);

        DisplayMetrics displayMetrics = new DisplayMetrics();


//获取屏幕信息
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: a densityDpi of 480 falls above 320, giving a 108-pixel window.
        dpi = dpi(displayMetrics.densityDpi);
        screenWidth = wm.getDefaultDisplay().getWidth();

        screenHeight = wm.getDefaultDisplay().getHeight();
        wmParams = new WindowManager.LayoutParams();
        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.gravity = Gravity.START | Gravity.TOP;
        // FLAG_NOT_FOCUSABLE leaves key input to the window underneath.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.width = dpi;
        wmParams.height = dpi;


        floatingListener = listener;
    }

    public FloatingView(Activity context, View view, FloatingListener listener) {
        super(context);
        // The given view is only stored for getView; it is not added as a child here, and the
        // window shows this layout.
        mView = view;
        //对WindowManager.LayoutParams进行设置
        wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);

        DisplayMetrics displayMetrics = new DisplayMetrics();


//获取屏幕信息
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        dpi = dpi(displayMetrics.densityDpi);
        screenWidth = wm.getDefaultDisplay().getWidth();

        screenHeight = wm.getDefaultDisplay().getHeight();
        wmParams = new WindowManager.LayoutParams();
        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.gravity = Gravity.START | Gravity.TOP;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.width = dpi;
        wmParams.height = dpi;


        floatingListener = listener;
    }

    public View getView() {
        return mView;
    }

    /**
     * Pixel coordinates of the window's top-left corner; they apply on the first show, because
     * updateViewPosition subtracts touch offsets that are 0 outside a touch.
     */
    public FloatingView setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public void show() {
        // The view is added only when not yet attached; an attached, hidden view is made visible
        // again, as showAgain does.
        if (getParent() == null) {
            // A second addView of the same view would throw, so the view is added only while it
            // has no parent.
            wm.addView(this, wmParams);
            updateViewPosition();
        }
        this.setVisibility(View.VISIBLE);
    }

    public void showAgain() {
        this.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }

    public void destory() {
        hide();
        wm.removeViewImmediate(this);
    }

    private long startTime;
    private long endTime;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-based, so subtracting the finger's offset inside the view
        // gives the window's top-left position.
        x = event.getRawX();
        y = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press time is kept for the click test on release, and the finger's offset
                // inside the view is kept so that dragging does not make the window jump.
                startTime = System.currentTimeMillis();
                //初始化手指触摸悬浮按钮的位置（在悬浮按钮范围内的位置，如左上角位置）
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Both branches call updateViewPosition, so every move repositions the window,
                // however small the distance.
                if (isScroll) {
                    updateViewPosition();
                } else {
                    if (Math.abs(mTouchStartX - event.getX()) >= dpi / 3.0
                            || Math.abs(mTouchStartY - event.getY()) >= dpi / 3.0) {
                    }
                    updateViewPosition();

                }
                // After any move, isScroll is true, so the release snaps the window to an edge.
                isScroll = true;
                break;
            case MotionEvent.ACTION_UP:
                endTime = System.currentTimeMillis();
                // A click is judged by duration alone: a drag finished within 100 ms also fires
                // onClick, and a long press without movement does not. The listener must be
                // non-null.
                if ((endTime - startTime) < 100) {
                    floatingListener.onClick();
                }
                if (isScroll) {
                    autoView();
                }
                isScroll = false;
                // The offsets are reset so that a later updateViewPosition outside a touch places
                // the window at the raw x and y.
                mTouchStartY = 0;
                mTouchStartX = 0;
                break;
        }
        // Consuming every event keeps the MOVE and UP events coming to this view.
        return true;
    }

    //通过修改LayoutParams的x、y值决定View显示的位置
    private void updateViewPosition() {
        //x，y都是View的左上角
        wmParams.x = (int) (x - mTouchStartX);
        wmParams.y = (int) (y - mTouchStartY);
        //更新View预留的空间
        wm.updateViewLayout(this, wmParams);
    }

    private void updateViewPosition(int location) {
        if (location == LEFT) {
            wmParams.x = 0;
        } else if (location == RIGHT) {
            // Keeps the window fully on screen; for example, a width of 1080 and a size of 108
            // give x = 972.
            wmParams.x = screenWidth - dpi;
        } else if (location == TOP) {
            wmParams.y = 0;
        } else if (location == BUTTOM) {
            wmParams.y = screenHeight - dpi;
        }
        wm.updateViewLayout(this, wmParams);

    }

    // 松手后贴到较近的左右边
    private void autoView() {
        // Compares the window's centre with the screen's centre: with width 1080, size 108 and x =
        // 400, 454 < 540, so it snaps left. TOP and BUTTOM are never chosen here.
        updateViewPosition(wmParams.x + dpi / 2 < screenWidth / 2 ? LEFT : RIGHT);
    }

    public interface FloatingListener {
        void onClick();
    }

    /**
     * Maps density buckets to a window size; for example, 160 gives 48, 320 gives 96, and anything
     * above 320 gives 108.
     */
    private int dpi(int densityDpi) {
        if (densityDpi <= 120) {
            return 36;
        } else if (densityDpi <= 160) {
            return 48;
        } else if (densityDpi <= 240) {
            return 72;
        } else if (densityDpi <= 320) {
            return 96;
        } else {
            return 108;
        }
    }
}
