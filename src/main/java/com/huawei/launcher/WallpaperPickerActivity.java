package com.huawei.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.launcher.theme.store.WallpaperCropperActivity;

/**
 * The launcher's own answer to SET_WALLPAPER: the user picks a picture from the device's images,
 * which then opens in the wallpaper cropper; the cropper's result is this activity's result.
 */
public class WallpaperPickerActivity extends Activity {
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_CROP = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            startActivityForResult(pick, REQUEST_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            // no app offers images
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent crop = new Intent(this, WallpaperCropperActivity.class).setData(data.getData());
            startActivityForResult(crop, REQUEST_CROP);
            return;
        }
        if (requestCode == REQUEST_CROP) {
            setResult(resultCode, data);
        }
        finish();
    }
}
