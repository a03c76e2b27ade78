/*
 * Shows a framed-photo widget. It inflates its layout, builds a store and loads the preview for
 * its widget id. Taps on the frame start photo selection. While the view is attached to a window,
 * a receiver refreshes the preview when the crop screen saves. The preview is the saved composite
 * when the entry has a first photo path, and otherwise the bare frame image.
 */
package com.huawei.widget.rahmen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.huawei.launcher.LauncherKKWidgetHostView;
import com.huawei.widget.rahmen.util.RahmenEntry;
import com.huawei.widget.rahmen.util.RahmenImageUtil;
import com.huawei.widget.rahmen.util.RahmenStore;
import com.huaweilauncher.nova3e.launchemfortheme.R;

public final class RahmenWidgetHostView extends LauncherKKWidgetHostView {
    public static String ACTION_SELECT_RAHMEN_TO_PHOTO = "com.huawei.rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO";
    public static String ACTION_SHOW_RAHMEN_UPDATE = "com.huawei.rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT";
    public static String EXTRA_IS_DROP_WIDGET = "is_drop_widget";
    public static String EXTRA_WIDGET_ID = "widget_id";
    /**
     * Holds the widget id until the constructor replaces it with the id passed in.
     */
    public static int INVALID_ID = -1;
    public static int REQUEST_SELECT_PHOTO = 1201;
    RahmenStore rahmenStore;
    private View rootView;
    private BroadcastReceiver updateReceiver = new RahmenUpdateReceiver(this);
    int widgetId = INVALID_ID;

    public static void launchSelectPhoto(Context context, int widgetId) {
        Intent intent = new Intent(context, SelectPhotoHideActivity.class);
        intent.putExtra(EXTRA_WIDGET_ID, widgetId);
        context.startActivity(intent);
    }

    public RahmenWidgetHostView(Context context, int widgetId) {
        super(context);
        this.widgetId = widgetId;
        // Passing this as the parent attaches the layout to the host, so rootView is the host
        // itself.
        this.rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rahmen_photo_widget, this);
        this.rootView.findViewById(R.id.frame_view).setOnClickListener(new WidgetFrameClickListener(this));
        this.rahmenStore = new RahmenStore(context);
        // Shows any stored preview right away, without waiting for an update broadcast.
        RahmenEntry preview = this.rahmenStore.getEntry(this.widgetId);
        if (preview != null) {
            updatePreview(preview);
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver is registered on each attach and unregistered on detach.
        getContext().registerReceiver(this.updateReceiver, new IntentFilter(ACTION_SHOW_RAHMEN_UPDATE));
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering a receiver that is not registered throws, and that case is ignored here.
        try {
            getContext().unregisterReceiver(this.updateReceiver);
        } catch (Exception e) {
        }
    }

    protected final void updatePreview(RahmenEntry entry) {
        String photoPath = null;
        // An empty path list throws IndexOutOfBoundsException, which leaves photoPath null so the
        // frame image is shown.
        try {
            photoPath = (String) entry.getPhotoPaths().get(0);
        } catch (IndexOutOfBoundsException e) {
        }
        ImageView previewView = (ImageView) this.rootView.findViewById(R.id.rahmen);
        // A null or empty path shows only the frame's front drawable. An unknown frame type
        // resolves to resource 0.
        if (photoPath == null || photoPath.equals("")) {
            previewView.setImageResource(CropPhotoActivity.getFrameResources(entry.getFrameType())[0]);
            return;
        }
        // Otherwise the saved composite, with frame and photo already merged, is loaded from the
        // stored path.
        previewView.setImageBitmap(RahmenImageUtil.loadBitmap(getContext(), photoPath));
    }
}
