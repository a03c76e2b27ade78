package com.huawei.notificationtoolbar;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * The boost toast: a small window near the bottom of the screen with the boost icon and the
 * amount of memory freed. CleanToastHandler drives it: 1 shows it (the icon spins in), 2 fades it
 * out 1.5 s after the show animation, 3 takes the window away once the fade has ended.
 */
public final class CleanToastView extends FrameLayout {
    final Handler handler = new CleanToastHandler(this);
    View backgroundView;
    TextView messageView;
    ImageView iconView;

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private ObjectAnimator fadeAnimator;

    public CleanToastView(Context context) {
        super(context);
        inflate(context, R.layout.clean_toast, this);
        backgroundView = findViewById(R.id.clean_toast_background);
        messageView = (TextView) findViewById(R.id.clean_toast_message);
        iconView = (ImageView) findViewById(R.id.clean_toast_icon);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // A service has no window of its own, so the toast is an overlay window that takes no
        // touches or focus.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_TOAST;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.y = (int) (96 * context.getResources().getDisplayMetrics().density);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    /** Puts the toast on screen and plays the show animation; its end schedules the hide. */
    void show() {
        handler.removeMessages(2);
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        handler.removeMessages(3);
        if (getParent() == null) {
            try {
                windowManager.addView(this, params);
            } catch (Exception e) {
                // no overlay permission: there is nothing to show the toast in
                return;
            }
        }
        backgroundView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(iconView, View.ROTATION, 0f, 360f));
        set.setDuration(500L);
        set.addListener(new ToastAnimatorListener(this));
        set.start();
    }

    /** Fades the toast out; the fade's end hides the views and sends message 3. */
    void hide() {
        ObjectAnimator fade = ObjectAnimator.ofFloat(this, View.ALPHA, getAlpha(), 0f);
        fadeAnimator = fade;
        fade.setDuration(300L);
        fade.addListener(new ToastFadeOutAnimatorListener(this));
        fade.start();
    }

    /** Takes the toast window away. */
    void onHideFinished() {
        if (getParent() != null) {
            windowManager.removeView(this);
        }
    }
}
