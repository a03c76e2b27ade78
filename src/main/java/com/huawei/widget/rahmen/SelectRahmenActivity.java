/*
 * Offers the frame types in a grid. onCreate fills the shared frames list, records the screen
 * density that FrameAdapter uses to size cells, and wires the adapter and the item-click listener.
 * The start method passes on the widget id and drop flag that FrameItemClickListener later reads
 * back from the intent.
 */
package com.huawei.widget.rahmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;
import java.util.List;

public class SelectRahmenActivity extends Activity {
    float density;
    /**
     * The adapter reads this list, so it must be filled before setAdapter.
     */
    List frames = new ArrayList();
    private GridView gridView;
    private AdapterView.OnItemClickListener itemClickListener = new FrameItemClickListener(this);
    private FrameAdapter mAdapter;

    public static void start(Activity activity, int widgetId, boolean dropWidget) {
        Intent intent = new Intent(activity, SelectRahmenActivity.class);
        intent.putExtra(RahmenWidgetHostView.EXTRA_WIDGET_ID, widgetId);
        intent.putExtra(RahmenWidgetHostView.EXTRA_IS_DROP_WIDGET, dropWidget);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rahemn_selelct_activity);
        // Each frame type set here must be one that CropPhotoActivity.getFrameResources
        // recognises, or the later crop and preview get resource 0.
        FrameItem item1 = new FrameItem(this);
        item1.setFrameType("Love");
        item1.setResId(R.drawable.photo_frame_heart_front);
        item1.setSizeLabel("4X3");
        this.frames.add(item1);
        FrameItem item2 = new FrameItem(this);
        item2.setFrameType("Frame");
        item2.setResId(R.drawable.photo_frame_rectangle_front);
        item2.setSizeLabel("4X3");
        this.frames.add(item2);
        this.gridView = (GridView) findViewById(R.id.rahmen_grid);
        // Density must be set before the grid asks the adapter for views, because it sets each
        // cell's height.
        this.density = getResources().getDisplayMetrics().density;
        this.mAdapter = new FrameAdapter(this, (byte) 0);
        this.gridView.setAdapter(this.mAdapter);
        this.gridView.setOnItemClickListener(this.itemClickListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.b(this);
    }
}
