/*
 * Runs one edit session of an item's name and icon, keeping the item, the icon shown, the typed
 * title and whether a new icon was picked. showEditIconDialog resets the session and builds the
 * dialog. A tap on the icon stores the typed title, marks picking, closes the dialog and starts
 * the picker. The picker's answer must reach onIconPicked before reShow, so the rebuilt dialog
 * shows the picked icon. OK calls save, which writes the title for any item but the icon only for
 * a folder.
 */
package com.huawei.launcher;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.launcher.LauncherSettings.Favorites;
import com.huawei.launcher.dialog.MaterialDialog;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The edit dialog of a folder (item menu, Edit): its name and icon. A tap on the icon picks an
 * image from the gallery; the dialog closes for the picker and shows again on return
 * (EditItemReshowRunnable). OK saves the name and the chosen icon to the folder's favorites row
 * and shows them on the folder's view.
 */
public class EditItemInfo {
    /**
     * The picker's result has to be routed back by this request code to onIconPicked.
     */
    static final int REQUEST_PICK_ICON = 107;

    private final Launcher mLauncher;
    private final View mItemView;
    /**
     * The state is read only in save, where APPS_CUSTOMIZE also refreshes the drawer view.
     */
    private final Launcher$State mState;
    private ItemInfo mInfo;
    private Bitmap mIcon;
    /**
     * This is reset only in showEditIconDialog and not in reShow, so a picked icon survives the
     * dialog being rebuilt.
     */
    private boolean mIconChanged;
    /**
     * Holds the typed text while the dialog is closed for the picker, since each show makes a new
     * EditText.
     */
    private CharSequence mTitle;
    private MaterialDialog mDialog;
    private boolean mPicking;

    EditItemInfo(Launcher launcher, View itemView, Launcher$State state) {
        mLauncher = launcher;
        mItemView = itemView;
        mState = state;
    }

    /** Opens the dialog for the item, showing this bitmap as its icon. */
    public void showEditIconDialog(ItemInfo info, Bitmap icon) {
        mInfo = info;
        mIcon = icon;
        mTitle = info.title;
        mIconChanged = false;
        show();
    }

    private void show() {
        // Each call builds a fresh dialog and views; the earlier dialog has already been
        // dismissed.
        mDialog = new MaterialDialog(mLauncher);
        mDialog.setTitle(R.string.quick_action_edit);
        LinearLayout content = new LinearLayout(mLauncher);
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView iconView = new ImageView(mLauncher);
        iconView.setId(R.id.edit_item_icon);
        iconView.setImageBitmap(mIcon);
        int size = mLauncher.getResources().getDimensionPixelSize(R.dimen.desktop_icon_size);
        content.addView(iconView, new LinearLayout.LayoutParams(size, size));
        final EditText titleView = new EditText(mLauncher);
        titleView.setId(R.id.edit_item_title);
        titleView.setText(mTitle);
        content.addView(titleView);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before dismissing, because reShow builds a new field that
                // starts from mTitle.
                mTitle = titleView.getText();
                mPicking = true;
                mDialog.dismiss();
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                try {
                    mLauncher.startActivityForResult(pick, REQUEST_PICK_ICON);
                } catch (android.content.ActivityNotFoundException e) {
                    // With no picker app, the flag is cleared and the dialog comes back at once
                    // with the same title and icon.
                    mPicking = false;
                    show();
                }
            }
        });
        mDialog.setContentView(content);
        mDialog.setPositiveButton(android.R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save runs before dismiss, taking the text as typed; Cancel below leaves the item
                // and its row untouched.
                save(titleView.getText().toString());
                mDialog.dismiss();
            }
        });
        mDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /** The gallery's answer: the picked image becomes the icon shown (saved on OK). */
    void onIconPicked(Intent data) {
        // A cancelled pick gives no data, so the icon stays as it was.
        if (data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = mLauncher.getContentResolver().openInputStream(data.getData())) {
            Bitmap picked = BitmapFactory.decodeStream(in);
            if (picked != null) {
                int size = mLauncher.getResources().getDimensionPixelSize(R.dimen.desktop_icon_size);
                // Scaled to a square of desktop_icon_size without keeping its shape; for example,
                // 800x600 becomes size by size.
                mIcon = Bitmap.createScaledBitmap(picked, size, size, true);
                mIconChanged = true;
            }
        } catch (Exception e) {
            // unreadable image: the icon stays as it was
        }
    }

    /** Back from the picker: the dialog shows again. */
    public void reShow() {
        // Without a pick under way this does nothing, so a stray call opens no second dialog.
        if (mPicking) {
            mPicking = false;
            show();
        }
    }

    private void save(String title) {
        mInfo.title = title;
        ContentValues values = new ContentValues();
        values.put(Favorites.TITLE, title);
        // A picked icon is kept only for a folder; for any other item it is dropped and only the
        // title is saved.
        if (mIconChanged && mInfo instanceof FolderInfo) {
            FolderInfo folder = (FolderInfo) mInfo;
            folder.customIcon = true;
            folder.bitmapIcon = mIcon;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            mIcon.compress(Bitmap.CompressFormat.PNG, 100, out);
            values.put(Favorites.ICON, out.toByteArray());
            // The folder's view shows the icon only if it has this child; the row and FolderInfo
            // are updated either way.
            ImageView preview = (ImageView) mItemView.findViewById(R.id.preview_background);
            if (preview != null) {
                preview.setImageBitmap(mIcon);
            }
        }
        LauncherModel.updateItemInDatabaseHelper(mLauncher, values, mInfo.id);
        TextView name = (TextView) mItemView.findViewById(R.id.folder_icon_name);
        if (name != null) {
            name.setText(title);
        }
        mItemView.invalidate();
        // The drawer is redrawn only when the edit came from the apps customize state and its
        // content exists.
        if (mState == Launcher$State.APPS_CUSTOMIZE && mLauncher.mAppsCustomizeContent != null) {
            mLauncher.mAppsCustomizeContent.refreshAppsView();
        }
    }
}
