/*
 * Shows a ListPreference's choices in a MaterialDialog instead of the framework dialog. showDialog
 * builds a single-choice ListView over the entries and checks the row for the current value. A row
 * click stores its position in ListPreference's private clicked-index field by reflection, marks
 * the result positive, and dismisses. When a PreferenceManager is present, the preference itself
 * is the dismiss listener, so the superclass decides whether to save. Otherwise a local listener
 * reads the index back and applies the value.
 */
package com.huawei.launcher.setting.sub;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.launcher.dialog.MaterialDialog;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.lang.reflect.Field;

/**
 * Implementation of {@link ListPreference} which uses a {@link MaterialDialog}
 * .
 */
public class MaterialListPreference extends ListPreference {

    private Context mContext;
    /**
     * Replaced on every showDialog call; the item and cancel handlers dismiss whichever dialog was
     * built last.
     */
    MaterialDialog mDialog;
    /**
     * Last button code passed through onClick; only BUTTON_POSITIVE lets the local dismiss
     * listener apply a value.
     */
    int mWhich = DialogInterface.BUTTON_NEGATIVE;

    public MaterialListPreference(Context c) {
        super(c);
        mContext = c;
    }

    public MaterialListPreference(Context c, AttributeSet attrs) {
        super(c, attrs);
        mContext = c;
    }

    public MaterialListPreference(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs, defStyle);
        mContext = c;
    }

    public MaterialListPreference(Context c, AttributeSet attrs, int defStyle,
            int defStyleRes) {
        super(c, attrs, defStyle, defStyleRes);
        mContext = c;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // The superclass gets the code first, and a local copy is kept for the dismiss path that
        // runs without a PreferenceManager.
        mWhich = which;
    }

    @Override
    public void showDialog(Bundle state) {
        if (getEntries() == null || getEntryValues() == null) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and " +
                    "an entryValues array.");
        }

        // Resets the result to negative, so closing the dialog without picking a row saves
        // nothing.
        onClick(null, DialogInterface.BUTTON_NEGATIVE);
        mDialog = new MaterialDialog(mContext);
        // findIndexOfValue gives -1 when the current value is null or not among the entry values,
        // so no row is checked.
        final int selected = findIndexOfValue(getValue());
        BaseAdapter adapter = new BaseAdapter() {

            private CharSequence getEntry(int position) {
                return getEntries()[position];
            }

            @Override
            public int getCount() {
                return getEntries().length;
            }

            @Override
            public Object getItem(int position) {
                return getEntry(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(
                            R.layout.md_listitem_singlechoice, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.title))
                        .setText(getEntry(position));
                // The check mark is set only when the layout's control view is a CheckedTextView;
                // any other control is left as is.
                if (convertView.findViewById(R.id.control) instanceof CheckedTextView) {
                    ((CheckedTextView) convertView.findViewById(R.id.control))
                            .setChecked(selected == position);
                }
                return convertView;
            }
        };

        ListView list = new ListView(getContext());
        list.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        list.setAdapter(adapter);
        list.setDividerHeight(0);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView parent, View view, int position,
                    long id) {

                // The result is marked positive before dismiss, because the dismiss handlers read
                // it to decide whether to save.
                onClick(null, DialogInterface.BUTTON_POSITIVE);
                final CharSequence[] entryValues = getEntryValues();
                if (position >= 0 && entryValues != null) {
                    // The clicked index lives in a private field of ListPreference
                    try {
                        Field f = ListPreference.class
                                .getDeclaredField("mClickedDialogEntryIndex");
                        f.setAccessible(true);
                        // If the field cannot be found or set, the trace is printed and the index
                        // keeps its earlier value.
                        f.set(MaterialListPreference.this, Integer.valueOf(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mDialog.dismiss();
            }
          });

        if (getPreferenceManager() != null) {
            mDialog.setOnDismissListener(this);
        } else {
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // A cancel or an outside dismissal leaves mWhich negative and exits here.
                    if (mWhich != DialogInterface.BUTTON_POSITIVE) {
                        return;
                    }
                    // If the reflective read fails, which stays 0 and the first entry's value is
                    // applied.
                    int which = 0;
                    try {
                        Field f = ListPreference.class
                                .getDeclaredField("mClickedDialogEntryIndex");
                        f.setAccessible(true);
                        which = ((Integer) f.get(MaterialListPreference.this)).intValue();
                    } catch (Exception e) {
                    }
                    if (which >= 0 && getEntryValues() != null) {
                        String value = getEntryValues()[which].toString();
                        // A change listener returning false vetoes the update, and the stored
                        // value stays unchanged.
                        if (callChangeListener(value)) {
                            setValue(value);
                        }
                    }
                }
            });
        }
        // The cancel button only dismisses; mWhich is still negative from the reset, so no value
        // is saved.
        mDialog.setTitle(getDialogTitle())
                .setMessage(getDialogMessage())
                .setContentView(list)
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                })
                .show();
    }
}
