/*
 * Launcher widget view that inflates a layout of four digit ImageViews and a date TextView, and
 * starts a clock intent when tapped. A ClockTicker runnable is posted on the view's Handler.
 * TimeTickReceiver posts it again on time broadcasts, and ScreenStateReceiver stops or resumes the
 * time receiver as the screen turns off or on. Attaching, detaching and window visibility changes
 * register and unregister the receivers. Boolean flags keep each receiver registered at most once.
 */
package com.huawei.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.launcher.LauncherKKWidgetHostView;
import com.huawei.widget.clock.ClockIntentHelper;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DigitalClockWidget extends LauncherKKWidgetHostView {
    /**
     * Drawable ids from number_0 through number_9 in order, so index n holds number_n.
     */
    static final int[] digitDrawables;
    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * these flags guard both the register and the unregister calls.
     */
    private boolean timeReceiverRegistered;
    private boolean screenReceiverRegistered;
    /**
     * Each receiver is created once per widget and reused across every register and unregister
     * cycle.
     */
    private final BroadcastReceiver timeReceiver = new TimeTickReceiver(this);
    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    private View digitalParent;
    TextView dateText;
    /**
     * Created in the constructor, so it is bound to the Looper of the thread that builds the view.
     */
    Handler handler;
    Intent launchIntent;
    ImageView minuteDigit;
    ImageView minuteTens;
    /**
     * Posted on attach, on becoming visible, on screen on and on every time broadcast. Detaching
     * or going GONE removes pending posts.
     */
    ClockTicker tickRunnable;
    ImageView hourDigit;
    ImageView hourTens;

    static {
        digitDrawables = new int[]{R.drawable.number_0, R.drawable.number_1, R.drawable.number_2, R.drawable.number_3, R.drawable.number_4, R.drawable.number_5, R.drawable.number_6, R.drawable.number_7, R.drawable.number_8, R.drawable.number_9};
    }

    public DigitalClockWidget(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.text_clock_widget, this);
        this.digitalParent = this.findViewById(R.id.digital_parent);
        this.hourTens = (ImageView) this.findViewById(R.id.hour_tens);
        this.hourDigit = (ImageView) this.findViewById(R.id.hour_digit);
        this.minuteTens = (ImageView) this.findViewById(R.id.minute_tens);
        this.minuteDigit = (ImageView) this.findViewById(R.id.minute_digit);
        this.dateText = (TextView) this.findViewById(R.id.digital_date);
        this.tickRunnable = new ClockTicker(this);
        this.handler = new Handler();
        // The click listener checks this for null before starting it.
        this.launchIntent = ClockIntentHelper.getClockIntent(context);
        this.digitalParent.setOnClickListener(new WidgetClickListener(this));
    }

    /**
     * The filter covers minute ticks, manual clock changes and time zone changes. It is rebuilt on
     * every call, but registration happens only once.
     */
    final void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.TIME_TICK");
        filter.addAction("android.intent.action.TIME_SET");
        filter.addAction("android.intent.action.TIMEZONE_CHANGED");
        if(!this.timeReceiverRegistered) {
            // Broadcasts are delivered on the view's own handler. Before the view is attached,
            // getHandler returns null, and delivery then falls back to the main thread.
            this.getContext().registerReceiver(this.timeReceiver, filter, null, this.getHandler());
            this.timeReceiverRegistered = true;
        }
    }

    /**
     * Safe to call repeatedly because the flag blocks a second unregister.
     */
    final void unregisterTimeReceiver() {
        if(this.timeReceiverRegistered) {
            this.getContext().unregisterReceiver(this.timeReceiver);
            this.timeReceiverRegistered = false;
        }
    }

    // Shows the current date, in Chinese format for a Chinese locale, else in English
    static void updateDate(DigitalClockWidget widget) {
        // The language comes from the locale in the resource configuration, lower-cased.
        String language = widget.getResources().getConfiguration().locale.getLanguage().toLowerCase();
        // Only zh selects the Chinese pattern; every other language uses the English one.
        if(!language.equals("zh") && !language.equals("zh_CN")) {
            String date = new SimpleDateFormat("E, dd MMM", Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
            widget.dateText.setText(date);
        }
        else {
            // This pattern gives an unpadded month, a two-digit day and the full weekday name in
            // the Chinese locale.
            String date = new SimpleDateFormat("M\u6708dd\u65e5 EEEE", Locale.CHINA)
                    .format(new Date(System.currentTimeMillis()));
            widget.dateText.setText(date);
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        // Running the ticker at attach means the display does not wait for the first time
        // broadcast.
        if(this.handler != null && this.tickRunnable != null) {
            this.handler.post(this.tickRunnable);
        }

        this.registerTimeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        // Registered without a handler, so the screen receiver runs on the main thread.
        if(!this.screenReceiverRegistered) {
            this.getContext().registerReceiver(this.screenReceiver, filter);
            this.screenReceiverRegistered = true;
        }

        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Undoes everything attach did: both receivers and any pending ticker post.
        this.unregisterTimeReceiver();
        if(this.screenReceiverRegistered) {
            this.getContext().unregisterReceiver(this.screenReceiver);
            this.screenReceiverRegistered = false;
        }

        if(this.handler != null && this.tickRunnable != null) {
            this.handler.removeCallbacks(this.tickRunnable);
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        // Any value but VISIBLE and GONE leaves ticking as it is.
        if(visibility == View.VISIBLE) {
            // When the window becomes visible, the ticker runs at once and time broadcasts resume.
            if(this.tickRunnable != null && this.handler != null) {
                this.handler.post(this.tickRunnable);
                this.registerTimeReceiver();
            }
        }
        else if(View.GONE == visibility && this.tickRunnable != null && this.handler != null) {
            // GONE stops time broadcasts and drops pending ticker posts, but the screen receiver
            // stays registered until detach.
            this.unregisterTimeReceiver();
            this.handler.removeCallbacks(this.tickRunnable);
        }

        super.onWindowVisibilityChanged(visibility);
    }
}
