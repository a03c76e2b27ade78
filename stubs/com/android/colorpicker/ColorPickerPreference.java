/*
 * Stand-in for the colour-picker library's preference (obfuscated members), which is not
 * available: a dialog of colour swatches, with an optional alpha slider and hex field. The chosen
 * colour goes to the change listener as an Integer and, when accepted, is persisted.
 * a(int) sets and persists the colour, b(boolean) turns the alpha slider on, a(boolean) the hex
 * field, a() shows the dialog.
 */
package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.android.colorpicker.ui.g;

public class ColorPickerPreference extends Preference {
    /** The swatches offered, opaque. */
    public static final int[] PALETTE = {
            0xFFFFFFFF, 0xFF9E9E9E, 0xFF000000, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3,
            0xFF03A9F4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFFFEB3B, 0xFFFF9800, 0xFFFF5722, 0xFF795548};

    private int mColor = Color.BLACK;
    private boolean mAlphaSlider;
    private boolean mHexValue;
    private AlertDialog mDialog;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the colour and persists it (when the preference is attached to a store). */
    public void a(int color) {
        mColor = color;
        persistInt(color);
        notifyChanged();
    }

    /** Shows the hex field in the dialog. */
    public void a(boolean hexValue) {
        mHexValue = hexValue;
    }

    /** Shows the alpha slider in the dialog. */
    public void b(boolean alphaSlider) {
        mAlphaSlider = alphaSlider;
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        mColor = restorePersistedValue ? getPersistedInt(mColor) : defaultValue instanceof Integer ? (Integer) defaultValue : mColor;
    }

    @Override
    protected void onClick() {
        a();
    }

    /** Shows the picker; a tapped swatch (with the slider's alpha) or the hex field's OK chooses. */
    public void a() {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final SeekBar alpha = new SeekBar(context);
        alpha.setMax(255);
        alpha.setProgress(Color.alpha(mColor));
        final EditText hex = new EditText(context);
        hex.setSingleLine(true);
        hex.setText(String.format("#%08X", mColor));
        GridView grid = new GridView(context);
        grid.setNumColumns(4);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return PALETTE.length;
            }

            @Override
            public Object getItem(int position) {
                return PALETTE[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                view.setImageDrawable(new g(parent.getResources(), PALETTE[position]));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int color = PALETTE[position];
                choose(mAlphaSlider ? (color & 0x00FFFFFF) | (alpha.getProgress() << 24) : color);
            }
        });
        content.addView(grid);
        if (mAlphaSlider) {
            content.addView(alpha);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(getTitle()).setView(content)
                .setNegativeButton(android.R.string.cancel, null);
        if (mHexValue) {
            content.addView(hex);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                try {
                    choose(Color.parseColor(hex.getText().toString().trim()));
                } catch (IllegalArgumentException e) {
                    // not a colour: nothing chosen
                }
            });
        }
        mDialog = builder.show();
    }

    private void choose(int color) {
        if (callChangeListener(color)) {
            a(color);
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
