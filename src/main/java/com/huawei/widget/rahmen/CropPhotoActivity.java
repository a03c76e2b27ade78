/*
 * Lets the user position a photo inside a heart or rectangle frame. onCreate looks up the stored
 * entry for the widget id, resolves the entry's frame type into a front drawable and a mask
 * drawable, and hands the photo URI to the surface panel. The fields it leaves package-visible are
 * read later by CropPhotoClickListener, which renders the panel, masks it with applyMask and saves
 * the result.
 */
package com.huawei.widget.rahmen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.huawei.widget.rahmen.util.MySurfaceView;
import com.huawei.widget.rahmen.util.RahmenEntry;
import com.huawei.widget.rahmen.util.RahmenStore;
import com.huaweilauncher.nova3e.launchemfortheme.R;

public class CropPhotoActivity extends Activity {
    private View.OnClickListener clickListener = new CropPhotoClickListener(this);
    int frameResId;
    int maskResId;
    MySurfaceView panel;
    private Uri photoUri;
    RahmenEntry rahmenEntry;
    RahmenStore rahmenStore;
    private int widgetId;

    // Draws the photo into dest, then cuts the mask's opaque pixels out of it; the photo is recycled.
    static Bitmap applyMask(Bitmap photo, Bitmap mask, Rect dest) {
        // If the photo or mask is null, or the mask is recycled, the photo comes back as it was
        // and is not recycled.
        if (photo != null && mask != null && !mask.isRecycled()) {
            int width = photo.getWidth();
            int height = photo.getHeight();
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            int maskWidth = mask.getWidth();
            int maskHeight = mask.getHeight();
            // The whole photo is scaled into dest. Any part of the result outside dest stays
            // transparent.
            canvas.drawBitmap(photo, new Rect(0, 0, width, height), dest, paint);
            Rect maskRect = new Rect(0, 0, maskWidth, maskHeight);
            result.setHasAlpha(true);
            // With DST_OUT, each result pixel keeps only the alpha that the mask lacks there, so
            // opaque mask areas become holes and transparent areas keep the photo.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // The mask is stretched over the full result. For example, a 300x200 mask on a 600x400
            // photo is drawn at twice its size.
            canvas.drawBitmap(mask, maskRect, new Rect(0, 0, width, height), paint);
            // The input photo is recycled here, so callers must use only the returned bitmap
            // afterwards.
            if (!photo.isRecycled()) {
                photo.recycle();
            }
            photo = result;
        }
        return photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rahmen_crop_photo);
        this.photoUri = getIntent().getData();
        // If the widget-id extra is missing, id 0 is used.
        this.widgetId = getIntent().getIntExtra(RahmenWidgetHostView.EXTRA_WIDGET_ID, 0);
        this.rahmenStore = new RahmenStore(this);
        this.rahmenEntry = this.rahmenStore.getEntry(this.widgetId);
        // With no stored entry for this widget there is no frame type to use, so the activity
        // closes before it inflates anything further.
        if (this.rahmenEntry == null) {
            finish();
            return;
        }
        int[] res = getFrameResources(this.rahmenEntry.getFrameType());
        this.frameResId = res[0];
        this.maskResId = res[1];
        this.panel = (MySurfaceView) findViewById(R.id.rahmen_panel);
        ((ImageView) findViewById(R.id.rahmen)).setImageResource(this.frameResId);
        ((Button) findViewById(R.id.action)).setOnClickListener(this.clickListener);
        ((Button) findViewById(R.id.cancel)).setOnClickListener(this.clickListener);
        this.panel.initialize();
        this.panel.setPhotoUri(this.photoUri);
    }

    /**
     * Returns the front drawable in index 0 and the mask drawable in index 1. An unknown type
     * leaves both as 0, and a null type throws NullPointerException.
     */
    public static int[] getFrameResources(String frameType) {
        int[] resources = new int[2];
        if (frameType.equals("Love")) {
            resources[0] = R.drawable.photo_frame_heart_front;
            resources[1] = R.drawable.photo_frame_heart_mask;
        } else if (frameType.equals("Frame")) {
            resources[0] = R.drawable.photo_frame_rectangle_front;
            resources[1] = R.drawable.photo_frame_rectangle_mask;
        }
        return resources;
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
