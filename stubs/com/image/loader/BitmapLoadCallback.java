/*
 * Stand-in for the image-loader library's bitmap callback (outside code that can't be had): told when a
 * picture fetched from the network is ready or could not be had.
 */
package com.image.loader;

import android.graphics.Bitmap;

public interface BitmapLoadCallback {
    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapFailed();
}
