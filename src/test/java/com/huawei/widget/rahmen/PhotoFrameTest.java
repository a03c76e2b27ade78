/*
 * Robolectric tests for the photo-frame widget. They drive the chain of frame choice in
 * SelectRahmenActivity, a GET_CONTENT request from SelectPhotoHideActivity, and a confirmed crop
 * in CropPhotoActivity. They then read back what a RahmenWidgetHostView built for the same widget
 * ID shows, and what RahmenStore holds. Native graphics mode gives bitmaps real pixels, so the
 * colours of the framed photo can be checked. Each widget ID keeps its own entry, and a second
 * widget must not disturb the first.
 */
package com.huawei.widget.rahmen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.huawei.widget.rahmen.util.RahmenEntry;
import com.huawei.widget.rahmen.util.RahmenStore;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFrameTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A photo as the image picker would give it: a file of one colour. */
    private Uri photo(String name, int color) throws IOException {
        // A 400 by 300 image filled with one colour. PNG is lossless and ignores the quality
        // value, so the colour comes back exact when decoded.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Picks the frame, then the photo, then confirms the crop; returns the widget's framed photo. */
    private Bitmap frameAPhoto(int widgetId, int frame, Uri photo) {
        SelectRahmenActivity select = Robolectric.buildActivity(SelectRahmenActivity.class,
                new Intent(app, SelectRahmenActivity.class).putExtra(RahmenWidgetHostView.EXTRA_WIDGET_ID, widgetId)
                        .putExtra(RahmenWidgetHostView.EXTRA_IS_DROP_WIDGET, true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) select.findViewById(R.id.rahmen_grid);
        grid.performItemClick(grid.getChildAt(frame), frame, frame);
        // Takes the last broadcast, because framing a second photo in the same test leaves the
        // earlier broadcasts in the list.
        Intent chosen = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(RahmenWidgetHostView.ACTION_SELECT_RAHMEN_TO_PHOTO, chosen.getAction());
        assertEquals(widgetId, chosen.getIntExtra(RahmenWidgetHostView.EXTRA_WIDGET_ID, 0));

        // Called with the frame picker as context, and the activity it starts is taken from that
        // picker's started intents.
        RahmenWidgetHostView.launchSelectPhoto(select, widgetId);
        SelectPhotoHideActivity hidden = Robolectric.buildActivity(SelectPhotoHideActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(hidden).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Answers the image request as a picker would, with the photo's Uri as the result data,
        // which leads on to the crop screen.
        shadowOf(hidden).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(hidden).getNextStartedActivity();
        assertEquals(CropPhotoActivity.class.getName(), crop.getComponent().getClassName());

        CropPhotoActivity cropper = Robolectric.buildActivity(CropPhotoActivity.class, crop).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the crop must finish the activity. The widget built next reads whatever the
        // crop stored for this ID.
        cropper.findViewById(R.id.action).performClick();
        assertTrue(cropper.isFinishing());

        RahmenWidgetHostView widget = new RahmenWidgetHostView(select, widgetId);
        return ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.rahmen)).getDrawable()).getBitmap();
    }

    @Test
    public void theWidgetShowsThePhotoInItsFrame() throws IOException {
        // Grid position 1 is the rectangle frame, stored as "Frame"; position 0 is stored as
        // "Love".
        Bitmap shown = frameAPhoto(11, 1, photo("red.png", Color.RED));

        // the photo shows through the window of the rectangle frame, the frame lies round it
        assertEquals(Color.RED, shown.getPixel(80, 60));
        // A pixel near the corner must carry the frame's own colour rather than the photo's.
        assertEquals(Color.rgb(0x8d, 0x6e, 0x63), shown.getPixel(2, 2));
        RahmenEntry entry = new RahmenStore(app).getEntry(11);
        assertEquals("Frame", entry.getFrameType());
        // The stored path is a file name resolved against the app's files directory.
        assertTrue(app.getFileStreamPath((String) entry.getPhotoPaths().get(0)).exists());
    }

    @Test
    public void aSecondWidgetKeepsItsOwnPhoto() throws IOException {
        frameAPhoto(21, 1, photo("red.png", Color.RED));
        Bitmap second = frameAPhoto(22, 0, photo("blue.png", Color.BLUE));

        assertEquals(Color.BLUE, second.getPixel(80, 60));
        assertEquals("Love", new RahmenStore(app).getEntry(22).getFrameType());
        // A fresh host view for widget 21 still shows red after widget 22 was framed in blue.
        Bitmap first = ((BitmapDrawable) ((ImageView) new RahmenWidgetHostView(app, 21).findViewById(R.id.rahmen))
                .getDrawable()).getBitmap();
        assertEquals(Color.RED, first.getPixel(80, 60));
    }

    @Test
    public void aWidgetWithoutAPhotoShowsItsBareFrame() {
        // An entry with a frame type but no photo paths is saved directly, skipping the picking
        // flow.
        RahmenEntry entry = new RahmenEntry();
        entry.setWidgetId(31);
        entry.setFrameType("Love");
        new RahmenStore(app).saveEntry(entry);

        ImageView preview = (ImageView) new RahmenWidgetHostView(app, 31).findViewById(R.id.rahmen);

        assertNotNull(preview.getDrawable());
        // With no photo, a "Love" entry shows the heart frame's front drawable as it stands.
        assertEquals(R.drawable.photo_frame_heart_front, shadowOf(preview.getDrawable()).getCreatedFromResId());
    }
}
