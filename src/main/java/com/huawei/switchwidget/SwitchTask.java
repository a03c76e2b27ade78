/*
 * Base for one switch: subclasses run it on tap (execute), name it (getTitle), draw it into an
 * image view (bindImage) and stop it when its tile lets go. A level integer starting at 0 is kept
 * for subclasses, onItemMoved does nothing unless overridden, and getContext returns the activity
 * given at construction.
 */
package com.huawei.switchwidget;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

public abstract class SwitchTask
{

    public abstract void execute();

    public abstract String getTitle();

    public abstract void bindImage(ImageView imageview);

    public void onItemMoved(int from, int to)
    {
    }

    private int level;
    private Activity activity;
    protected String label;

    public SwitchTask(Activity activity)
    {
        level = 0;
        this.activity = activity;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public int getLevel()
    {
        return level;
    }

    public abstract void stop();

    public final Context getContext()
    {
        return activity;
    }
}
