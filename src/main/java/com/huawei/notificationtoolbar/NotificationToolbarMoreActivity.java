/*
 * Builds the toolbar settings screen from two parallel lists: choices, the rows shown, and tokens,
 * the strings saved for them, with the five built-in tools first and then each launcher activity.
 * onCreate reads the saved setting, which is split on semicolons, and puts one token per slot into
 * selectedTools. It gives each of the five ListViews its own adapter over the same choices, checks
 * the saved row and labels the slot's tab. A row click only updates selectedTools and that slot's
 * tab; the save and cancel listeners are handed this activity when they are created.
 */
package com.huawei.notificationtoolbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.launcher.AppInfo;
import com.huawei.launcher.IconCache;
import com.huawei.launcher.LauncherAppState;
import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Toolbar settings: the enable switch, and one tab per toolbar slot whose page lists the tools
 * and the installed apps to put there. Save stores the five choices; Cancel leaves them.
 */
public class NotificationToolbarMoreActivity extends Activity {
    /** Saved tokens of the built-in tools; they also name the five slots, in toolbar order. */
    public static final String TOOL_ALL_APPS = "all_apps";
    public static final String TOOL_WIFI = "wifi";
    public static final String TOOL_NETWORK = "network";
    public static final String TOOL_TORCH = "torch";
    public static final String TOOL_BOOST = "boost";
    /** Sent when the enable switch changes, so the settings screen can follow it. */
    public static final String ACTION_TOOLBAR_SETTING_CHANGED = "com.huawei.launcher.ACTION_TOOLBAR_SETTING_CHANGED";

    /**
     * Index i of SLOTS, LIST_IDS and the saved setting all refer to the same slot, and the click
     * listener treats the tab container's child i as that slot's tab.
     */
    private static final String[] SLOTS = {TOOL_ALL_APPS, TOOL_WIFI, TOOL_NETWORK, TOOL_TORCH, TOOL_BOOST};
    private static final int[] LIST_IDS = {R.id.toolbar_list1, R.id.toolbar_list2, R.id.toolbar_list3,
            R.id.toolbar_list4, R.id.toolbar_list5};

    /**
     * Set to this activity at the start of onCreate.
     */
    Context context;
    /** Slot (TOOL_*) → the token chosen for it. */
    Map selectedTools = new HashMap();
    /** The choices every slot lists, and their tokens at the same index. */
    private final List<AppInfo> choices = new ArrayList<AppInfo>();
    /**
     * Kept the same length and order as choices, so a token's index is also its row position in
     * every list and the index used with choices.get.
     */
    private final List<String> tokens = new ArrayList<String>();
    private ToolbarTabs tabs;

