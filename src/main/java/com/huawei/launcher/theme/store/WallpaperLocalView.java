/*
 * Local wallpaper tab: shows saved wallpaper thumbnails in a grid, opens the cropper on a tap,
 * deletes on a long press and imports wallpapers bundled in installed theme packages. onCreate
 * registers ThemeReceiver, starts ThemeLoadTask on a new thread, loads the thumbnail and full-size
 * file lists and wires up the adapter and listeners. The helper classes reach back into the
 * package-visible fields list, cropImageList, adapter, mInstallThemeList and themeReceiver.
 * mContext must be an Activity, since every constructor casts it.
 */
package com.huawei.launcher.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.GridView;

import com.huawei.launcher.theme.store.beans.ThemeDataBeans;
import com.huawei.launcher.theme.store.util.WallpaperUtil;
import com.huawei.launcher.util.IOUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class WallpaperLocalView extends TabView {
    WallpaperAdapter adapter;
    /**
     * Full-size image paths, which ItemClickListener indexes by grid position minus one.
     */
    List cropImageList;
    private GridView grid;
    private AdapterView.OnItemClickListener listener = new ItemClickListener(this);
    private AdapterView.OnItemLongClickListener longListener = new ItemLongClickListener(this);
    /**
     * Filled by ThemeLoadTask on its background thread.
     */
    List mInstallThemeList;
    ColorDrawable mPlaceholderDrawable;
    Activity mContext;
    /**
     * Thumbnail paths shown by the adapter, replaced as a whole after a deletion or a theme
     * update.
     */
    List list;
    /**
     * Set to null once it is unregistered, either by ThemeReceiver or by onDestroy.
     */
    BroadcastReceiver themeReceiver = new ThemeReceiver(this);

    public WallpaperLocalView(Context context) {
        super(context);
        this.mContext = (Activity) context;
        init();
    }

    public WallpaperLocalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = (Activity) context;
        init();
    }

    public WallpaperLocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = (Activity) context;
        init();
    }

    /**
     * Adds one ThemeDataBeans for each resolved activity whose package is not yet in
     * mInstallThemeList, so a theme that answers several of the five queries is listed once. The
     * cache path is built from the label with path separators turned into underscores, so the
     * label Blue/Sky is cached as Cache/Blue_Sky.jpg under WallpaperUtil.Path.
     */
    final void addDataByInfos(PackageManager pm, List infos) {
        for (int i = 0; i < infos.size(); i++) {
            ResolveInfo info = (ResolveInfo) infos.get(i);
            List themeList = this.mInstallThemeList;
            String packageName = info.activityInfo.packageName;
            boolean isExist = false;
            for (ThemeDataBeans bean : (List<ThemeDataBeans>) themeList) {
                if (TextUtils.equals(bean.mThemePackageName, packageName)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                ThemeDataBeans data = new ThemeDataBeans();
                data.mThemeName = info.activityInfo.loadLabel(pm).toString();
                data.mThemePackageName = info.activityInfo.packageName;
                data.mImgFilePath = WallpaperUtil.Path + "Cache/" + data.mThemeName.replace('/', '_').replace(File.separatorChar, '_') + ".jpg";
                this.mInstallThemeList.add(data);
            }
        }
    }

    private void init() {
        LayoutInflater.from(this.mContext).inflate(R.layout.play_wallpaper_online_view, this, true);
    }

    /**
     * Copies a theme's wallpaper into its cache file through two lookups: the theme's string gives
     * a drawable name, and that drawable's raw bytes are written to mImgFilePath. Returns false
     * when either resource is missing or any exception occurs, and closes the streams on every
     * path.
     */
    final boolean saveThemeWallpaperToCache(ThemeDataBeans themeData) {
        InputStream in = null;
        OutputStream os = null;
        BufferedOutputStream bo = null;
        try {
            // CONTEXT_IGNORE_SECURITY lets this read resources from a package signed differently
            // from this app.
            Resources themeResource = this.mContext.createPackageContext(themeData.mThemePackageName, Context.CONTEXT_IGNORE_SECURITY).getResources();
            // The theme's "theme_wallpaper" string holds the name of its wallpaper drawable
            int resid = themeResource.getIdentifier("theme_wallpaper", "string", themeData.mThemePackageName);
            if (resid <= 0) {
                IOUtil.close((InputStream) null);
                IOUtil.close((OutputStream) null);
                IOUtil.close((OutputStream) null);
                return false;
            }
            int drawableId = themeResource.getIdentifier(themeResource.getString(resid), "drawable", themeData.mThemePackageName);
            if (drawableId <= 0) {
                IOUtil.close((InputStream) null);
                IOUtil.close((OutputStream) null);
                IOUtil.close((OutputStream) null);
                return false;
            }
            in = themeResource.openRawResource(drawableId);
            os = new FileOutputStream(new File(themeData.mImgFilePath));
            bo = new BufferedOutputStream(os);
            // Both loops copy one byte per read, and the second runs until read returns -1, so the
            // whole resource is written.
            while (in.available() >= 1024) {
                bo.write(in.read());
            }
            while (true) {
                int c = in.read();
                if (c == -1) {
                    break;
                }
                bo.write(c);
            }
            IOUtil.close(in);
            IOUtil.close(bo);
            IOUtil.close(os);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            IOUtil.close(in);
            IOUtil.close(bo);
            IOUtil.close(os);
            return false;
        } catch (Throwable th) {
            IOUtil.close(in);
            IOUtil.close(bo);
            IOUtil.close(os);
            throw th;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 1 with RESULT_OK (-1) is handled here; anything else goes straight to
        // the superclass. With request 1, RESULT_OK and a null intent, nothing runs, not even
        // super.
        if (requestCode != 1 || resultCode != -1) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else if (intent != null) {
            // Unless the cropper returned order=finish, any returned image URI is sent back
            // through the cropper under request code 1.
            if (intent.getStringExtra("order") == null || !intent.getStringExtra("order").equals("finish")) {
                if (intent.getData() != null) {
                    Intent newintent = new Intent(this.mContext, WallpaperCropperActivity.class);
                    newintent.setData(intent.getData());
                    this.mContext.startActivityForResult(newintent, 1);
                }
                super.onActivityResult(requestCode, resultCode, intent);
                return;
            }
            // order=finish closes the hosting activity.
            this.mContext.finish();
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before the thread starts, so the broadcast the thread sends
        // cannot arrive before anything is listening for it.
        this.mContext.registerReceiver(this.themeReceiver, new IntentFilter("action_theme_install_update"));
        new Thread(new ThemeLoadTask(this)).start();
        this.list = WallpaperUtil.listAllWallPaperThumbFileName();
        this.cropImageList = WallpaperUtil.listAllWallpaperFileName();
        this.mPlaceholderDrawable = new ColorDrawable(Color.parseColor("#55666666"));
        this.grid = (GridView) findViewById(R.id.photo_grid);
        this.adapter = new WallpaperAdapter(this, (byte) 0);
        this.grid.setAdapter(this.adapter);
        this.grid.setOnItemClickListener(this.listener);
        this.grid.setOnItemLongClickListener(this.longListener);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Skipped when ThemeReceiver has already unregistered itself.
        if (this.themeReceiver != null) {
            this.mContext.unregisterReceiver(this.themeReceiver);
            this.themeReceiver = null;
        }
    }
}
