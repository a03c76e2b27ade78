/*
 * Wallpaper engine that shows the live camera preview on the wallpaper surface, using the Camera
 * held by TransparentWpaperService. When the surface is created or the wallpaper becomes visible,
 * it rotates the preview 90 degrees, attaches the surface and starts the preview. Hiding the
 * wallpaper, destroying the surface or destroying the engine stops the preview and releases the
 * camera. Because getCamera opens a camera whenever none is held, the next visible event after a
 * release opens it again.
 */
package com.huawei.wallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

final class WallpaperEngine extends WallpaperService.Engine {
	final TransparentWpaperService service;

	WallpaperEngine(TransparentWpaperService service) {
		// Engine is an inner class of WallpaperService, so its superclass constructor must be
		// called on an enclosing service instance.
		service.super();
		this.service = service;
	}


	@Override
	public final void onCreate(SurfaceHolder holder) {
		super.onCreate(holder);
	}

	@Override
	public final void onDestroy() {
		try {
			if (service.getCamera() != null) {
				service.getCamera().stopPreview();
				service.releaseCamera();
			}
		} catch (Exception ex) {

		}
		super.onDestroy();
	}

	@Override
	public final void onOffsetsChanged(float x, float y, float xOffset, float yOffset, int xPixelOffset, int yPixelOffset) {
		super.onOffsetsChanged(x, y, xOffset, yOffset, xPixelOffset, yPixelOffset);

		try {
			if (service.getCamera() != null) {
				service.getCamera().setDisplayOrientation(90);
				// The surface has to be attached before the startPreview call below, or the
				// preview has nowhere to draw.
				service.getCamera().setPreviewDisplay(getSurfaceHolder());
			}


			if (service.getCamera() != null) {
				service.getCamera().startPreview();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		try {
			if (service.getCamera() != null) {
				service.getCamera().startPreview();
			}
		} catch (Exception ex) {

		}
		super.onSurfaceChanged(holder, format, width, height);
	}

	@Override
	public final void onSurfaceCreated(SurfaceHolder holder) {
		try {
			service.getCamera().setDisplayOrientation(90);
			service.getCamera().setPreviewDisplay(holder);


		} catch (Exception ex) {

		}
		super.onSurfaceCreated(holder);
	}

	@Override
	public final void onSurfaceDestroyed(SurfaceHolder holder) {
		try {
			if (service.getCamera() != null) {
				service.getCamera().stopPreview();
				service.releaseCamera();
			}
		} catch (Exception ex) {
			super.onSurfaceDestroyed(holder);
		}
	}

	@Override
	public final void onVisibilityChanged(boolean visible) {
		if (visible) {
			try {
				service.getCamera().setDisplayOrientation(90);
				service.getCamera().setPreviewDisplay(getSurfaceHolder());


				if (service.getCamera() != null) {
					service.getCamera().startPreview();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			try {
				if (service.getCamera() != null) {
					service.getCamera().stopPreview();
					service.releaseCamera();
				}
			} catch (Exception ex) {

			}
		}
	}
}
