/*
 * Robolectric test for TransparentWpaperService. It checks that the manifest makes the service
 * findable as a live wallpaper guarded by BIND_WALLPAPER. It then drives one WallpaperEngine
 * through visibility changes and checks that the service's Camera previews when shown and is
 * released when hidden.
 */
package com.huawei.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransparentWpaperServiceTest {

    @Test
    public void theSystemFindsTheLiveWallpaperAndItsEngineDrivesTheCameraPreview() {
        // Exactly one service answers the wallpaper service action, and it must be this class.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), 0);
        assertEquals(1, found.size());
        assertEquals(TransparentWpaperService.class.getName(), found.get(0).serviceInfo.name);
        assertEquals("android.permission.BIND_WALLPAPER", found.get(0).serviceInfo.permission);

        TransparentWpaperService service = Robolectric.buildService(TransparentWpaperService.class).create().get();
        WallpaperEngine engine = (WallpaperEngine) service.onCreateEngine();
        // Becoming visible must open the camera and start its preview; getCamera is read
        // afterwards so it returns that open instance.
        engine.onVisibilityChanged(true);
        Camera camera = service.getCamera();
        assertTrue(shadowOf(camera).isPreviewing());

        // Hiding stops the preview and releases the camera. A released Camera cannot be reused, so
        // getCamera must then hand out a different object.
        engine.onVisibilityChanged(false);
        assertFalse(shadowOf(camera).isPreviewing());
        assertTrue(shadowOf(camera).isReleased());
        assertNotSame("hiding releases the camera, so the next use opens a new one", camera, service.getCamera());
    }
}
