/*
 * Builds the screen in code: a title, a PatternPad and a confirm button. Each press of the button
 * runs onPatternDone, which moves through two steps kept in mFirst. A long enough first drawing is
 * held while the title asks for it again. A matching second drawing is saved and the activity
 * finishes. A different second drawing drops the first and starts over. After every press that
 * does not finish, the pad is cleared.
 */
package com.huawei.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * Draws a new unlock pattern (for hidden apps and private folders) twice and saves it as the setting
 * "common_change_unlock_pattern"; the result is RESULT_OK once saved.
 */
public class ChooseLockPattern extends Activity {
    static final String KEY_PATTERN = "common_change_unlock_pattern";
    PatternPad mPad;
    TextView mTitle;
    /** The first drawing, waiting for the confirming one. */
    String mFirst;

    /**
     * When the context is not an Activity, the screen starts in a new task and requestCode goes
     * unused, so no result reaches the caller.
     */
    public static void startChooseLockActivity(Context context, int requestCode) {
        Intent intent = new Intent(context, ChooseLockPattern.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(this);
        mTitle.setText(R.string.lock_pattern_choose_title);
        root.addView(mTitle);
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
        // This check comes first, so a short drawing neither becomes the first pattern nor
        // discards one already held. For example, 3 dots is below 4: a toast shows, the pad is
        // cleared and mFirst is kept.
        if (mPad.getDotCount() < PatternPad.MIN_DOTS) {
            Toast.makeText(this, R.string.lock_pattern_too_short, Toast.LENGTH_SHORT).show();
        } else if (mFirst == null) {
            mFirst = mPad.getPattern();
            mTitle.setText(R.string.lock_pattern_confirm_title);
        } else if (mFirst.equals(mPad.getPattern())) {
            // commit writes the setting at once, before finish.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString(KEY_PATTERN, mFirst).commit();
            Toast.makeText(this, R.string.lock_pattern_saved, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
            // Returning here skips clearing the pad, since the activity is closing.
            return;
        } else {
            // A mismatch discards the first drawing, so both drawings must be made again.
            mFirst = null;
            mTitle.setText(R.string.lock_pattern_choose_title);
            Toast.makeText(this, R.string.lock_pattern_mismatch, Toast.LENGTH_SHORT).show();
        }
        mPad.clear();
    }
}
