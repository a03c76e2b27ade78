/*
 * Lets the user pick a launchable app for one cell of a free-style widget. A static starter packs
 * the widget id, cell position, reply action, current items and temp flag into the intent. The
 * picker lists the launcher activities sorted by label. When the user taps one, select() reads
 * that intent back, writes the app into the list, saves it through FreeStyleSettings, sends the
 * reply broadcast carrying the widget id, and closes.
 */
package com.huawei.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.widget.freestyle.util.FreeStyleSettings;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app picker of a free-style widget cell: the pick goes into the cell's place of the widget's app
 * list, the list is saved (as the working copy while the settings screen is open), and the reply action
 * tells the widget or the settings screen to reload.
 */
public class AppsSelectActivity extends Activity {
    static final String EXTRA_WIDGET_ID = "intent_widget_id";
    static final String EXTRA_POSITION = "extra_position";
    static final String EXTRA_REPLY_ACTION = "extra_reply_action";
    static final String EXTRA_ITEMS = "extra_items";
    static final String EXTRA_TEMP = "extra_temp";

    private List<ResolveInfo> apps;

    public static void startAppsSelectActivityByFreeStyleWidget(Context context, int widgetId, int position,
            String replyAction, ArrayList items, boolean temp) {
        // Each item becomes a string so the list fits a string-list extra. A ComponentName is
        // flattened, null becomes "" for an empty cell, and anything else uses toString. A null
        // list is sent as an empty list.
        ArrayList<String> flattened = new ArrayList<String>();
        if (items != null) {
            for (Object item : items) {
                flattened.add(item instanceof ComponentName ? ((ComponentName) item).flattenToString()
                        : item == null ? "" : item.toString());
            }
        }
        Intent intent = new Intent(context, AppsSelectActivity.class);
        intent.putExtra(EXTRA_WIDGET_ID, widgetId);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_REPLY_ACTION, replyAction);
        intent.putStringArrayListExtra(EXTRA_ITEMS, flattened);
        intent.putExtra(EXTRA_TEMP, temp);
        if (!(context instanceof Activity)) {
            // An activity started from a non-activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.free_style_select_app);
        setContentView(R.layout.freestyle_app_select);
        final PackageManager pm = getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        apps = pm.queryIntentActivities(launcherIntent, 0);
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        ListView list = (ListView) findViewById(R.id.apps_select_list);
        // The simple_list_item_1 row is a TextView, and getView replaces its default text with the
        // app's label.
        list.setAdapter(new ArrayAdapter<ResolveInfo>(this, android.R.layout.simple_list_item_1, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                ResolveInfo info = getItem(position);
                row.setText(info.loadLabel(pm));
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match apps because the adapter wraps that same sorted list.
                ResolveInfo info = apps.get(position);
                select(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            }
        });
    }

    /** Puts the app into the cell, saves the list and sends the reply. */
    final void select(ComponentName component) {
        Intent intent = getIntent();
        // A missing widget id reads as -1, and a missing position reads as 0.
        int widgetId = intent.getIntExtra(EXTRA_WIDGET_ID, -1);
        int position = intent.getIntExtra(EXTRA_POSITION, 0);
        ArrayList<String> items = intent.getStringArrayListExtra(EXTRA_ITEMS);
        if (items == null) {
            items = new ArrayList<String>();
        }
        // Pads with empty cells up to the position. For example, with position 3 and one item, ""
        // is added at indexes 1, 2 and 3, then index 3 is set.
        while (items.size() <= position) {
            items.add("");
        }
        items.set(position, component.flattenToString());
        FreeStyleSettings.saveApps(this, widgetId, items, intent.getBooleanExtra(EXTRA_TEMP, false));
        // The reply holds only the widget id, so receivers reload the saved list.
        Intent reply = new Intent(intent.getStringExtra(EXTRA_REPLY_ACTION));
        reply.putExtra(EXTRA_WIDGET_ID, widgetId);
        sendBroadcast(reply);
        finish();
    }
}
