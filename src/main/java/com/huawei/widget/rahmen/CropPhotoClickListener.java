/*
 * Handles the crop screen's buttons. The action button renders the panel to a bitmap and cuts a
 * mask-sized region from its centre. It then masks that region, draws the frame over it, saves the
 * result, and makes it the entry's first photo path. It finally broadcasts the update so the
 * widget view reloads its preview. Every click, the action button included, then finishes the
 * activity.
 */
package com.huawei.widget.rahmen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;

import com.huawei.widget.rahmen.util.MySurfaceView;
import com.huawei.widget.rahmen.util.RahmenImageUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.List;

final class CropPhotoClickListener implements View.OnClickListener {
    final CropPhotoActivity activity;

    CropPhotoClickListener(CropPhotoActivity owns) {
        this.activity = owns;
    }

    @Override
    public final void onClick(View v) {
        // Only the action button saves. The cancel button and any other view fall through to
        // finish() with nothing stored.
        if (v.getId() == R.id.action) {
            Bitmap maskBitmap = BitmapFactory.decodeResource(this.activity.getResources(), this.activity.maskResId);
            MySurfaceView view = this.activity.panel;
            // The panel is snapshot at its on-screen size, so the crop works in view pixels rather
            // than the photo's own resolution.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // The crop is centred on the snapshot. For example, a 720x1000 panel and a 600x450
            // mask give x=60 and y=275. If the mask is larger than the panel, an offset goes
            // negative and createBitmap throws.
            int x = (bitmap.getWidth() - maskBitmap.getWidth()) / 2;
            int y = (bitmap.getHeight() - maskBitmap.getHeight()) / 2;
            Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, maskBitmap.getWidth(), maskBitmap.getHeight());
            int maskWidth = maskBitmap.getWidth();
            int maskHeight = maskBitmap.getHeight();
            // applyMask recycles cropped and returns a new bitmap whose size equals the mask.
            Bitmap result = CropPhotoActivity.applyMask(cropped, maskBitmap, new Rect(0, 0, maskWidth, maskHeight));
            Bitmap frameBitmap = BitmapFactory.decodeResource(this.activity.getResources(), this.activity.frameResId);
            // The output takes the frame's size. The masked photo is drawn at the origin and the
            // frame is drawn on top, so the mask and frame drawables must line up at the top-left.
            Bitmap framed = Bitmap.createBitmap(frameBitmap.getWidth(), frameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(framed);
            canvas.drawBitmap(result, new Matrix(), null);
            canvas.drawBitmap(frameBitmap, new Matrix(), null);
            String savedPath = RahmenImageUtil.saveBitmap(this.activity, framed);
            List filePaths = this.activity.rahmenEntry.getPhotoPaths();
            // The entry keeps its current photo in slot 0. The old file is deleted from app
            // storage before its path is replaced. An empty list simply gains the new path.
            if (filePaths.size() > 0) {
                String origPath = (String) filePaths.get(0);
                this.activity.deleteFile(origPath);
                filePaths.set(0, savedPath);
            } else {
                filePaths.add(savedPath);
            }
            this.activity.rahmenEntry.setPhotoPaths(filePaths);
            this.activity.rahmenStore.saveEntry(this.activity.rahmenEntry);
            // RahmenUpdateReceiver picks this up and refreshes the widget preview from the saved
            // entry.
            this.activity.sendBroadcast(new Intent(RahmenWidgetHostView.ACTION_SHOW_RAHMEN_UPDATE));
            if (!(maskBitmap == null || maskBitmap.isRecycled())) {
                maskBitmap.recycle();
            }
            if (!(result == null || result.isRecycled())) {
                result.recycle();
            }
            if (!(frameBitmap == null || frameBitmap.isRecycled())) {
                frameBitmap.recycle();
            }
            if (!(framed == null || framed.isRecycled())) {
                framed.recycle();
            }
        }
        this.activity.finish();
    }
}
