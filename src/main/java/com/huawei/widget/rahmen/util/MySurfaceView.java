/*
 * Shows one photo through a single matrix. setPhotoUri decodes it and placePhoto sets the matrix
 * to cover the panel and centre the photo, once the view has a size; touches then add to that
 * matrix, one finger moving it and a pinch zooming about its focus. placed records that this first
 * placement was done and is retried from onSizeChanged and onDraw, since the uri may arrive before
 * layout. Pinching needs initialize to have run; without it only drags work.
 */
package com.huawei.widget.rahmen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * The panel the photo is positioned on under the frame: the photo first covers the panel, centred; a drag
 * moves it and a pinch zooms it. draw(Canvas) renders the photo as placed, which is what the crop takes.
 */
public class MySurfaceView extends View {
    private Bitmap photo;
    /**
     * Maps photo pixels to panel pixels; placePhoto resets it and each gesture adds to it.
     */
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    /**
     * False until the current photo has had its starting placement.
     */
    private boolean placed;

    public MySurfaceView(Context context) {
        super(context);
    }

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets up the drag and pinch handling. */
    public void initialize() {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the pinch focus so the point under the fingers stays put; the
                // factor is the change since the last event.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
        setWillNotDraw(false);
    }

    /** Loads the photo; it is placed when the panel has its size. */
    public void setPhotoUri(Uri uri) {
        // Cleared first so a failed or null load leaves no photo and nothing is drawn.
        photo = null;
        if (uri != null) {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                photo = BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                photo = null;
            }
        }
        // Reset so the new photo gets its own starting placement.
        placed = false;
        placePhoto();
        invalidate();
    }

    /** Scales the photo to cover the panel and centres it. */
    private void placePhoto() {
        if (photo == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The larger ratio makes the photo cover both sides: a 1000 by 500 photo on a 400 by 400
        // panel takes max(0.4, 0.8) = 0.8, becomes 800 by 400 and is shifted by -200 in x.
        float scale = Math.max((float) getWidth() / photo.getWidth(), (float) getHeight() / photo.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - photo.getWidth() * scale) / 2f, (getHeight() - photo.getHeight() * scale) / 2f);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only before the first placement; later size changes keep the user's position.
        if (!placed) {
            placePhoto();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleDetector != null) {
            // The detector sees every event first so it can follow a pinch across them.
            scaleDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Taking the down event is what lets the view receive the rest of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and no pinch running, so a pinch does not also drag
                // the photo.
                if (event.getPointerCount() == 1 && (scaleDetector == null || !scaleDetector.isInProgress())) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                // Updated even when nothing moved, so the next delta starts from here.
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking carries on from one still down (pointer 1 if
                // pointer 0 lifted, else pointer 0), so the photo does not jump.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (photo != null) {
            // Covers a photo set before the panel had a size.
            if (!placed) {
                placePhoto();
            }
            canvas.drawBitmap(photo, matrix, paint);
        }
    }
}
