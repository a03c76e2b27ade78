/*
 * Test host gap: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which the
 * android-all 35 jar lacks, so any WallpaperManager use fails with NoClassDefFoundError under the
 * tests. This test-only stand-in carries just what the shadow calls; the app never sees it.
 */
package android.app.wallpaper;

import android.util.SparseArray;

public final class WallpaperDescription {
    public SparseArray getCropHints() {
        return new SparseArray();
    }
}
