/*
 * Robolectric tests for SwitchWidgetView, a four-tile view built for a widget id. Each tile shows
 * one switch of the saved order, with an icon that follows system state, and a tap toggles the
 * matching system setting. The more button opens SettingSwitchActivity for the same id. An update
 * broadcast redraws the tiles only when its WidgetId matches. Every test starts from placeWidget,
 * which puts a widget with id 7 into a live activity's content frame.
 */
package com.huawei.switchwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SwitchWidgetViewTest {
    /**
     * The controller and host keep the activity alive for the test; widget is the view under test,
     * created anew before every test.
     */
    private ActivityController<Activity> controller;
    private Activity host;
    private SwitchWidgetView widget;

    @Before
    public void placeWidget() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        host = controller.get();
        widget = new SwitchWidgetView(host, 7);
        ((FrameLayout) host.findViewById(android.R.id.content)).addView(widget);
        // Drains anything the widget posted while being attached, so its icons are in place when a
        // test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the drawable resource id Robolectric recorded when the image's drawable was created.
     * It is package-private so SettingSwitchActivityTest can read widget tiles the same way.
     */
    static int iconOf(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private ImageView tile(int id) {
        return (ImageView) widget.findViewById(id);
    }

    @Test
    public void showsFourSwitchesOfTheDefaultOrder() {
        WifiManager wifi = (WifiManager) host.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Position 1 must follow the current Wi-Fi state. Data at position 2 may be on or off,
        // since the test sets neither.
        assertEquals(wifi.isWifiEnabled() ? R.drawable.switchwidget_wifi_on : R.drawable.switchwidget_wifi_off,
                iconOf(tile(R.id.position_1)));
        assertTrue(iconOf(tile(R.id.position_2)) == R.drawable.switchwidget_data_on
                || iconOf(tile(R.id.position_2)) == R.drawable.switchwidget_data_off);
        // Sound at position 3 is expected on; position 4 is only checked for having some icon.
        assertEquals(R.drawable.switchwidget_sound_on, iconOf(tile(R.id.position_3)));
        assertTrue(tile(R.id.position_4).getDrawable() != null);
    }

    @Test
    public void tappingWifiTogglesItInTheSystem() {
        WifiManager wifi = (WifiManager) host.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is forced off first, so the two taps give a known off, on, off sequence, each
        // checked both in WifiManager and on the icon.
        wifi.setWifiEnabled(false);
        tile(R.id.position_1).performClick();
        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.switchwidget_wifi_on, iconOf(tile(R.id.position_1)));
        tile(R.id.position_1).performClick();
        assertFalse(wifi.isWifiEnabled());
        assertEquals(R.drawable.switchwidget_wifi_off, iconOf(tile(R.id.position_1)));
    }

    @Test
    public void tappingSoundCyclesTheRingerMode() {
        AudioManager audio = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
        // Starting from normal, each tap steps the ringer from normal to vibrate, to silent, and
        // back to normal. The icon is checked at vibrate and again back at normal.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        tile(R.id.position_3).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(R.drawable.switchwidget_sound_vibrate, iconOf(tile(R.id.position_3)));
        tile(R.id.position_3).performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        tile(R.id.position_3).performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(R.drawable.switchwidget_sound_on, iconOf(tile(R.id.position_3)));
    }

    @Test
    public void aRingerChangeElsewhereIsShown() {
        AudioManager audio = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
        // The mode is changed outside the widget. Only the broadcast, followed by the idle, lets
        // the widget redraw tile 3.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        host.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.switchwidget_sound_vibrate, iconOf(tile(R.id.position_3)));
    }

    @Test
    public void moreOpensTheSettingsOfThisWidget() {
        widget.findViewById(R.id.more).performClick();
        // The started intent must target SettingSwitchActivity and carry this widget's id, 7, so
        // the settings screen edits the right order.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingSwitchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("WidgetId", 0));
    }

    @Test
    public void anUpdateForThisWidgetShowsTheSavedOrder() {
        // Entries 0 and 2 of the saved order for id 7 are swapped, so Wifi, Data, Sound becomes
        // Sound, Data, Wifi.
        java.util.List order = com.huawei.switchwidget.util.SwitchOrder.getSwitchOrder(host, 7);
        java.util.Collections.swap(order, 0, 2);
        com.huawei.switchwidget.util.SwitchOrder.saveSwitchOrder(host, 7, order);
        // An update addressed to id 8 must be ignored, so Sound stays on tile 3 even though the
        // saved order has moved it.
        host.sendBroadcast(new Intent("com.huawei.switchwidget.ACTION_SWITCH_WIDGET_UPDATE").putExtra("WidgetId", 8));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.switchwidget_sound_on, iconOf(tile(R.id.position_3)));
        // The update for id 7 reloads the saved order and puts Sound on tile 1.
        host.sendBroadcast(new Intent("com.huawei.switchwidget.ACTION_SWITCH_WIDGET_UPDATE").putExtra("WidgetId", 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.switchwidget_sound_on, iconOf(tile(R.id.position_1)));
    }

    @Test
    public void aWidgetMovedOnTheDesktopKeepsWorking() {
        FrameLayout content = (FrameLayout) host.findViewById(android.R.id.content);
        // Removing and re-adding the view runs the detach and attach paths once more; clicks and
        // the update broadcast must still work afterwards.
        content.removeView(widget);
        content.addView(widget);
        AudioManager audio = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        tile(R.id.position_3).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        // After the re-attach, the update broadcast still reaches the widget, and tile 3 shows the
        // vibrate icon set by the tap.
        host.sendBroadcast(new Intent("com.huawei.switchwidget.ACTION_SWITCH_WIDGET_UPDATE").putExtra("WidgetId", 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.switchwidget_sound_vibrate, iconOf(tile(R.id.position_3)));
    }
}
