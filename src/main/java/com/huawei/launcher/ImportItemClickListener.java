package com.huawei.launcher;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.launcher.importdb.ImportDesktopDb;

import java.util.List;

final class ImportItemClickListener implements AdapterView.OnItemClickListener {
    final List list;
    final boolean isImprotDesktop;
    final Context context;

    ImportItemClickListener(boolean isImprotDesktop, List list, Context context) {
        this.isImprotDesktop = isImprotDesktop;
        this.list = list;
        this.context = context;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only desktop imports are logged. List entries must be ImportDesktopDb in adapter order,
        // since the position indexes the list directly.
        if (isImprotDesktop) {
            LauncherSetting.GAOnImportAndGuide("clickImportLauncher", ((ImportDesktopDb) list.get(position)).getAppName(), context);
        }
    }
}
