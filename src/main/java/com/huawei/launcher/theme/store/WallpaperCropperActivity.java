package com.huawei.launcher.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.huawei.launcher.theme.store.beans.WallpaperDataBeans;
import com.huawei.launcher.theme.store.util.WallpaperUtil;
import com.huawei.launcher.util.IOUtil;
import com.huawei.launcher.util.WallpaperUtils;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Shows one wallpaper as it will be cut for the screen and sets it. The picture is the intent's
 * data Uri (a local file) or the online wallpaper in the "wallpaper_data" extra, which is first
 * downloaded into WallpaperUtil's Cache folder. Set cuts the middle to the launcher's wallpaper
 * size, sets it, keeps an online wallpaper in the local store, and returns RESULT_OK with
 * "order" = "finish" so the store closes.
 */
public class WallpaperCropperActivity extends Activity {
    private static final int THUMB_WIDTH = 240;

    private ImageView mPreview;
    private View mSetButton;
    private View mProgress;
    /** The picture to set, a file Uri; null until the online picture has been downloaded. */
    Uri mImageUri;
    /** True when the picture came from the online feed. */
    private boolean mOnline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_cropper);
        mPreview = (ImageView) findViewById(R.id.cropper_preview);
        mProgress = findViewById(R.id.cropper_progress);
        mSetButton = findViewById(R.id.cropper_set);
        mSetButton.setEnabled(false);
        mSetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWallpaper();
            }
        });
        WallpaperDataBeans online = (WallpaperDataBeans) getIntent().getSerializableExtra("wallpaper_data");
        if (getIntent().getData() != null) {
            show(getIntent().getData());
        } else if (online != null) {
            mOnline = true;
            download(online);
        } else {
            finish();
        }
    }

    private void show(Uri uri) {
        mImageUri = uri;
        mProgress.setVisibility(View.GONE);
        mPreview.setImageBitmap(decode(this, uri));
        mSetButton.setEnabled(true);
    }

    /** Downloads the online wallpaper into the Cache folder, then shows it. */
    private void download(final WallpaperDataBeans online) {
        new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground(Void... params) {
                File target = new File(WallpaperUtil.Path + "Cache/" + online.WallpaperName + ".jpg");
                target.getParentFile().mkdirs();
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = new URL(online.WallpaperUri).openStream();
                    out = new FileOutputStream(target);
                    byte[] buffer = new byte[8 * 1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    return target;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    IOUtil.close(in);
                    IOUtil.close(out);
                }
            }

            @Override
            protected void onPostExecute(File file) {
                if (file == null) {
                    // the picture cannot be had: nothing to set
                    finish();
                    return;
                }
                show(Uri.fromFile(file));
            }
        }.execute();
    }

    /** Cuts and sets the wallpaper off the main thread, then closes with the store's "finish" order. */
    final void setWallpaper() {
        mSetButton.setEnabled(false);
        mProgress.setVisibility(View.VISIBLE);
        final Context context = getApplicationContext();
        final Uri uri = mImageUri;
        final WindowManager windowManager = getWindowManager();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                PointF size = WallpaperUtils.getWallpaperSuggest(windowManager);
                Bitmap cropped = WallpaperUtils.cropWallpaperBitmap(decode(context, uri), size);
                WallpaperUtils.realSetWallpaper(context, cropped, size);
                WallpaperUtils.saveSuggestWallpaperDimension(context, size);
                if (mOnline) {
                    saveWallpaper(context, uri, false);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                setResult(RESULT_OK, new Intent().putExtra("order", "finish"));
                finish();
            }
        }.execute();
    }

    /** The picture at the uri, or null when it cannot be read. */
    static Bitmap decode(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            IOUtil.close(in);
        }
    }

    /**
     * Keeps the picture at the uri in the local wallpaper store as NAME.jpg with its thumbnail
     * thumb/NAME.png, NAME being the picture's file name without extension.
     *
     * @param skipExisting true leaves a wallpaper of that name that is already stored as it is
     * @return true when the wallpaper was stored now
     */
    public static boolean saveWallpaper(Context context, Uri uri, boolean skipExisting) {
        String fileName = new File(uri.getPath()).getName();
        int dot = fileName.lastIndexOf('.');
        String name = dot < 0 ? fileName : fileName.substring(0, dot);
        File image = new File(WallpaperUtil.Path + name + ".jpg");
        if (skipExisting && image.exists()) {
            return false;
        }
        Bitmap bitmap = decode(context, uri);
        if (bitmap == null) {
            return false;
        }
        File thumb = new File(WallpaperUtil.THUMB_PATH + name + ".png");
        thumb.getParentFile().mkdirs();
        int thumbHeight = Math.max(1, bitmap.getHeight() * THUMB_WIDTH / bitmap.getWidth());
        Bitmap small = Bitmap.createScaledBitmap(bitmap, THUMB_WIDTH, thumbHeight, true);
        OutputStream imageOut = null;
        OutputStream thumbOut = null;
        try {
            imageOut = new FileOutputStream(image);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, imageOut);
            thumbOut = new FileOutputStream(thumb);
            small.compress(Bitmap.CompressFormat.PNG, 100, thumbOut);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtil.close(imageOut);
            IOUtil.close(thumbOut);
        }
    }
}
