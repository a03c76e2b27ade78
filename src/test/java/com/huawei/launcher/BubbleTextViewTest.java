/*
 * Checks that BubbleTextView takes its text, tag and top icon from a ShortcutInfo, and that hiding
 * the label only makes the text transparent, keeping the same icon drawable and restoring the
 * earlier color when shown again.
 */
package com.huawei.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BubbleTextViewTest {
    @Test
    public void showsTheShortcutsTitleAndIconAndCanHideTheLabel() {
        Context context = RuntimeEnvironment.getApplication();
        BubbleTextView view = (BubbleTextView) LayoutInflater.from(context).inflate(R.layout.application, null);
        ShortcutInfo info = new ShortcutInfo();
        info.title = "Clock";
        // A 48 x 48 bitmap, so a non-empty icon bounds shows the view sized it.
        info.setIcon(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));

        view.applyFromShortcutInfo(info, 1);

        assertEquals("Clock", view.getText().toString());
        assertSame(info, view.getTag());
        Drawable icon = view.getCompoundDrawables()[1];
        assertFalse(icon.getBounds().isEmpty());

        // The color is saved first so the test can check that showing the label again restores it.
        int color = view.getCurrentTextColor();
        view.setTextVisibility(false);
        assertEquals(Color.TRANSPARENT, view.getCurrentTextColor());
        assertSame(icon, view.getCompoundDrawables()[1]);
        view.setTextVisibility(true);
        assertEquals(color, view.getCurrentTextColor());
    }
}
