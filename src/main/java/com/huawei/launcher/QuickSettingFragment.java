/*
 * Builds the radio options for one wizard step and keeps mValues parallel to them, so the group's
 * child at position i stands for mValues.get(i). onCreate loads the stored theme, drawer
 * orientation and icon scale once. onCreateView rebuilds the options and checks the one whose
 * value equals the current choice. onCheckedChanged writes the picked value to that step's field
 * and records that a change was made. isDefault is not loaded from storage and starts false.
 */
package com.huawei.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;

/**
 * One setting page of the first-run wizard; its step comes in the argument
 * "quick_setting_current_page_key": 1 theme, 2 drawer style, 3 icon size, 4 default home.
 * The page starts from the stored values, so applying an untouched page changes nothing; the
 * wizard reads the choice from the public fields when the user applies.
 */
public class QuickSettingFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Matched against the page argument; any other number builds an empty page.
     */
    static final int PAGE_THEME = 1;
    static final int PAGE_DRAWER_STYLE = 2;
    static final int PAGE_ICON_SIZE = 3;
    static final int PAGE_DEFAULT_HOME = 4;

    /** The drawer slide orientations offered, as SettingData stores them. */
    static final String[] DRAWER_STYLES = {"Horizontal", "Vertical"};
    /** The icon scales offered: small, normal, large. */
    static final float[] ICON_SIZES = {0.85f, 1.0f, 1.15f};

    /**
     * The current choices, read by the wizard when the user applies.
     */
    public String selectedTheme;
    public String selectedDrawerStyle;
    public float selectedIconSize;
    public boolean isDefault;

    /**
     * Keeps a re-created fragment from overwriting a choice with the stored value.
     */
    private boolean mLoaded;
    private boolean mChanged;
    private int mPage;
    /** The value of each option, by its position in the group. */
    private final ArrayList<Object> mValues = new ArrayList<Object>();

    /** Whether the user picked something on this page. */
    public boolean isChange() {
        return mChanged;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the page is 0, which matches no step: there is no title and there are
        // no options.
        mPage = getArguments() == null ? 0 : getArguments().getInt("quick_setting_current_page_key");
        // The wizard re-adds the same instance when going back, so the choice is read only once.
        if (!mLoaded) {
            mLoaded = true;
            Context context = getActivity();
            selectedTheme = SettingData.getThemePackageName(context);
            // A vertical drawer maps to DRAWER_STYLES[1], the same value its option carries.
            selectedDrawerStyle = SettingData.getIsVerticalOrientation(context) ? DRAWER_STYLES[1] : DRAWER_STYLES[0];
            selectedIconSize = SettingData.getDesktopIconScale(context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quick_setting_fragment, container, false);
        TextView title = (TextView) view.findViewById(R.id.quick_setting_title);
        RadioGroup group = (RadioGroup) view.findViewById(R.id.quick_setting_options);
        // The view is rebuilt each time the fragment is shown again, so values left over from the
        // old group would shift every position.
        mValues.clear();
        Object selected = null;
        switch (mPage) {
            case PAGE_THEME:
                title.setText(R.string.quick_setting_theme_title);
                addThemes(group);
                selected = selectedTheme;
                break;
            case PAGE_DRAWER_STYLE:
                title.setText(R.string.quick_setting_drawer_title);
                addOption(group, getString(R.string.quick_setting_drawer_horizontal), DRAWER_STYLES[0]);
                addOption(group, getString(R.string.quick_setting_drawer_vertical), DRAWER_STYLES[1]);
                selected = selectedDrawerStyle;
                break;
            case PAGE_ICON_SIZE:
                title.setText(R.string.quick_setting_icon_size_title);
                String[] names = getResources().getStringArray(R.array.quick_setting_icon_sizes);
                for (int i = 0; i < ICON_SIZES.length; i++) {
                    addOption(group, names[i], ICON_SIZES[i]);
                }
                // The float is boxed and matched with equals, so only an exact 0.85, 1.0 or 1.15
                // gets checked; a stored 0.9 leaves nothing checked.
                selected = selectedIconSize;
                break;
            case PAGE_DEFAULT_HOME:
                title.setText(R.string.pref_set_default_launcher_title);
                addOption(group, getString(R.string.quick_setting_default_yes), Boolean.TRUE);
                addOption(group, getString(R.string.quick_setting_default_no), Boolean.FALSE);
                selected = isDefault;
                break;
        }
        // The result is -1 when the choice is not among the options, for example a theme pack that
        // is no longer installed, and then nothing is checked.
        int index = mValues.indexOf(selected);
        if (index >= 0) {
            group.check(group.getChildAt(index).getId());
        }
        // The listener is set after the initial check, so that check neither runs onCheckedChanged
        // nor marks the page changed.
        group.setOnCheckedChangeListener(this);
        return view;
    }

    /** The launcher's own icons first, then the installed icon packs. */
    private void addThemes(RadioGroup group) {
        Context context = getActivity();
        addOption(group, getString(R.string.quick_setting_theme_default), context.getPackageName());
        PackageManager pm = context.getPackageManager();
        ArrayList<ResolveInfo> packs = new ArrayList<ResolveInfo>(pm.queryIntentActivities(new Intent("com.huawei.launcher.themes"), 0));
        // Packs from both theme actions are merged; the contains test lists a pack answering both
        // only once, and skips the launcher's own package.
        packs.addAll(pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
        for (ResolveInfo info : packs) {
            if (!mValues.contains(info.activityInfo.packageName)) {
                addOption(group, info.loadLabel(pm).toString(), info.activityInfo.packageName);
            }
        }
    }

    private void addOption(RadioGroup group, String label, Object value) {
        RadioButton button = (RadioButton) LayoutInflater.from(group.getContext())
                .inflate(R.layout.quick_setting_option, group, false);
        // Each button needs a distinct id, because the group checks and reports buttons by id.
        button.setId(View.generateViewId());
        button.setText(label);
        group.addView(button);
        // The value is added right after its button, which keeps positions lined up.
        mValues.add(value);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The button's position in the group is also its index in mValues.
        int index = group.indexOfChild(group.findViewById(checkedId));
        // An id that matches no button, such as -1 after the check is cleared, gives -1 and is
        // ignored.
        if (index < 0) {
            return;
        }
        Object value = mValues.get(index);
        // Any pick counts as a change, even one that picks the stored value again.
        mChanged = true;
        switch (mPage) {
            case PAGE_THEME:
                selectedTheme = (String) value;
                break;
            case PAGE_DRAWER_STYLE:
                selectedDrawerStyle = (String) value;
                break;
            case PAGE_ICON_SIZE:
                selectedIconSize = (Float) value;
                break;
            case PAGE_DEFAULT_HOME:
                isDefault = (Boolean) value;
                break;
        }
    }
}
