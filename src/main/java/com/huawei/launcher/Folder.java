package com.huawei.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * An open folder: a panel over the whole DragLayer with the folder's name and its apps in a grid. The apps are
 * the launcher's own shortcut views, so a tap starts the app through Launcher.onClick. A tap outside the panel
 * closes the folder through Launcher.closeFolder().
 */
public class Folder extends FrameLayout implements View.OnClickListener {
    Launcher mLauncher;
    FolderInfo mInfo;
    private TextView mFolderName;
    private GridLayout mContent;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFolderName = (TextView) findViewById(R.id.folder_name);
        mContent = (GridLayout) findViewById(R.id.folder_content);
        setOnClickListener(this);
    }

    /** Opens the folder of folderIcon on the launcher's DragLayer and returns the open folder. */
    static Folder open(Launcher launcher, FolderIcon folderIcon) {
        DragLayer dragLayer = launcher.getDragLayer();
        Folder folder = (Folder) launcher.getInflater().inflate(R.layout.user_folder, dragLayer, false);
        folder.mLauncher = launcher;
        folder.bind((FolderInfo) folderIcon.getTag());
        dragLayer.addView(folder);
        return folder;
    }

    /** Fills the panel: the name, and one shortcut view per app in a grid of at most folder_max_columns. */
    void bind(FolderInfo info) {
        mInfo = info;
        mFolderName.setText(info.title);
        Resources res = getResources();
        int count = info.contents.size();
        int columns = Math.max(1, Math.min(res.getInteger(R.integer.folder_max_columns), (int) Math.ceil(Math.sqrt(count))));
        mContent.removeAllViews();
        mContent.setColumnCount(columns);
        for (ShortcutInfo item : info.contents) {
            View view = mLauncher.createShortcut(item);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = res.getDimensionPixelSize(R.dimen.folder_cell_width);
            lp.height = res.getDimensionPixelSize(R.dimen.folder_cell_height);
            mContent.addView(view, lp);
        }
    }

    /** Takes the folder off the screen. */
    void close() {
        ((DragLayer) getParent()).removeView(this);
    }

    /** A tap on the dimmed area around the panel (the panel itself takes its own taps). */
    @Override
    public void onClick(View v) {
        mLauncher.closeFolder();
    }
}
