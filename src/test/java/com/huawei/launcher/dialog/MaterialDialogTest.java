/*
 * Tests the builder-style MaterialDialog and the CustomAlertDialog inside a plain activity. The
 * title, the resource message and the button labels are read back from the md_ views. A button
 * with a listener must run the listener without closing the dialog, while a null listener must
 * dismiss it. setView must swap out the whole layout, and the dismiss listener must receive the
 * shown Dialog. A CustomAlertDialog must host a given view whose layout params can be changed
 * before show, with its title and button rows hidden.
 */
package com.huawei.launcher.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MaterialDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        // setup drives the activity through create, start and resume so that it can host dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void showsTitleMessageAndButtonsAndANullListenerDismisses() {
        // A one-element array is used because an anonymous class can only capture effectively
        // final locals, yet the callback has to record a result.
        final boolean[] removed = {false};
        new MaterialDialog(activity).setTitle("Remove search bar?").setMessage(R.string.premium_dialog_message)
                .setPositiveButton("Remove", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removed[0] = true;
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // The builder chain's result is not kept, so the shown Dialog is fetched from Robolectric
        // instead.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("Remove search bar?", ((TextView) shown.findViewById(R.id.md_title)).getText().toString());
        TextView message = (TextView) shown.findViewById(R.id.md_message);
        assertEquals(activity.getString(R.string.premium_dialog_message), message.getText().toString());
        // Setting a message should make its view visible.
        assertEquals(View.VISIBLE, message.getVisibility());

        shown.findViewById(R.id.md_positive).performClick();
        assertTrue(removed[0]);
        assertTrue("a button with a listener leaves closing to it", shown.isShowing());

        Button cancel = (Button) shown.findViewById(R.id.md_negative);
        assertEquals(activity.getString(android.R.string.cancel), cancel.getText().toString());
        // The negative button was given a null listener, so clicking it should close the dialog.
        cancel.performClick();
        assertFalse(shown.isShowing());
    }

    @Test
    public void setViewReplacesTheWholeDialogAndTheDismissListenerGetsTheDialog() {
        final DialogInterface[] dismissed = {null};
        TextView rate = new TextView(activity);
        MaterialDialog dialog = new MaterialDialog(activity).setView(rate)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        dismissed[0] = d;
                    }
                });
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        // Because the view's root is the window's decor view, the given view sits in the dialog
        // window itself.
        assertSame(shown.getWindow().getDecorView(), rate.getRootView());
        // The standard title view is no longer in the hierarchy at all.
        assertNull("no title, message or buttons any more", shown.findViewById(R.id.md_title));

        dialog.dismiss();
        // The dismiss listener is reached through a message on the main looper, so the looper has
        // to run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, dismissed[0]);
    }

    @Test
    public void aCustomAlertDialogShowsTheGivenViewWhichCanBeSizedBeforeShowing() {
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        ListView menu = new ListView(activity);
        dialog.setView(menu);
        // setView must have given the menu layout params, because otherwise this line throws; the
        // width of 300 is changed after setView and before show.
        menu.getLayoutParams().width = 300;
        dialog.show();
        assertTrue(dialog.isShowing());
        assertNotNull(menu.getParent());
        assertEquals(View.GONE, dialog.findViewById(R.id.md_title).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.md_buttons).getVisibility());
    }
}
