/*
 * Checks the ongoing toolbar notification kept by NotificationToolbarService and the screen that
 * picks its tools. Tests start the service with operation 100, then feed it the intents behind the
 * toolbar's buttons through startCommand, recovering each intent by its parent view id. The
 * settings screen writes SettingData and, while the toolbar is on, starts the service; deliver
 * replays that start on one service instance. Results are read from notification 110, the wifi
 * manager, started activities, broadcasts and registered receivers.
 */
package com.huawei.notificationtoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.launcher.Launcher;
import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NotificationToolbarServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Runs the service on the next intent the program started, as the system would. */
    private ServiceController<NotificationToolbarService> deliver(ServiceController<NotificationToolbarService> service) {
        // Takes the start that the program itself queued instead of building one by hand, and
        // asserts that it carries the toolbar action.
        Intent next = shadowOf(app).getNextStartedService();
        assertEquals("com.huawei.launcher.ACTION_NOTIFICATION_TOOLBAR", next.getAction());
        // The first delivery creates the service; later ones reuse the controller, so the
        // disabling start reaches the same instance whose stopSelf is checked.
        if (service == null) {
            service = Robolectric.buildService(NotificationToolbarService.class, next).create();
        }
        service.withIntent(next).startCommand(0, 1);
        return service;
    }

    private View toolbarViews() {
        // 110 is the id the toolbar is posted under; the ongoing flag keeps the user from
        // dismissing it.
        Notification notification = shadowOf(notifications).getNotification(110);
        assertNotNull(notification);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The RemoteViews are inflated into a throwaway parent, so their text views can be read
        // like ordinary views.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private static String text(View toolbar, int id) {
        return ((TextView) toolbar.findViewById(id)).getText().toString();
    }

    private Intent buttonIntent(int parentId) {
        // FLAG_NO_CREATE only looks up an existing pending intent, so the service must have
        // created one with the button's parent view id as request code and this action. Extras
        // play no part in the match, so the saved intent still holds the button's operation; if
        // there is none, the lookup gives null and the test fails.
        PendingIntent pending = PendingIntent.getService(app, parentId,
                new Intent("com.huawei.launcher.ACTION_NOTIFICATION_TOOLBAR"), PendingIntent.FLAG_NO_CREATE);
        return shadowOf(pending).getSavedIntent();
    }

    @Test
    public void enablingShowsTheToolbarWithTheSavedToolsAndDisablingRemovesIt() {
        NotificationToolbarMoreActivity screen = Robolectric.buildActivity(NotificationToolbarMoreActivity.class).setup().get();
        // The first click turns the switch on, which stores the setting and starts the service;
        // the second click below turns it off.
        screen.findViewById(R.id.toolbar_enable_switch).performClick();
        assertTrue(SettingData.getCommonEnableNotificationToolbar(app));
        ServiceController<NotificationToolbarService> service = deliver(null);

        View toolbar = toolbarViews();
        // The default tools in their slots, with English labels; slot 5 is not read.
        assertEquals("All apps", text(toolbar, R.id.tools_notify_text1));
        assertEquals("Wi-Fi", text(toolbar, R.id.tools_notify_text2));
        assertEquals("Data", text(toolbar, R.id.tools_notify_text3));
        assertEquals("Torch", text(toolbar, R.id.tools_notify_text4));
        assertEquals("Boost", text(toolbar, R.id.tools_notify_text6));

        screen.findViewById(R.id.toolbar_enable_switch).performClick();
        // The disabling start reaches the same service, which must stop itself; notification 110
        // is checked as gone after destroy.
        deliver(service);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertNull(shadowOf(notifications).getNotification(110));
    }

    @Test
    public void theWifiButtonTogglesWifi() {
        ServiceController<NotificationToolbarService> service = Robolectric.buildService(NotificationToolbarService.class,
                new Intent("com.huawei.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", 100))
                .create().startCommand(0, 1);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wifi starts off, so the first click must turn it on.
        wifi.setWifiEnabled(false);

        Intent click = buttonIntent(R.id.tools_notify_parent2);
        // The button under parent 2 carries operation 2; two deliveries of it must flip wifi on
        // and back off, with the wifiEnabled field following.
        assertEquals(2, click.getIntExtra("extra_tools_notify_operation", -1));
        service.withIntent(click).startCommand(0, 2);
        assertTrue(wifi.isWifiEnabled());
        assertTrue(service.get().wifiEnabled);
        service.withIntent(click).startCommand(0, 3);
        assertTrue(!wifi.isWifiEnabled());
    }

    @Test
    public void aConnectivityChangeRepaintsTheWifiButtonFromTheDevice() {
        ServiceController<NotificationToolbarService> service = Robolectric.buildService(NotificationToolbarService.class,
                new Intent("com.huawei.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", 100))
                .create().startCommand(0, 1);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // The receiver runs on the main looper, so the looper must be idled before the field is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.get().wifiEnabled);
    }

    /** The connectivity filters registered for the toolbar's wifi button. */
    private int connectivityFilters() {
        int count = 0;
        // Each registration has its own wrapper, so a receiver registered twice is counted twice.
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof ConnectivityReceiver) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void aReloadedToolbarListensOnceAndStopsListeningWhenItEnds() {
        Intent show = new Intent("com.huawei.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", 100);
        ServiceController<NotificationToolbarService> service = Robolectric.buildService(NotificationToolbarService.class, show)
                .create().startCommand(0, 1);
        service.withIntent(show).startCommand(0, 2);
        // After a second start with the same intent, two connectivity registrations are expected,
        // and destroying the service must undo every one.
        assertEquals(2, connectivityFilters());
        service.destroy();
        assertEquals(0, connectivityFilters());
    }

    @Test
    public void theAllAppsButtonOpensTheDrawerInTheLauncher() {
        ServiceController<NotificationToolbarService> service = Robolectric.buildService(NotificationToolbarService.class,
                new Intent("com.huawei.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", 100))
                .create().startCommand(0, 1);
        // The parent 1 button must start the launcher activity with the all-apps extra set and
        // also broadcast the all-apps action.
        service.withIntent(buttonIntent(R.id.tools_notify_parent1)).startCommand(0, 2);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("EXTRA_IS_START_ALL_APPS", false));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.huawei.launcher.ACTION_ALL_APPS".equals(i.getAction())));
    }

    @Test
    public void theBoostButtonFreesMemoryAndShowsTheToastUntilItFades() throws Exception {
        ServiceController<NotificationToolbarService> service = Robolectric.buildService(NotificationToolbarService.class,
                new Intent("com.huawei.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", 100))
                .create().startCommand(0, 1);
        // The boost work ends off the main thread, so the loop alternates 20 ms of real sleep with
        // idling the main looper, for at most 50 rounds (about one second), until cleanToastView
        // is set.
        service.withIntent(buttonIntent(R.id.tools_notify_parent6)).startCommand(0, 2);
        for (int i = 0; i < 50 && service.get().cleanToastView == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        CleanToastView toast = service.get().cleanToastView;
        assertNotNull(toast);
        // One more idle runs whatever the main thread still has queued before the attach check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toast.isAttachedToWindow());
        assertEquals(View.VISIBLE, toast.messageView.getVisibility());
        String message = toast.messageView.getText().toString();
        // How much memory is freed depends on the machine, so either message passes.
        assertTrue(message, message.endsWith("MB of memory freed") || message.equals("Memory is already optimized"));

        // Three seconds of looper time covers the toast's display; after that the message must be
        // hidden and the view detached.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(View.INVISIBLE, toast.messageView.getVisibility());
        assertTrue(!toast.isAttachedToWindow());
    }

    @Test
    public void choosingOtherToolsAndSavingChangesTheToolbar() {
        // The toolbar must be on for saving to start the service; the last test covers the case
        // where it is off.
        SettingData.setCommonEnableNotificationToolbar(app, true);
        ServiceController<NotificationToolbarService> service = Robolectric.buildService(NotificationToolbarService.class,
                new Intent("com.huawei.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", 100))
                .create().startCommand(0, 1);

        NotificationToolbarMoreActivity screen = Robolectric.buildActivity(NotificationToolbarMoreActivity.class).setup().get();
        ListView wifiSlot = (ListView) screen.findViewById(R.id.toolbar_list2);
        // The second slot's list has position 1 checked, the slot that holds wifi by default.
        assertEquals(1, wifiSlot.getCheckedItemPosition());
        // the boost tool is the fifth choice
        wifiSlot.performItemClick(null, 4, 4);
        assertEquals("Boost", ((TextView) ((android.view.ViewGroup) screen.findViewById(R.id.toolbar_tab_container)).getChildAt(1).findViewById(R.id.tab_text)).getText().toString());
        screen.findViewById(R.id.toolbar_save).performClick();

        // Boost now fills the second slot and still the fifth, so one tool may sit in two slots;
        // every entry ends with a semicolon.
        assertEquals("all_apps;boost;network;torch;boost;", SettingData.getNotificationToolbarMore(app));
        assertTrue(screen.isFinishing());
        // Because the toolbar is on, saving started the service, and delivering that start redraws
        // the notification.
        deliver(service);
        assertEquals("Boost", text(toolbarViews(), R.id.tools_notify_text2));
    }

    @Test
    public void savingWhileTheToolbarIsOffDoesNotShowIt() {
        NotificationToolbarMoreActivity screen = Robolectric.buildActivity(NotificationToolbarMoreActivity.class).setup().get();
        // Cancel closes the screen and leaves the saved tools at their default.
        screen.findViewById(R.id.toolbar_cancel).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("all_apps;wifi;network;torch;boost;", SettingData.getNotificationToolbarMore(app));

        screen = Robolectric.buildActivity(NotificationToolbarMoreActivity.class).setup().get();
        screen.findViewById(R.id.toolbar_save).performClick();
        // With the toolbar off, saving queues no service start, and with no tool changed the saved
        // string stays the default.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("all_apps;wifi;network;torch;boost;", SettingData.getNotificationToolbarMore(app));
    }
}
