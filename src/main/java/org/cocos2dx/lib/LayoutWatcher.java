/*
 * Watches soft keyboard height and screen rotation for an activity through an invisible popup
 * window. The popup is zero pixels wide, fills the height and resizes with the input method. This
 * lets every global layout of its content view compare the display bottom with the visible frame
 * bottom. Rotation and height reach their listeners only when they differ from the last values
 * seen.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class LayoutWatcher extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    /** 键盘状态 */
    public static final int LAYOUT_HEIGHT = 0;
    /** 屏幕方向 */
    public static final int LAYOUT_ROTATION = 0;

    /** 根视图 */
    private View mRootView;
    /** Activity */
    private Activity mActivity;
    /** 键盘高度 */
    private int mOldHeight;
    /** 屏幕旋转 */
    private int mOldRotation;
    private HeightListener mHeightListener;
    private RotationListener mRotationListener;
    /**
     * 表示当前布局的变化
     */
    public interface HeightListener {
        void onHeightChanged(int height);
    }

    public LayoutWatcher(Activity activity) {
        super(activity);
        mActivity = activity;
        // 单独用一个view作为本窗口的内容
        mRootView = new View(activity);
        this.setContentView(mRootView);
        // Layout callbacks come from the popup's own view, which lays out again whenever the
        // keyboard resizes the popup window.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        this.setBackgroundDrawable(new ColorDrawable(0));
        // 设置宽度为0
        this.setWidth(0);
        // 设置高度为屏幕高度
        this.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        // 设置键盘弹出模式
        this.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置键盘模式
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        // 初始化旧的参数
        mOldRotation = 0;
        // Starting at 0 means a first layout with rotation 0 and no keyboard notifies neither
        // listener.
        mOldHeight = 0;
        // 进行显示
        init();
    }

    /**
     * 获取键盘高度
     */
    private int getKeyboardHeight(Display display) {
        // 获取当前界面可视部分
        Rect rect = new Rect();
        // Example: on a display 2400 pixels tall with an 800-pixel keyboard, the visible frame
        // ends at 1600 and the result is 800. With the keyboard hidden both bottoms are 2400,
        // giving 0.
        mRootView.getWindowVisibleDisplayFrame(rect);
        // 获取屏幕的高度
        Rect displayRect = new Rect();
        display.getRectSize(displayRect);
        // 计算具体的高度
        return displayRect.bottom - rect.bottom;
    }

    /**
     * 显示本透明窗口
     */
    public void init() {
        // Returns early if the popup is already showing, so repeated calls do not stack popups.
        if (this.isShowing() || this.mActivity == null ||
            this.mActivity.isDestroyed()) return;

        View view = this.mActivity.getWindow().getDecorView();
        // Showing is posted to the decor view so it runs once that view is attached and can supply
        // a window token.
        view.post(() -> showAtLocation(view, Gravity.NO_GRAVITY, 0, 0));
    }

    @Override
    public void onGlobalLayout() {
        if (this.mActivity == null || this.mActivity.isDestroyed()) return;

        Display display = this.mActivity.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        // ROTATION_0 and ROTATION_180 both map to 0, so turning the device upside down is not
        // reported.
        if (rotation == Surface.ROTATION_90) {
            rotation = 90;
        } else if (rotation == Surface.ROTATION_270) {
            rotation = 270;
        } else {
            rotation = 0;
        }

        if (mOldRotation != rotation) {
            mOldRotation = rotation;
            // 通知旋转点
            if (mRotationListener != null) {
                mRotationListener.onRotationChanged(mOldRotation);
            }
        }

        int height = getKeyboardHeight(display);
        if (mOldHeight != height) {
            mOldHeight = height;
            if (mHeightListener != null) {
                mHeightListener.onHeightChanged(mOldHeight);
            }
        }
    }

    /**
     * Returns this so the setters can be chained.
     */
    public LayoutWatcher setHeightListener(HeightListener heightListener) {
        mHeightListener = heightListener;
        return this;
    }

    public LayoutWatcher setRotationListener(RotationListener rotationListener) {
        mRotationListener = rotationListener;
        return this;
    }

    public interface RotationListener {
        void onRotationChanged(int rotation);
    }
}
