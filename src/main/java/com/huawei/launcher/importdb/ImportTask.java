/*
 * Runs one import off the main thread behind a progress dialog. onPreExecute shows the dialog, and
 * doInBackground calls doImport and maps its boolean to 200 or -1. onPostExecute shows the
 * outcome, sets a preference on success, and one second later dismisses the dialog and kills this
 * app's own process.
 */
package com.huawei.launcher.importdb;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Process;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * Description:Impore Task <br>
 */
final class ImportTask extends AsyncTask {
    final ImportListView listView;

    ImportDesktopDb mItem;

    ProgressDialog mProgressDialog;

    public ImportTask(ImportListView listView, ImportDesktopDb item) {
        super();
        this.listView = listView;
        mItem = item;
        mProgressDialog = new ProgressDialog(listView.mContext);
    }

    @Override
    protected Object doInBackground(Object... params) {
        boolean importSuccess = mItem.doImport(listView.mContext, mItem);
        // The boxed result is 200 for success or -1 for failure; onPostExecute checks only for
        // 200.
        return importSuccess ? 200 : -1;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        // The message tells the result; the process is killed in both cases.
        mProgressDialog.setMessage(listView.mContext.getString((Integer) result == 200 ? R.string.import_success : R.string.import_failed));
        if ((Integer) result == 200) {
            onLauncherUpgrade();
        }
        // new Handler() binds to the looper of the thread running onPostExecute, which is the main
        // thread, so the runnable runs there after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.dismiss();
                Process.killProcess(Process.myPid());
            }
        }, 1000);
    }

    private void onLauncherUpgrade() {
        SharedPreferences sp = listView.mContext.getSharedPreferences("com.huawei.launcher.prefs", Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before the process is killed a second
        // later.
        sp.edit().putBoolean("NEED_ADD_ALLAPPS_SHORTCUT", true).commit();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        mProgressDialog.setMessage(listView.mContext.getString(R.string.processing));
        mProgressDialog.show();
    }
}
