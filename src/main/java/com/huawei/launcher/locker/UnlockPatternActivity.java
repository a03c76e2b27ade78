/*
 * Checks a drawn pattern against the pattern SettingData holds. The screen is built in code from a
 * title, a PatternPad and a confirm button. Only the caller's extras set the title and the intent
 * to open next. A match starts that intent, if given, then finishes with RESULT_OK. A wrong
 * pattern shows a toast and clears the pad, and the screen stays open for another try.
 */
package com.huawei.launcher.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * Asks for the saved unlock pattern. The right pattern finishes with RESULT_OK (extra "extra_unlocked" true) and starts
 * the next intent, if one was given; a wrong one is asked again.
 */
public class UnlockPatternActivity extends Activity {
    public static final String EXTRA_UNLOCKED = "extra_unlocked";
    static final String EXTRA_TITLE = "extra_title";
    static final String EXTRA_NEXT = "extra_next";
    PatternPad mPad;

    /** title: the line above the pad (null: the plain unlock title); next: started once unlocked (may be null). */
    public static void startUnlockActivity(Activity activity, int requestCode, String title, Intent next) {
        Intent intent = new Intent(activity, UnlockPatternActivity.class);
        // A null title is stored as is. onCreate treats null and the empty string alike and shows
        // the plain unlock title.
        intent.putExtra(EXTRA_TITLE, title);
        // next is passed as a Parcelable extra and may be null.
        intent.putExtra(EXTRA_NEXT, next);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        String text = getIntent().getStringExtra(EXTRA_TITLE);
        title.setText(TextUtils.isEmpty(text) ? getString(R.string.lock_pattern_unlock_title) : text);
        root.addView(title);
        mPad = new PatternPad(this);
        root.addView(mPad);
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText(R.string.confirm);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPatternDone();
            }
        });
        root.addView(done);
        setContentView(root);
    }

    void onPatternDone() {
        // The pad's "0,4,8"-style string is compared to the saved setting with equals. If the
        // setting came back null, equals gives false and nothing unlocks.
        if (mPad.getPattern().equals(SettingData.getCommonChangeUnlockPattern(this))) {
            Intent next = getIntent().getParcelableExtra(EXTRA_NEXT);
            if (next != null) {
                // next is started from this activity before it finishes, so it opens on top of the
                // caller.
                startActivity(next);
            }
            // The result carries the unlocked flag beside RESULT_OK, for callers that read the
            // extra.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_UNLOCKED, true));
            finish();
        } else {
            Toast.makeText(this, R.string.lock_pattern_wrong, Toast.LENGTH_SHORT).show();
            // Clearing also unselects every dot, so each dot can be tapped again on the next try.
            mPad.clear();
        }
    }
}
