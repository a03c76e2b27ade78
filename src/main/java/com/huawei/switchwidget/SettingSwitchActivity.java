/*
 * Settings screen for one switch widget, chosen by the WidgetId extra; with no id (0) it only
 * shows its layout. It loads that widget's switch key order into switchKeys, which SwitchAdapter
 * both reads and reorders as tiles are dragged in the grid. The background is a downscaled,
 * box-blurred crop of the wallpaper. On pause the order is saved and an update broadcast is sent;
 * on destroy every tile's task is cancelled and the three seek bars are released.
 */
package com.huawei.switchwidget;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.analytics.session.ActivityTracker;
import com.huawei.blurfilter.BitmapBlur;
import com.huawei.launcher.data.UserFonts;
import com.huawei.switchwidget.util.AlarmsSeekBar;
import com.huawei.switchwidget.util.DraggableGridView;
import com.huawei.switchwidget.util.MediaSeekBar;
import com.huawei.switchwidget.util.MyScrollView;
import com.huawei.switchwidget.util.RingtoneSeekBar;
import com.huawei.switchwidget.util.SwitchOrder;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.List;

public class SettingSwitchActivity extends Activity {

    private View parentView;
    private TextView titleView;
    private DraggableGridView gridView;
    private MyScrollView scrollView;
    private int widgetId;

