/*
 * Robolectric tests for the switch objects SwitchFactory builds from a tag string. Each SwitchTask
 * is bound to an ImageView and shows the current system state as an icon. On execute it either
 * changes that state or opens a settings screen, and it follows outside changes until it is
 * stopped. bound is the shared path: create by tag, then bindImage, after which the first icon is
 * already set.
 */
package com.huawei.switchwidget.switches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import com.huawei.switchwidget.SwitchTask;
import com.huawei.switchwidget.util.SwitchFactory;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class SwitchesTest {
    /**
     * One activity and one ImageView per test; a switch bound in a test draws into this same
     * image, so icon() reports what the last bound or executed switch set.
     */
    private Activity activity;
    private ImageView image;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        image = new ImageView(activity);
    }

    /**
     * For an unknown tag createSwitch returns null and bindImage would then fail, which is why
     * anUnknownTagMakesNoSwitch calls the factory directly.
     */
    private SwitchTask bound(String tag) {
        SwitchTask task = SwitchFactory.createSwitch(activity, tag);
        task.bindImage(image);
        return task;
    }

    /**
     * Reads the resource id the current drawable was created from, so icons compare as R.drawable
     * ids.
     */
    private int icon() {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads a Settings.System integer, giving -1 when the key was never written.
     */
    private int system(String name) {
        return Settings.System.getInt(activity.getContentResolver(), name, -1);
    }

    @Test
    public void bluetoothTurnsTheAdapterOnAndOff() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is disabled first, so the first execute must enable it and the second must
        // disable it, with the icon following each step.
        adapter.disable();
        SwitchTask task = bound("Bluetooth");
        task.execute();
        assertTrue(adapter.isEnabled());
        assertEquals(R.drawable.switchwidget_bluetooth_on, icon());
        task.execute();
        assertFalse(adapter.isEnabled());
        assertEquals(R.drawable.switchwidget_bluetooth_off, icon());
    }

    @Test
    public void brightnessCyclesAutoLowMediumHigh() {
        // Starting in auto mode traces the whole cycle: auto, manual 30 (level 1), 102, 255, and
        // back to auto, four executes in all. The first step also switches the mode to manual.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        SwitchTask task = bound("Brightness");
        assertEquals(R.drawable.switchwidget_brightness_auto, icon());
        task.execute();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(30, system(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(1, task.getLevel());
        task.execute();
        assertEquals(102, system(Settings.System.SCREEN_BRIGHTNESS));
        task.execute();
        assertEquals(255, system(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(R.drawable.switchwidget_brightness_high, icon());
        task.execute();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
    }

    @Test
    public void screenTimeoutStepsUpAndWrapsAround() {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 45000);
        SwitchTask task = bound("ScreenTimeout");
        // 45 s shows as the 1 min level, so the next step is 2 min.
        assertEquals(R.drawable.switchwidget_timeout_1m, icon());
        // From the 1 min level the steps go to 2 min (120000 ms), then 10 min (600000 ms), then
        // wrap to the lowest level, 15 s (15000 ms).
        task.execute();
        assertEquals(120000, system(Settings.System.SCREEN_OFF_TIMEOUT));
        task.execute();
        assertEquals(600000, system(Settings.System.SCREEN_OFF_TIMEOUT));
        task.execute();
        assertEquals(15000, system(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(R.drawable.switchwidget_timeout_15s, icon());
    }

    @Test
    public void rotationLockTogglesAutoRotate() {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        // "Tiltlock" is the auto-rotate tag. With ACCELEROMETER_ROTATION at 1, one execute writes
        // 0 and shows the rotation-off icon.
        SwitchTask task = bound("Tiltlock");
        task.execute();
        assertEquals(0, system(Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(R.drawable.switchwidget_rotation_off, icon());
    }

    @Test
    public void aSettingChangedElsewhereIsShown() {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        bound("Tiltlock");
        // The setting is written after binding, with no call on the switch. Only draining the main
        // looper lets the switch notice the change and redraw.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.switchwidget_rotation_on, icon());
    }

    @Test
    public void autosyncTogglesTheMasterSync() {
        // Master sync is a static, process-wide flag, so it is set explicitly before the toggle is
        // checked.
        ContentResolver.setMasterSyncAutomatically(true);
        SwitchTask task = bound("Autosync");
        task.execute();
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(R.drawable.switchwidget_sync_off, icon());
    }

    @Test
    public void airplaneGpsAndDataOpenTheirSettings() {
        // These three switches change no setting in this test; each execute must start the
        // matching Settings screen, read back in start order.
        bound("AirPlane").execute();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        bound("GPS").execute();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        bound("Data").execute();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void airplaneShowsTheSystemState() {
        // Airplane mode is stored in Settings.Global, not Settings.System. Binding alone must show
        // it as on.
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        bound("AirPlane");
        assertEquals(R.drawable.switchwidget_airplane_on, icon());
    }

    @Test
    public void flashlightSwitchesTheTorchOfTheFirstCamera() {
        CameraManager cameras = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        // One camera with id "0" and default characteristics is registered, so the flashlight
        // switch finds a first camera whose torch it can set.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(cameras).addCamera("0", characteristics);
        SwitchTask task = bound("FlashLight");
        task.execute();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.switchwidget_flashlight_on, icon());
        task.execute();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void aStoppedSwitchNoLongerFollowsTheSystem() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        SwitchTask task = bound("Sound");
        // After stop the ringer goes silent and the broadcast is delivered, yet the icon keeps the
        // normal-mode picture set at bind time.
        task.stop();
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        activity.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.switchwidget_sound_on, icon());
    }

    @Test
    public void anUnknownTagMakesNoSwitch() {
        // "Nfc" has no switch, so the factory returns null.
        assertNull(SwitchFactory.createSwitch(activity, "Nfc"));
    }
}
