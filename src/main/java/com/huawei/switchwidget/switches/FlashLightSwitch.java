/*
 * Keeps its own record of the torch state for the first camera the system lists. A tap sets the
 * torch to the opposite of that record. The torch callback is registered when an image is bound
 * and unregistered in stop, and in between it keeps the record in step with changes made
 * elsewhere. showState draws only from the record, and with no camera id a tap does nothing.
 */
package com.huawei.switchwidget.switches;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/** Turns the torch of the first camera on or off. */
public class FlashLightSwitch extends SystemSwitch {
    private final CameraManager cameraManager;
    private String cameraId;
    private boolean torchOn;

    /**
     * The callback reports every camera; only the chosen id updates the record.
     */
    private final CameraManager.TorchCallback torchCallback = new CameraManager.TorchCallback() {
        @Override
        public void onTorchModeChanged(String id, boolean enabled) {
            if (id.equals(cameraId)) {
                torchOn = enabled;
                refresh();
            }
        }
    };

    public FlashLightSwitch(Activity activity) {
        super(activity);
        cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = cameraManager.getCameraIdList();
            // An empty list or a failed query leaves cameraId null, and execute then returns at
            // once.
            cameraId = ids.length > 0 ? ids[0] : null;
        } catch (CameraAccessException e) {
            cameraId = null;
        }
    }

    @Override
    public void execute() {
        if (cameraId == null) {
            return;
        }
        try {
            boolean on = !torchOn;
            cameraManager.setTorchMode(cameraId, on);
            // torchOn changes only after setTorchMode returns without throwing, so a failed call
            // leaves the record and the icon at the old state.
            torchOn = on;
        } catch (CameraAccessException e) {
            // The camera is in use: the torch keeps its state.
        }
        refresh();
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.switchwidget_flashlight);
    }

    @Override
    public void bindImage(ImageView imageView) {
        super.bindImage(imageView);
        // On registering, the system reports each camera's current torch state, which sets torchOn
        // before the first tap. Callbacks arrive on the main thread.
        cameraManager.registerTorchCallback(torchCallback, new Handler(Looper.getMainLooper()));
    }

    @Override
    public void stop() {
        super.stop();
        cameraManager.unregisterTorchCallback(torchCallback);
    }

    @Override
    void showState(ImageView image) {
        image.setImageResource(torchOn ? R.drawable.switchwidget_flashlight_on : R.drawable.switchwidget_flashlight_off);
    }
}