    private float density;
    private View progressView;
    /**
     * Shared with SwitchAdapter, which swaps entries in place; the list held here is the one
     * onPause saves.
     */
    List switchKeys;
    private RingtoneSeekBar ringtoneBar;
    private MediaSeekBar mediaBar;
    private AlarmsSeekBar alarmsBar;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switchwidget_settings);
        parentView = findViewById(R.id.parent);
        // A missing extra gives 0, which skips all setup below and makes onPause and onDestroy do
        // no widget work.
        widgetId = getIntent().getIntExtra("WidgetId", 0);
        if(0 != widgetId) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            density = displayMetrics.density;
            progressView = findViewById(R.id.progree);
            titleView = (TextView)findViewById(R.id.title);
            TextView settingsTitle = (TextView) findViewById(R.id.settings_title);
            Typeface tf;
            // The font changes only when a typeface is stored in preferences; otherwise the
            // layout's own font stays.
            if(null != (tf = UserFonts.getTypefaceFromPref(this))){
                int style = UserFonts.getTypefaceStyleFromPref(this);
                settingsTitle.setTypeface(tf,style);
                titleView.setTypeface(tf,style);
            }
            switchKeys = SwitchOrder.getSwitchOrder(this, widgetId);
            ringtoneBar = (RingtoneSeekBar)findViewById(R.id.ringtone);
            mediaBar = (MediaSeekBar)findViewById(R.id.media);
            alarmsBar = (AlarmsSeekBar)findViewById(R.id.alarms);
            gridView = (DraggableGridView)findViewById(R.id.switch_draggable);
            scrollView = (MyScrollView)findViewById(R.id.scroll);
            gridView.prepareLayout();
            scrollView.allowIntercept();
            gridView.enableDrag();
            // Three density-independent pixels are turned into pixels and truncated, e.g. density
            // 2.75 gives 8.25, so 8 px.
            float horizontSpace = density * 3;
            float verticalSpace = density * 3;
            gridView.setHorizontalSpacing((int) horizontSpace);
            gridView.setVerticalSpacing((int) verticalSpace);

            SwitchAdapter adapter = new SwitchAdapter(this);
            gridView.setAdapter(adapter);

            WallpaperManager wpm = WallpaperManager.getInstance(this);
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).
            getDefaultDisplay().getMetrics(metrics);
            // No wallpaper, or one that is not a bitmap, leaves the plain background.
            Drawable wallpaperDrawable = wpm.getDrawable();
            Bitmap wallpaper = wallpaperDrawable instanceof BitmapDrawable ? ((BitmapDrawable) wallpaperDrawable).getBitmap() : null;
            int maxWidth = metrics.widthPixels;
            int maxHeight = metrics.heightPixels;
            int startX = 0;
            int startY = 0;
            int width = maxWidth;
            int height = maxHeight;
            if(wallpaper != null) { 
                // The crop size is clipped to the wallpaper so createBitmap stays in bounds, e.g.
                // a 1080-wide screen over a 720-wide wallpaper crops 720. startX and startY are 0,
                // so the crop begins at the top left.
                if((maxWidth + startX) > wallpaper.getWidth())
                    width = wallpaper.getWidth() - startX;
                else
                    width = maxWidth;
                if(maxHeight > wallpaper.getHeight())
                    height = wallpaper.getHeight();
                else
                    height = maxHeight;
                // A recycled bitmap cannot be read, so in that case no background is set.
                if(!wallpaper.isRecycled()){
                    wallpaper = Bitmap.createBitmap(wallpaper, startX, startY, width, height);
                    View mainLayout = parentView;
                    float radius = 4.0f;
                    // Ratio 16: a 1080 by 1920 crop becomes a 67 by 120 bitmap, since integer
                    // division drops the remainder.
                    int ratio = (int)(radius * 4);
                    // Draw a downscaled copy of the wallpaper, then blur it as the background
                    Bitmap afterBitmap = Bitmap.createBitmap(wallpaper.getWidth() / ratio,
                            wallpaper.getHeight() / ratio, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(afterBitmap);
                    // Translation comes before scaling, so the layout's offset is divided by the
                    // ratio to line the wallpaper up in downscaled pixels.
                    canvas.translate(-mainLayout.getLeft() / (float) ratio, -mainLayout.getTop() / (float) ratio);
                    canvas.scale(1f / ratio, 1f / ratio);
                    Paint paint = new Paint();
                    // Filtering averages pixels while shrinking, which gives a smoother source for
                    // the blur.
                    paint.setFlags(Paint.FILTER_BITMAP_FLAG);
                    canvas.drawBitmap(wallpaper, 0, 0, paint);
                    // A 4-pixel blur on the 1/16 bitmap spreads over about 64 screen pixels once
                    // the drawable is stretched to fill the layout.
                    afterBitmap = BitmapBlur.boxBlur(afterBitmap, (int)radius);
                    mainLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), afterBitmap));
                    try {
                        // Drops the wallpaper the manager holds in memory once the crop has been
                        // taken; any exception is ignored so setup is not cut short.
                        wpm.forgetLoadedWallpaper();
                    } catch (Exception e) {
                    }
                }
            }
        }
    };

    /**
     * Tracker calls are paired with onResume. The order as dragged is saved, and the widget with this
     * id is told to show it.
     */
    protected void onPause() {
        super.onPause();
        if (0 != widgetId) {
            // The order is saved before the broadcast because the widget's refresh reads it back
            // through SwitchOrder.getSwitchOrder.
            SwitchOrder.saveSwitchOrder(this, widgetId, switchKeys);
            Intent update = new Intent("com.huawei.switchwidget.ACTION_SWITCH_WIDGET_UPDATE");
            update.putExtra("WidgetId", widgetId);
            sendBroadcast(update);
        }

        ActivityTracker.onPause(this);
    };

    protected void onResume() {
        super.onResume();


        ActivityTracker.onResume(this);
    };

    /**
     * Stop every tile's task and release the seek bars before the activity goes away. Without a
     * widget id none of them was set up.
     */
    protected void onDestroy() {
        if (0 == widgetId) {
            super.onDestroy();
            return;
        }
        // Each grid child is a tile from SwitchAdapter.getView; cancel stops its task and clears
        // it.
        int count = gridView.getChildCount();
        for (int i = 0; i < count; ++i) {
            View view = gridView.getChildAt(i);
            SwitchViewImageView image = (SwitchViewImageView)view.findViewById(R.id.switchview);
            image.cancel();
        }
        ringtoneBar.release();
        mediaBar.release();
        alarmsBar.release();
        super.onDestroy();
    };
}
