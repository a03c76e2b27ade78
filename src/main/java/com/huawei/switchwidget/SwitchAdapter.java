/*
 * Grid adapter over the settings activity's switchKeys list. Counts and tiles come straight from
 * that list, and a drag swap reorders it in place, so the activity saves the dragged order without
 * copying it. Each tile gets a fresh task from SwitchFactory for its key.
 */
package com.huawei.switchwidget;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.huawei.launcher.data.UserFonts;
import com.huawei.switchwidget.util.DragGridAdapter;
import com.huawei.switchwidget.util.SwitchFactory;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.Collections;

final class SwitchAdapter implements DragGridAdapter
{
    final SettingSwitchActivity activity;

    SwitchAdapter(SettingSwitchActivity settingActivity)
    {
        activity = settingActivity;
    }

    public final int getCount()
    {
        return activity.switchKeys.size();
    }

    public final Object getItem(int position)
    {
        // Returns the position itself, boxed, not the key at that position.
        return Integer.valueOf(position);
    }

    public final void swapItems(int from, int to)
    {
        Collections.swap(activity.switchKeys, from, to);
    }

    public final View getView(int position)
    {
        // A new tile is inflated on each call with no reuse; setTask cancels whatever the image
        // view held before.
        View view = View.inflate(activity, R.layout.switchwidget_item, null);
        SwitchViewImageView imageView = (SwitchViewImageView)view.findViewById(R.id.switchview);
        // Keys are stored as strings; the factory turns each one into a task bound to the
        // activity.
        SwitchTask task = SwitchFactory.createSwitch(activity, (String)activity.switchKeys.get(position));
        imageView.setTask(task);
        TextView titleView = (TextView)view.findViewById(R.id.title);
        titleView.setText(task.getTitle());
        Typeface typeface = UserFonts.getTypefaceFromPref(activity);
        if(null != typeface){
            titleView.setTypeface(typeface,UserFonts.getTypefaceStyleFromPref(activity));
        }
        return view;
    }
}
