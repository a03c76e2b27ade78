package com.huawei.blurfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.huawei.launcher.Launcher;
import com.huawei.sidebar.SidebarSettings;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TeachingViewTest {
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private Launcher launcher;
    private long start;

    @After
    public void forgetSharedState() {
        // Both live in statics, which outlast the test's application.
        Launcher.isShowTeachingView = false;
        SidebarSettings.instance = null;
    }

    private void startGuide() {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        start = SystemClock.uptimeMillis();
        launcher.showTeachingView();
        looper.idle();
    }

    /**
     * Runs the main looper until the given time after the guide started. Animations run to their end
     * on the way, so a demo that starts before that time may carry the clock past it.
     */
    private void advanceTo(long ms) {
        long now = SystemClock.uptimeMillis() - start;
        if (ms > now) {
            looper.idleFor(Duration.ofMillis(ms - now));
        }
    }

    private String title() {
        return ((TextView) launcher.findViewById(R.id.teaching_title)).getText().toString();
    }

    private int visibility(int id) {
        return launcher.findViewById(id).getVisibility();
    }

    @Test
    public void theDesktopUserGuidePlaysItsStepsAndCanBeLeft() {
        startGuide();
        assertEquals(launcher.getString(R.string.user_guide_editmode), title());
        assertEquals(View.VISIBLE, visibility(R.id.teaching_text_playing));
        assertEquals(View.INVISIBLE, visibility(R.id.teaching_button));

        // 2.6 s: the long-press demo takes the title panel away until the next step.
        advanceTo(9000);
        assertEquals(View.GONE, visibility(R.id.teaching_setting_view));
        assertEquals(View.GONE, visibility(R.id.teaching_longclick_bg));

        advanceTo(12000);
        assertEquals(launcher.getString(R.string.user_guide_slide_right), title());
        assertEquals(View.VISIBLE, visibility(R.id.teaching_setting_view));
        // 12.2 s the hand slides right; when it arrives the side menu opens, and 2 s later closes.
        advanceTo(15000);
        assertTrue(launcher.getSlidingMenu().isMenuShowing());
        advanceTo(17000);
        assertFalse(launcher.getSlidingMenu().isMenuShowing());

        advanceTo(18000);
        assertEquals(launcher.getString(R.string.user_guide_swipe_up), title());
        // 19.8 s the hand swipes up; then it and its trail are hidden.
        advanceTo(22300);
        assertTrue(launcher.findViewById(R.id.teaching_hand).getTranslationY() < 0);
        assertEquals(View.GONE, visibility(R.id.teaching_gesture_slide_way_top));

        // The run ends on the guide menu: its title, the buttons, no "playing" text.
        advanceTo(24000);
        assertEquals(launcher.getString(R.string.desktop_user_guide), title());
        assertEquals(View.VISIBLE, visibility(R.id.teaching_button));
        assertEquals(View.GONE, visibility(R.id.teaching_text_playing));

        View guide = (View) launcher.findViewById(R.id.teaching_setting_view).getParent();
        launcher.findViewById(R.id.teaching_exit).performClick();
        looper.idle();
        assertFalse(Launcher.isShowTeachingView);
        assertNull(guide.getParent());
        assertNull(launcher.findViewById(R.id.teaching_title));
    }

    @Test
    public void leavingMidGuideStopsTheStepsStillPending() {
        startGuide();
        TextView title = (TextView) launcher.findViewById(R.id.teaching_title);
        // On the slide-right title; the slide would start at 12.2 s and open the side menu.
        advanceTo(11000);
        launcher.onBackPressed();
        assertFalse(Launcher.isShowTeachingView);
        assertNull(launcher.findViewById(R.id.teaching_title));

        advanceTo(30000);
        assertFalse(launcher.getSlidingMenu().isMenuShowing());
        // dismiss left the edit-mode title; no later step changed it.
        assertEquals(launcher.getString(R.string.user_guide_editmode), title.getText().toString());
    }
}
