package com.huawei.widget.rahmen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Framed photos as PNG files in the app's files directory, named bare so Context.deleteFile can remove
 * them.
 */
public final class RahmenImageUtil {
    private RahmenImageUtil() {
    }

    /** Writes the bitmap and returns its file name, or null when it could not be written. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        String name = "rahmen_" + System.currentTimeMillis() + "_" + System.nanoTime() % 1000000 + ".png";
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return name;
        } catch (IOException e) {
            return null;
        }
    }

    /** The saved photo, or null when the file is gone. */
    public static Bitmap loadBitmap(Context context, String name) {
        try (FileInputStream in = context.openFileInput(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
