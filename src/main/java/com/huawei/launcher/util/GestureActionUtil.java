package com.huawei.launcher.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.launcher.Launcher;
import com.huawei.launcher.dialog.MaterialDialog;
import com.huawei.launcher.setting.data.SettingData;

import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * Runs the action the user chose for a desktop gesture (Settings &gt; Gestures).
 *
 * <p>Gesture numbers: 1 swipe up, 2 swipe down, 3 pinch in, 4 pinch out, 5 two fingers up,
 * 6 two fingers down, 7 double tap, 8 two fingers rotate clockwise, 9 two fingers rotate
 * counter-clockwise.
 *
 * <p>Action numbers, as the gesture chooser stores them: 0 none, 1 expand the notification
 * bar, 2 system settings, 3 launcher settings, 4 app drawer, 5 default page, 6 an app,
 * 7 a shortcut, 9 recent apps, 10 show/hide the status bar, 11 search, 12 voice search,
 * 13 the hidden apps. The app (6) or shortcut (7) is stored under the gesture's key + "_string".
 */
public final class GestureActionUtil {
    private GestureActionUtil() {
    }

    /** Opens the system settings. */
    public static void startSystemSettings(Context context) {
        start(context, new Intent(Settings.ACTION_SETTINGS));
    }

    /** The preference key of each gesture, at its gesture number - 1. */
    private static final String[] KEYS = {"pref_guesture_swipe_up", "pref_guesture_swipe_down",
            "pref_guesture_pinch_in", "pref_guesture_pinch_out", "pref_guesture_two_fingers_up",
            "pref_guesture_two_fingers_down", "pref_guesture_desktop_double_tap",
            "pref_guesture_two_fingers_rotate_cw", "pref_guesture_two_fingers_rotate_ccw"};

    /** Runs the action set for the gesture; nothing when none is set. */
    public static void startGestureAction(int gesture, Context context) {
        if (gesture < 1 || gesture > KEYS.length) {
            return;
        }
        String key = KEYS[gesture - 1];
        int action = SettingData.getGuestureAction(context, key);
        switch (action) {
            case 1:
                callStatusBar(context, "expandNotificationsPanel", "expand");
                break;
            case 2:
                startSystemSettings(context);
                break;
            case 3:
                start(context, new Intent().setClassName(context, "com.huawei.launcher.LauncherSetting"));
                break;
            case 4:
                // The same request the notification toolbar makes: the launcher opens its drawer.
                start(context, new Intent(context, Launcher.class).putExtra("EXTRA_IS_START_ALL_APPS", true));
                context.sendBroadcast(new Intent("com.huawei.launcher.ACTION_ALL_APPS"));
                break;
            case 5:
                // A home intent brings the launcher back to its default page.
                start(context, new Intent(Intent.ACTION_MAIN).setClass(context, Launcher.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case 6:
                startChosenApp(context, SettingData.getNotificationAppsPkg(context, key + "_string"));
                break;
            case 7:
                startShortcut(context, SettingData.getNotificationAppsPkg(context, key + "_string"));
                break;
            case 9:
                toggleRecentApps();
                break;
            case 10:
                toggleStatusBar(context);
                break;
            case 11:
                // the launcher's own search screen
                start(context, new Intent().setClassName(context, "com.huawei.search.SearchViewActionBar"));
                break;
            case 12:
                start(context, new Intent(RecognizerIntent.ACTION_WEB_SEARCH));
                break;
            case 13:
                showHiddenApps(context);
                break;
            default:
                break;
        }
    }

    /** Starts the app stored as "package;class;title;". */
    private static void startChosenApp(Context context, String app) {
        String[] parts = app.split(";");
        if (parts.length >= 2) {
            start(context, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(new ComponentName(parts[0], parts[1])));
        }
    }

    /** Starts the shortcut stored as an intent URI. */
    private static void startShortcut(Context context, String uri) {
        try {
            start(context, Intent.parseUri(uri, 0));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /** Lists the apps hidden from the drawer; tapping one starts it. */
    private static void showHiddenApps(final Context context) {
        final PackageManager pm = context.getPackageManager();
        final ArrayList<Intent> launches = new ArrayList<Intent>();
        ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
        for (String pkg : SettingData.getHideAppsPkg(context).split(";")) {
            Intent launch = pkg.length() == 0 ? null : pm.getLaunchIntentForPackage(pkg);
            if (launch != null) {
                try {
                    labels.add(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)));
                    launches.add(launch);
                } catch (PackageManager.NameNotFoundException e) {
                    // removed since it was hidden
                }
            }
        }
        final MaterialDialog dialog = new MaterialDialog(context);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                start(context, launches.get(position));
            }
        });
        dialog.setTitle(com.huaweilauncher.nova3e.launchemfortheme.R.string.gesture_hidden_apps_title)
                .setContentView(list)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Shows or hides the status bar over the activity the gesture was made in. */
    private static void toggleStatusBar(Context context) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams attrs = ((Activity) context).getWindow().getAttributes();
            if ((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /** StatusBarManager's panel calls are hidden API, so they are reached through reflection. */
    private static void callStatusBar(Context context, String method, String oldMethod) {
        Object statusBar = context.getSystemService("statusbar");
        try {
            statusBar.getClass().getMethod(method).invoke(statusBar);
        } catch (Exception e) {
            try {
                statusBar.getClass().getMethod(oldMethod).invoke(statusBar);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /** The status bar service's hidden toggleRecentApps; the system may refuse it. */
    private static void toggleRecentApps() {
        try {
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            IBinder binder = (IBinder) serviceManager.getMethod("getService", String.class).invoke(null, "statusbar");
            Class<?> stub = Class.forName("com.android.internal.statusbar.IStatusBarService$Stub");
            Object service = stub.getMethod("asInterface", IBinder.class).invoke(null, binder);
            Method toggle = service.getClass().getMethod("toggleRecentApps");
            toggle.invoke(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Starts the intent, as a new task from a non-activity context; a missing target is ignored. */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
