/*
 * Offers the sidebar mode as a radio group and stores it as one int in the default shared
 * preferences. getSidebarMode reads it back with MODE_SOLID when nothing is stored; launch opens
 * the screen with a night flag that only picks colours. The first change of selection saves and
 * closes the screen.
 */
package com.huaweilauncher.nova3e.launchemfortheme.side;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * Lets the user choose the sidebar mode, that is the panel's background: translucent, none or
 * solid. The choice is stored at once and the screen closes; the panel takes it when next built.
 */
public class SiderBarConfigActivity extends Activity {
    /**
     * These values are what the preference stores; changing them would misread saved choices.
     */
    public static final int MODE_TRANSLUCENT = 1;
    public static final int MODE_NO_BACKGROUND = 2;
    public static final int MODE_SOLID = 3;

    private static final String PREF_SIDEBAR_MODE = "pref_sidebar_mode";
    private static final String EXTRA_NIGHT = "night";

    public static int getSidebarMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_SIDEBAR_MODE, MODE_SOLID);
    }

    public static void launch(Context context, boolean night) {
        // The night flag only colours this screen; it is not stored.
        context.startActivity(new Intent(context, SiderBarConfigActivity.class).putExtra(EXTRA_NIGHT, night));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sidebar_config);
        boolean night = getIntent().getBooleanExtra(EXTRA_NIGHT, false);
        findViewById(R.id.sidebar_config_root).setBackgroundColor(getResources().getColor(night
                ? R.color.sidebar_background_night : R.color.sidebar_background));
        int textColor = getResources().getColor(night ? R.color.sidebar_text_night : R.color.sidebar_text);
        ((TextView) findViewById(R.id.sidebar_config_title)).setTextColor(textColor);
        RadioGroup modes = (RadioGroup) findViewById(R.id.sidebar_mode_group);
        // Every child is cast to TextView, so the group must hold only text-based buttons.
        for (int i = 0; i < modes.getChildCount(); i++) {
            ((TextView) modes.getChildAt(i)).setTextColor(textColor);
        }
        int mode = getSidebarMode(this);
        // Any stored value other than the first two shows as solid.
        modes.check(mode == MODE_TRANSLUCENT ? R.id.sidebar_mode_translucent
                : mode == MODE_NO_BACKGROUND ? R.id.sidebar_mode_none : R.id.sidebar_mode_solid);
        // Set after check, so showing the stored choice neither saves it again nor closes the
        // screen.
        modes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id counts as solid.
                int chosen = checkedId == R.id.sidebar_mode_translucent ? MODE_TRANSLUCENT
                        : checkedId == R.id.sidebar_mode_none ? MODE_NO_BACKGROUND : MODE_SOLID;
                // apply writes in the background, but getSidebarMode sees the new value at once.
                PreferenceManager.getDefaultSharedPreferences(SiderBarConfigActivity.this).edit()
                        .putInt(PREF_SIDEBAR_MODE, chosen).apply();
                // One pick per visit: the screen closes after the first change.
                finish();
            }
        });
    }
}
