package com.huawei.sidebar;

import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;

public final class KeyEventSender
{
    /**
     * Posts one runnable at once and one 20 ms later; the handler must not be null.
     */
    public static void sendBackKey(final Handler handler)
    {
        Runnable r1 = new EmptyRunnable();
        long now = SystemClock.uptimeMillis();
        KeyEvent backKeyEvent = new KeyEvent(now, now, 0, KeyEvent.KEYCODE_BACK, 0, 0, -1, 0, 72, 1);
        KeyEvent.changeAction(backKeyEvent, 1);
        handler.post(r1);
        Runnable r2 = new DelayedEmptyRunnable();

        handler.postDelayed(r2, 20L);
    }
  
}
