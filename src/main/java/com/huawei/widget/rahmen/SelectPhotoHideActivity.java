/*
 * An activity with no content of its own: it asks for a photo through ACTION_GET_CONTENT, passes
 * the chosen uri and the widget id to CropPhotoActivity, and finishes whatever the outcome.
 */
package com.huawei.widget.rahmen;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

/**
 * An invisible step between the photo-frame widget and the crop screen: it asks the image picker for a
 * photo and hands it, with the widget id, to CropPhotoActivity.
 */
public class SelectPhotoHideActivity extends Activity {
    private int widgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read on every create, also after recreation, since onActivityResult needs it.
        widgetId = getIntent().getIntExtra(RahmenWidgetHostView.EXTRA_WIDGET_ID, RahmenWidgetHostView.INVALID_ID);
        // Only on the first create; after recreation the picker is already open and its result
        // still arrives here.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            try {
                startActivityForResult(pick, RahmenWidgetHostView.REQUEST_SELECT_PHOTO);
            } catch (ActivityNotFoundException e) {
                // No app can pick an image, so the step closes with nothing done.
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or a result without a uri skips the crop screen.
        if (requestCode == RahmenWidgetHostView.REQUEST_SELECT_PHOTO && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            Intent crop = new Intent(this, CropPhotoActivity.class);
            crop.setData(data.getData());
            crop.putExtra(RahmenWidgetHostView.EXTRA_WIDGET_ID, widgetId);
            startActivity(crop);
        }
        // Finishes in every case, so this step never stays behind.
        finish();
    }
}
