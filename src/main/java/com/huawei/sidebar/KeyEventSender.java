/*
 * Builds a back-key event stamped with the current uptime and posts two do-nothing runnables to
 * the caller's handler, one at once and one after 20 ms.
 */
package com.huawei.sidebar;

import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

public final class KeyEventSender
{
    public static void sendBackKey(final Handler handler)
    {
        Runnable r1 = new EmptyRunnable();
        long now = SystemClock.uptimeMillis();
        // The repeat count is 0, the device is the virtual keyboard, and the flags mark the event
        // as coming from the system as a virtual hard key.
        KeyEvent backKeyEvent = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                KeyEvent.FLAG_FROM_SYSTEM | KeyEvent.FLAG_VIRTUAL_HARD_KEY, 1);
        KeyEvent.changeAction(backKeyEvent, KeyEvent.ACTION_UP);
        handler.post(r1);
        Runnable r2 = new DelayedEmptyRunnable();

        // This runs on the handler's thread at least 20 ms after posting, and therefore after r1.
        handler.postDelayed(r2, 20L);
    }
  
}
