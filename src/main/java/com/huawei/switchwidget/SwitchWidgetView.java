/*
 * Desktop widget that shows the first four switches of the saved order for its id, plus a more
 * button that opens the settings screen. refreshSwitches builds a new group of four tiles, stops
 * the old group's tasks and swaps the new group in. It runs at construction, when
 * WidgetUpdateReceiver sees an update for this id, and on re-attach after a detach. The receiver
 * is registered while the view is attached, and detaching cancels the four tasks and sets
 * tasksStopped so the next attach rebuilds them.
 */
package com.huawei.switchwidget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.launcher.LauncherKKWidgetHostView;
import com.huawei.switchwidget.util.SwitchFactory;
import com.huawei.switchwidget.util.SwitchOrder;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.List;

public final class SwitchWidgetView extends LauncherKKWidgetHostView {
    private ViewGroup container;
    private List items;
    /**
     * Read by SwitchClickListener and WidgetUpdateReceiver, and also used as the view id of the
     * switch group, so findViewById(widgetId) finds the current group.
     */
    int widgetId = 0;
    /**
     * One receiver per view, registered on each attach and unregistered on each detach.
     */
    private BroadcastReceiver receiver = new WidgetUpdateReceiver(this);

    public SwitchWidgetView(Context context, int id) {
        super(context);
        widgetId = id;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a root attaches the layout to this view and returns the root, so
        // container is this view itself.
        container = (ViewGroup) inflater.inflate(R.layout.switchwidget_groupview, this);
        refreshSwitches();
    }

    /**
     * The order must hold at least four keys: entries 0 to 3 are read, and fewer throw
     * IndexOutOfBoundsException. The context must be an Activity for the casts to succeed.
     */
    final void refreshSwitches() {
        Context context = getContext();
        items = SwitchOrder.getSwitchOrder(context, widgetId);
        View item = View.inflate(context, R.layout.switchwidget_switchgroup, null);
        // This id is how onDetachedFromWindow and the next refresh find the group.
        item.setId(widgetId);
        SwitchTask task1 = SwitchFactory.createSwitch((Activity)context, (String)items.get(0));
        SwitchTask task2 = SwitchFactory.createSwitch((Activity)context, (String)items.get(1));
        SwitchTask task3 = SwitchFactory.createSwitch((Activity)context, (String)items.get(2));
        SwitchTask task4 = SwitchFactory.createSwitch((Activity)context, (String)items.get(3));
        SwitchViewImageView switch1 = (SwitchViewImageView)item.findViewById(R.id.position_1);
        SwitchViewImageView switch2 = (SwitchViewImageView)item.findViewById(R.id.position_2);
        SwitchViewImageView switch3 = (SwitchViewImageView)item.findViewById(R.id.position_3);
        SwitchViewImageView switch4 = (SwitchViewImageView)item.findViewById(R.id.position_4);
        SwitchClickListener listener = new SwitchClickListener(this, context);
        item.findViewById(R.id.more).setOnClickListener(listener);
        switch1.setTask(task1);
        switch2.setTask(task2);
        switch3.setTask(task3);
        switch4.setTask(task4);
        // Clear first so repeated refreshes leave only one group in the container; the old group's
        // tasks are stopped so they stop listening.
        View oldGroup = container.findViewById(widgetId);
        if (oldGroup != null) {
            for (int id : new int[] {R.id.position_1, R.id.position_2, R.id.position_3, R.id.position_4}) {
                ((SwitchViewImageView) oldGroup.findViewById(id)).cancel();
            }
        }
        container.removeAllViews();
        container.addView(item);
    }

    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        IntentFilter filter = new IntentFilter("com.huawei.switchwidget.ACTION_SWITCH_WIDGET_UPDATE");
        context.registerReceiver(receiver, filter);
        // A widget moved on the desktop is detached and attached again: its tasks were stopped.
        if (tasksStopped) {
            tasksStopped = false;
            refreshSwitches();
        }
    }

    /**
     * False until a detach, so the first attach does not rebuild what the constructor built.
     */
    private boolean tasksStopped;

    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Context context = getContext();
        // The group is looked up by the widget id it was given in refreshSwitches.
        View widgetView = findViewById(widgetId);
        SwitchViewImageView switch1 = (SwitchViewImageView)widgetView.findViewById(R.id.position_1);
        SwitchViewImageView switch2 = (SwitchViewImageView)widgetView.findViewById(R.id.position_2);
        SwitchViewImageView switch3 = (SwitchViewImageView)widgetView.findViewById(R.id.position_3);
        SwitchViewImageView switch4 = (SwitchViewImageView)widgetView.findViewById(R.id.position_4);
        switch1.cancel();
        switch2.cancel();
        switch3.cancel();
        switch4.cancel();
        tasksStopped = true;
        // The receiver is kept, so a later attach registers it again. Unregister failures are
        // ignored.
        try {
            context = getContext();
            context.unregisterReceiver(receiver);
        } catch (Exception e) {}
    }
}
