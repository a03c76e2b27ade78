package com.huawei.switchwidget.switches;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.huawei.switchwidget.SwitchTask;

/**
 * A switch over one system setting. While an image is bound it listens for the broadcasts and
 * settings given by the subclass and shows the state again on each change.
 */
abstract class SystemSwitch extends SwitchTask {
    ImageView image;
    private BroadcastReceiver receiver;
    private ContentObserver observer;

    SystemSwitch(Activity activity) {
        super(activity);
    }

    /** Shows the current state on the bound image. */
    abstract void showState(ImageView image);

    /** Broadcast actions that report a change, or null. */
    String[] actions() {
        return null;
    }

    /** Settings URIs that report a change, or null. */
    Uri[] settings() {
        return null;
    }

    /** Shows the state again on the bound image, if there is one. */
    final void refresh() {
        if (image != null) {
            showState(image);
        }
    }

    public void bindImage(ImageView imageView) {
        stop();
        image = imageView;
        Context context = getContext();
        String[] actions = actions();
        if (actions != null) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    refresh();
                }
            };
            context.registerReceiver(receiver, filter);
        }
        Uri[] uris = settings();
        if (uris != null) {
            observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    refresh();
                }
            };
            for (Uri uri : uris) {
                context.getContentResolver().registerContentObserver(uri, false, observer);
            }
        }
        showState(imageView);
    }

    public void stop() {
        Context context = getContext();
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
        image = null;
    }

    /** Opens a system settings screen, for what an app may not change itself. */
    final void openSettings(String action) {
        getContext().startActivity(new Intent(action));
    }

    /**
     * Whether this app may write Settings.System; if not, the screen that grants it is opened and
     * false is returned.
     */
    final boolean canWriteSettings() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && !android.provider.Settings.System.canWrite(getContext())) {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + getContext().getPackageName()));
            getContext().startActivity(intent);
            return false;
        }
        return true;
    }
}
