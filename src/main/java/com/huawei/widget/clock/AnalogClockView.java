/*
 * Hosts a themed analog clock whose hands are set by tickRunnable, posted to a handler. That
 * runnable is posted on creation, on attach and whenever the window becomes visible. While the
 * window is visible, startPolling runs a poll thread, and stopPolling clears running when the
 * window is hidden or the view detaches. Receivers for time, screen and a refresh action are
 * registered on attach and removed on detach. receiversRegistered guards both, so neither is done
 * twice.
 */
package com.huawei.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.huawei.launcher.LauncherKKWidgetHostView;
import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * The themed analog clock: a dial and three hands. The hands move on the time broadcasts and, while the
 * clock is on screen, once a second; a tap opens the theme settings, whose pick reloads the images.
 */
public class AnalogClockView extends LauncherKKWidgetHostView {
    /** The compact layout has no second hand. */
    static boolean compactLayout = false;

    ImageView dial;
    ImageView hourHand;
    ImageView minuteHand;
    ImageView secondHand;
    /**
     * Created on the constructing thread, so posted work runs on that thread's looper.
     */
    Handler handler = new Handler();
    Runnable tickRunnable = new ClockHandsUpdater(this);
    /**
     * Set by startPolling and cleared by stopPolling; volatile so the change is seen across
     * threads, including the poll thread.
     */
    volatile boolean running;
    /** The screen size: the poll redraws only while the clock lies within it. */
    int widthLimit;
    int heightLimit;
    private final BroadcastReceiver timeReceiver = new TimeTickReceiver(this);
    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    private final BroadcastReceiver refreshReceiver = new RefreshReceiver(this);
    /**
     * Keeps registration paired with removal. A repeated attach does not register twice, and a
     * detach without registration does not call unregisterReceiver, which throws for a receiver
     * that is not registered.
     */
    private boolean receiversRegistered;

    public AnalogClockView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.analog_clock_widget, this);
        dial = (ImageView) findViewById(R.id.clock_dial);
        hourHand = (ImageView) findViewById(R.id.clock_hour);
        minuteHand = (ImageView) findViewById(R.id.clock_minute);
        secondHand = (ImageView) findViewById(R.id.clock_second);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        widthLimit = metrics.widthPixels;
        heightLimit = metrics.heightPixels;
        // The dial and the outer view take separate click listeners; a tap on the dial is consumed
        // there and does not reach the outer listener.
        dial.setOnClickListener(new FirstClickListener(this));
        setOnClickListener(new SecondClickListener(this));
        // Queues the theme load and a hand update even before the view is attached.
        refresh();
    }

    final void openThemeSettings() {
        ClockSettingActivity.start(getContext(), 102, false);
    }

    /** Loads the images of the stored theme, then sets the hands. */
    final void refresh() {
        // Posted in this order on one handler, so the hands are set after the theme images load.
        handler.post(new ThemeIconUpdater(this));
        handler.post(tickRunnable);
    }

    final void startPolling() {
        // The guard stops a second call from starting another thread while running is still set.
        if (!running) {
            running = true;
            new VisibilityPollThread(this, (byte) 0).start();
        }
    }

    final void stopPolling() {
        // Only clears the flag; no thread is interrupted here.
        running = false;
    }

    final void setSecondHandVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hand takes no layout space.
        secondHand.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!receiversRegistered) {
            IntentFilter time = new IntentFilter();
            time.addAction(Intent.ACTION_TIME_TICK);
            time.addAction(Intent.ACTION_TIME_CHANGED);
            time.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            getContext().registerReceiver(timeReceiver, time);
            IntentFilter screen = new IntentFilter();
            screen.addAction(Intent.ACTION_SCREEN_ON);
            screen.addAction(Intent.ACTION_SCREEN_OFF);
            getContext().registerReceiver(screenReceiver, screen);
            getContext().registerReceiver(refreshReceiver, new IntentFilter("action_clock_view_update"));
            receiversRegistered = true;
        }
        // Sets the hands on every attach, whether or not the receivers were just registered.
        handler.post(tickRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPolling();
        // Drops any queued hand update so none runs after detach.
        handler.removeCallbacks(tickRunnable);
        if (receiversRegistered) {
            getContext().unregisterReceiver(timeReceiver);
            getContext().unregisterReceiver(screenReceiver);
            getContext().unregisterReceiver(refreshReceiver);
            receiversRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // INVISIBLE and GONE both stop the poll. Becoming visible sets the hands at once and
        // restarts it.
        if (visibility == View.VISIBLE) {
            handler.post(tickRunnable);
            startPolling();
        } else {
            stopPolling();
        }
    }
}
