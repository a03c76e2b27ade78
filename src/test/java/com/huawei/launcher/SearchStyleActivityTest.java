/*
 * Checks the search bar style screen and how the launcher draws its search bar from the stored
 * style. Choices made on SearchStyleActivity are saved when it pauses and are read by a launcher
 * started afterwards. That launcher backs the bar with a SearchDrawable and shows or hides the
 * logo and voice views depending on the shape. Native graphics mode makes drawing produce real
 * pixels, so colours are checked by sampling the centre of a drawn bitmap.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.huawei.launcher.setting.SearchDrawable;
import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchStyleActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Depth-first search that returns the first GridView in the tree, or null if there is none.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    /** The colour at the middle of the drawable drawn at the given size. */
    private static int centre(Drawable drawable, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        // For a 200 by 40 bitmap this samples (100, 20), inside any filled shape but away from an
        // outline's edge.
        return bitmap.getPixel(w / 2, h / 2);
    }

    private Launcher startLauncher() {
        // Skips the first-run terms so the normal home screen with its search bar is built.
        SettingData.setIsFirstRunWelcome(app, false);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    @Test
    public void theChosenShapeColourAndLogoAreSavedAndTheHomeScreenBarShowsThem() {
        ActivityController<SearchStyleActivity> controller = Robolectric.buildActivity(SearchStyleActivity.class).setup();
        SearchStyleActivity style = controller.get();
        style.findViewById(R.id.search_round_bg).performClick();
        style.findViewById(R.id.search_g_logo).performClick();
        style.findViewById(R.id.search_bg_color_content).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        GridView swatches = findGrid(picker.getWindow().getDecorView());
        // Picks the fourth swatch, position 3, whose colour the assertions below expect.
        swatches.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();

        // The choices are written only on pause, so they are read after it.
        controller.pause();

        // The round background and the G logo are each stored as 1.
        assertEquals(1, SettingData.getSearchBarBg(app));
        assertEquals(1, SettingData.getSearchBarLogo(app));
        assertEquals(0xFFF44336, SettingData.getSearchBarColor(app));
        Launcher launcher = startLauncher();
        View bar = launcher.findViewById(R.id.search_bar);
        assertTrue(bar.getBackground() instanceof SearchDrawable);
        assertEquals(0xFFF44336, centre(bar.getBackground(), 200, 40));
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.search_bar_logo).getVisibility());
    }

    @Test
    public void theBoxShapeIsAnOutlineAndTheGShapesDrawTheLogoThemselves() {
        // The box shape draws only an outline, so its centre stays transparent (0), while the
        // rectangle fills with the given colour.
        assertEquals(0, centre(new SearchDrawable(app, SearchDrawable.SHAPE_BOX, 0xFF2196F3, 1), 200, 40));
        assertEquals(0xFF2196F3, centre(new SearchDrawable(app, SearchDrawable.SHAPE_RECTANGLE, 0xFF2196F3, 1), 200, 40));

        SettingData.setSearchBarBg(app, SearchDrawable.SHAPE_ROUND_G);
        Launcher launcher = startLauncher();
        assertTrue(launcher.findViewById(R.id.search_bar).getBackground() instanceof SearchDrawable);
        // The round G shape draws the logo itself, so the separate logo and voice views are
        // hidden.
        assertEquals(View.GONE, launcher.findViewById(R.id.search_bar_logo).getVisibility());
        assertEquals(View.GONE, launcher.findViewById(R.id.search_bar_voice).getVisibility());
    }

    @Test
    public void withoutBackgroundOrWithTheBarOffNoShapeIsDrawn() {
        SettingData.setSearchBarBg(app, SearchDrawable.SHAPE_NO_BG);
        Launcher launcher = startLauncher();
        // Without a background the bar keeps its plain background and the voice button shows.
        assertFalse(launcher.findViewById(R.id.search_bar).getBackground() instanceof SearchDrawable);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.search_bar_voice).getVisibility());

        SettingData.setShowSearchBar(app, false);
        launcher = startLauncher();
        // Turning the bar off hides it entirely.
        assertEquals(View.GONE, launcher.findViewById(R.id.search_bar).getVisibility());
    }
}
