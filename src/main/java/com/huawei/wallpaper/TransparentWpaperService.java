/*
 * Wallpaper service that keeps one Camera shared by its engines: getCamera opens it on first use,
 * and releaseCamera frees it and clears the field, so the next getCamera call opens it again.
 */
package com.huawei.wallpaper;

import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;

public class TransparentWpaperService extends WallpaperService {
	private Camera camera;

	final void releaseCamera() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	final Camera getCamera() {
		if (camera == null) {
			camera = Camera.open();
		}
		return camera;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine(this);
	}

	@Override
	public void onDestroy() {
		try {
			if (getCamera() != null) {
				getCamera().stopPreview();
				releaseCamera();
			}
		} catch (Exception ex) {

		}
		super.onDestroy();
	}
}
