/*
 * Lists the source launchers that can be imported. Tapping an entry first forwards the click to
 * the caller's listener and then asks for confirmation; only the positive button starts an
 * ImportTask for that entry. The context, inflater and list are package-visible so that
 * ImportAdapter and ImportTask can read them.
 */
package com.huawei.launcher.importdb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.launcher.dialog.MaterialDialog;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.List;

/**
 * Description:ImportListView <br>
 */
public final class ImportListView extends ListView {
    Context mContext;

    LayoutInflater mInflater;

    /**
     * Raw list; every element must be an ImportDesktopDb, because the adapter and the click
     * handler both cast it.
     */
    List mList;

    public ImportListView(Context context, List list, OnItemClickListener listener) {
        super(context);
        mContext = context;
        mList = list;
        // get layout inflater
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The adapter reads mList and mInflater from this view, so both have to be set before it
        // is attached.
        setAdapter(new ImportAdapter(this));

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // The caller's listener runs before the confirmation dialog appears, whatever the
                // user then chooses.
                listener.onItemClick(parent, view, position, id);

                // position indexes mList directly; this works because no header views are added to
                // the list.
                final ImportDesktopDb item = (ImportDesktopDb) mList.get(position);
                showWarmmingDialog(item);
            }
        });
    }

    protected final void showWarmmingDialog(final ImportDesktopDb item) {
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setTitle(R.string.notice).setMessage(R.string.import_desktop_warning_msg)
                .setPositiveButton(R.string.yes, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each confirmation creates a new task; the dialog is closed right after
                        // execute while the import keeps running in the background.
                        ImportTask importTask = new ImportTask(ImportListView.this, item);
                        importTask.execute();
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.no, null).show();
    }
}