    /**
     * NEW_TASK lets callers that are not activities start this screen.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, NotificationToolbarMoreActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_notification_toolbar_more);

        CompoundButton enable = (CompoundButton) findViewById(R.id.toolbar_enable_switch);
        // The switch starts from the stored enable flag; the listener, given this activity,
        // receives later changes.
        enable.setChecked(SettingData.getCommonEnableNotificationToolbar(this));
        enable.setOnCheckedChangeListener(new ToolbarCheckedChangeListener(this));
        findViewById(R.id.toolbar_save).setOnClickListener(new SaveToolbarClickListener(this));
        findViewById(R.id.toolbar_cancel).setOnClickListener(new CancelToolbarClickListener(this));

        // Must run before the slot loop, which looks tokens up by index.
        loadChoices();
        // The saved list holds one token per slot; a slot with nothing saved keeps its own tool.
        String[] saved = SettingData.getNotificationToolbarMore(this).split(";");
        tabs = new ToolbarTabs(this, (ViewGroup) findViewById(R.id.toolbar_tab_container),
                (ViewPager) findViewById(R.id.toolbar_pager));
        for (int i = 0; i < SLOTS.length; i++) {
            // Java's split drops trailing empty strings. For example, "com.x/.Main;;torch" gives
            // three parts: slot 0 takes the component, slot 1 is empty and falls back to "wifi",
            // slot 2 takes "torch", and slots 3 and 4 lie past the end and fall back to "torch"
            // and "boost".
            String token = i < saved.length && saved[i].length() > 0 ? saved[i] : SLOTS[i];
            selectedTools.put(SLOTS[i], token);
            // This is -1 when the token matches no choice, such as an app that is no longer
            // installed; the list is then left unchecked.
            int position = tokens.indexOf(token);
            ListView listView = (ListView) findViewById(LIST_IDS[i]);
            listView.setAdapter(new ChoiceAdapter());
            listView.setOnItemClickListener(new ChoiceClickListener(i));
            if (position >= 0) {
                listView.setItemChecked(position, true);
            }
            // When no row matches, null and position 0 are passed in place of a choice and its
            // row.
            tabs.addTab(position >= 0 ? choices.get(position) : null, LIST_IDS[i], Math.max(position, 0));
        }
        tabs.refreshTabSelection();
    }

    /** The five tools first, then every launchable app (saved as its flattened component name). */
    private void loadChoices() {
        // The five addTool calls fill indices 0 to 4 in SLOTS order, so a slot's default token
        // finds its own tool at the position equal to its slot index.
        addTool(TOOL_ALL_APPS, R.drawable.tool_app, R.string.switch_all_apps);
        addTool(TOOL_WIFI, R.drawable.switch_wifi_off, R.string.switcher_wifi);
        addTool(TOOL_NETWORK, R.drawable.switch_network_off, R.string.switch_apnswitch);
        addTool(TOOL_TORCH, R.drawable.switch_flash_light_state_off, R.string.switch_torch);
        addTool(TOOL_BOOST, R.drawable.notification_toolbar_clean_large_icon, R.string.switch_boost);
        IconCache iconCache = LauncherAppState.getInstance().getIconCache();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // One row per launcher activity, so an app with several launcher activities appears
        // several times, each row with its own component token.
        for (ResolveInfo info : getPackageManager().queryIntentActivities(main, 0)) {
            AppInfo app = new AppInfo(info, iconCache);
            choices.add(app);
            tokens.add(app.componentName.flattenToString());
        }
    }

    private void addTool(String token, int iconId, int titleId) {
        AppInfo tool = new AppInfo();
        tool.title = getString(titleId);
        // The cast requires each of these icons to be a bitmap drawable; any other drawable type
        // throws ClassCastException.
        tool.iconBitmap = ((BitmapDrawable) getResources().getDrawable(iconId)).getBitmap();
        choices.add(tool);
        tokens.add(token);
    }

    /** Choosing a row puts its token in the page's slot and shows it on the slot's tab. */
    private final class ChoiceClickListener implements AdapterView.OnItemClickListener {
        /**
         * Index into SLOTS and into the tab container's children.
         */
        private final int slot;

        ChoiceClickListener(int slot) {
            this.slot = slot;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the in-memory map changes here; the stored setting is not written by this
            // listener.
            selectedTools.put(SLOTS[slot], tokens.get(position));
            // Takes the slot's tab by child index, so the container's children must be in slot
            // order.
            View tab = tabs.tabContainer.getChildAt(slot);
            ((TextView) tab.findViewById(R.id.tab_text)).setText(choices.get(position).title);
            ((ImageView) tab.findViewById(R.id.tab_icon)).setImageBitmap(choices.get(position).iconBitmap);
        }
    }

    private final class ChoiceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Every one of the five lists shows all choices, tools and apps alike.
            return choices.size();
        }

        @Override
        public Object getItem(int position) {
            return choices.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, matching the indices used by setItemChecked and the
            // click listener.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one, and then only rebinds its text and
            // icon.
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.notification_toolbar_choice_item, parent, false);
            ((TextView) row.findViewById(R.id.choice_text)).setText(choices.get(position).title);
            ((ImageView) row.findViewById(R.id.choice_icon)).setImageBitmap(choices.get(position).iconBitmap);
            return row;
        }
    }
}
