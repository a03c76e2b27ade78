package com.huawei.launcher;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The previews of one page of the edit pane being made: the page's items, the size of their
 * previews, the bitmaps made so far (one per item, in item order) and the two steps of the task.
 */
final class AsyncTaskPageData {
    final int page;
    final ArrayList items;
    final ArrayList<Bitmap> generatedImages = new ArrayList<Bitmap>();
    final int maxImageWidth;
    final int maxImageHeight;
    final AsyncTaskCallback doInBackgroundCallback;
    final AsyncTaskCallback postExecuteCallback;
    final WidgetPreviewLoader widgetPreviewLoader;

    AsyncTaskPageData(int page, ArrayList items, int maxImageWidth, int maxImageHeight, AsyncTaskCallback doInBackground,
            AsyncTaskCallback postExecute, WidgetPreviewLoader loader) {
        this.page = page;
        this.items = items;
        this.maxImageWidth = maxImageWidth;
        this.maxImageHeight = maxImageHeight;
        this.doInBackgroundCallback = doInBackground;
        this.postExecuteCallback = postExecute;
        this.widgetPreviewLoader = loader;
    }

    /** Lets go of the bitmaps; those of a cancelled task were never shown, so they are recycled. */
    void cleanup(boolean cancelled) {
        if (cancelled) {
            for (Bitmap bitmap : generatedImages) {
                widgetPreviewLoader.recycleBitmap(bitmap);
            }
        }
        generatedImages.clear();
    }
}
