/*
 * Presenter that fills the DIY theme screen with icon packs, decorations and wallpapers and then
 * hands the user's choices to the save-and-use screen. Icon and decoration loading show the shared
 * progress bar, call the business object, and post a 3-second timeout runnable. Both the timeout
 * and the failure callback fall back to the cached online config JSON. Wallpaper comes from the
 * local config file, or is loaded after the config service broadcasts ACTION_WALLPAPER_ONLINE. The
 * view given to the constructor must be a DIYThemeActivity, because every method casts it to reach
 * the progress bar, the recycler view or finish().
 */
package com.huawei.launcher.diytheme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.huawei.launcher.diytheme.act.DIYThemeActivity;
import com.huawei.launcher.diytheme.act.SaveAndUseDIYThemeAct;
import com.huawei.launcher.diytheme.model.DIYThemeBiz;
import com.huawei.launcher.diytheme.model.DecorateBean;
import com.huawei.launcher.diytheme.model.IDIYThemeBiz;
import com.huawei.launcher.diytheme.model.OnLoadDataListener;
import com.huawei.launcher.diytheme.model.ThemeIconBeans;
import com.huawei.launcher.diytheme.ui.DIYThemeView;
import com.huawei.launcher.diytheme.util.DIYUtils;
import com.huawei.launcher.diytheme.view.IDIYThemeView;
import com.huawei.launcher.theme.store.WallpaperOnLineView;
import com.huawei.launcher.theme.store.beans.WallpaperDataBeans;
import com.huawei.launcher.theme.store.config.WpaperConfigService;
import com.huawei.launcher.theme.store.util.WallpaperUtil;
import com.huawei.launcher.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public final class DIYThemePresenter {
    /**
     * Screen the results are pushed to, and the activity that saveAll finishes.
     */
    IDIYThemeView diyThemeView;
    IDIYThemeBiz diyThemeBiz;

    private Context context;

    /**
     * The business object is created here from the same context. That context is also the one used
     * to register and unregister the wallpaper receiver.
     */
    public DIYThemePresenter(IDIYThemeView diyThemeView, Context context) {
        diyThemeBiz = new DIYThemeBiz(context);
        this.diyThemeView = diyThemeView;
        this.context = context;
    }

    /**
     * 读取网络超时 Runnabel
     */
    public Runnable loadTimeOut = new Runnable() {
        // Runs when the 3000 ms delay posted by setAndShowThemeIcon expires. It hides the bar and
        // uses the cached icon-pack config only if the recycler view is still not visible.
        @Override
        public void run() {
            ((DIYThemeActivity) diyThemeView).getView().getProgressBar().setVisibility(View.INVISIBLE);
            if (((DIYThemeActivity) diyThemeView).getView().getRecyclerView()
                    .getVisibility() != View.VISIBLE) {
                String config = DIYUtils.getOnLineIconPackConfig();
                // A null or empty cached config leaves the screen without icon data.
                if (config != null && config.length() != 0) {
                    @SuppressWarnings("unchecked")
                    List<ThemeIconBeans> bean = DIYThemeBiz.parseIconPackJson(config);
                    diyThemeView.setThemeIconData(bean);
                }
            }

        }
    };


    /**
     * 为界面提供最新的主题数据
     */
    public void setAndShowThemeIcon() {
        final ProgressBar progressBar = ((DIYThemeActivity) diyThemeView).getView().getProgressBar();
        //show progressbar
        progressBar.setVisibility(View.VISIBLE);
        // 3 * 1000 = 3000 ms. The bar and this runnable are also passed to getThemeIcon below.
        progressBar.postDelayed(loadTimeOut, 3 * 1000);
        diyThemeBiz.getThemeIcon(new OnLoadDataListener() {
            @Override
            public void loadDataSuccess(Object list) {
                // Only List results reach the view, and any other object is dropped. The element
                // type is unchecked.
                if (list instanceof List<?>) {
                    diyThemeView.setThemeIconData((List<ThemeIconBeans>) list);
                }
            }

            @Override
            public void loadDataFailed() {
                // Same fallback as loadTimeOut, but it runs without checking the recycler view's
                // visibility.
                String config = DIYUtils.getOnLineIconPackConfig();
                if (config != null && config.length() != 0) {
                    @SuppressWarnings("unchecked")
                    List<ThemeIconBeans> bean = DIYThemeBiz.parseIconPackJson(config);
                    diyThemeView.setThemeIconData(bean);
                }
            }

        }, progressBar, loadTimeOut);
    }

    /**
     * 读取网络超时 Runnabel
     */
    public Runnable loadDecorateTimeOut = new Runnable() {
        // Decoration counterpart of loadTimeOut, posted by setAndShowDecorate with the same 3000
        // ms delay.
        @Override
        public void run() {
            ((DIYThemeActivity) diyThemeView).getView().getProgressBar().setVisibility(View.INVISIBLE);
            if (((DIYThemeActivity) diyThemeView).getView().getRecyclerView()
                    .getVisibility() != View.VISIBLE) {
                String config = DIYUtils.getOnLineDecorateConfig();
                if (config != null && config.length() != 0) {
                    @SuppressWarnings("unchecked")
                    List<DecorateBean> bean = DIYThemeBiz.parseDecorateJson(config);
                    diyThemeView.setDecorateData(bean);
                }
            }
        }
    };

    /**
     * 为界面提供最新的主题数据
     */
    public void setAndShowDecorate() {
        final ProgressBar progressBar = ((DIYThemeActivity) diyThemeView).getView().getProgressBar();
        //show progressbar
        progressBar.setVisibility(View.VISIBLE);
        progressBar.postDelayed(loadDecorateTimeOut, 3 * 1000);
        diyThemeBiz.getDecorate(new OnLoadDataListener() {
            @Override
            public void loadDataSuccess(Object list) {
                // Unlike the icon callback, this casts straight to a List of DecorateBean, so the
                // business layer must pass that type.
                diyThemeView.setDecorateData((List<DecorateBean>) list);
            }

            @Override
            public void loadDataFailed() {
                String config = DIYUtils.getOnLineDecorateConfig();
                if (config != null && config.length() != 0) {
                    @SuppressWarnings("unchecked")
                    List<DecorateBean> bean = DIYThemeBiz.parseDecorateJson(config);
                    diyThemeView.setDecorateData(bean);
                }
            }

        }, progressBar, loadDecorateTimeOut);
    }

    public void setAndShowWallpaper() {

        // Whether the wallpaper config file exists decides between loading now and waiting for the
        // config service.
        File file = new File(WallpaperUtil.CONFIG_PATH);
        if (file.exists()) {
            diyThemeView.setWallpaperData(diyThemeBiz.getWallpaper());
        } else {
            // Used only when the config file is missing. The wallpaper is loaded once the config
            // service broadcasts ACTION_WALLPAPER_ONLINE. Each call replaces mReceiver with a new
            // receiver, after unregistering the previous one.
            unregisterWallpaperReceiver();
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Only ACTION_WALLPAPER_ONLINE triggers loading. By then the config file is
                    // expected to exist, so getWallpaper reads it.
                    if (TextUtils.equals(action, WallpaperOnLineView.ACTION_WALLPAPER_ONLINE)) {
                        diyThemeView.setWallpaperData(diyThemeBiz.getWallpaper());
                        // One-shot: the receiver removes itself after the first matching
                        // broadcast.
                        unregisterWallpaperReceiver();
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(WallpaperOnLineView.ACTION_WALLPAPER_ONLINE);
            // Registered before the service starts, so a broadcast sent right after startup is not
            // missed.
            context.registerReceiver(mReceiver, filter);
            WpaperConfigService.startServiceIntent(context);
        }

    }

    private BroadcastReceiver mReceiver;

    /**
     * The null check makes repeated calls harmless. It unregisters through the stored context,
     * matching the registerReceiver call.
     */
    public void unregisterWallpaperReceiver() {
        if (mReceiver != null) {
            this.context.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * 保存配置并应用
     *
     * @param context
     */
    public void saveAll(DIYThemeView diyThemeView, Context context) {
        // The temp folder is emptied first, before the preview views save their icons and the
        // wallpaper is written there.
        File file = new File(FileUtil.DIY_THEME_TEMP_PATH);
        DIYUtils.delete(file);
        diyThemeView.getDecoratePreview().saveDispalyIcon();
        diyThemeView.getThemeIconView().saveHotSeatIcon();
        ImageView wallpaper = diyThemeView.getWallpaperView();
        Bitmap bitmap;
        try {
            // A view with no drawable throws NullPointerException here, and the current system
            // wallpaper is used instead.
            bitmap = ((BitmapDrawable) wallpaper.getDrawable())
                    .getBitmap();
        } catch (NullPointerException e) {
            bitmap = DIYUtils.getCurrentWallpaper(context);
        }

        File dir = new File(FileUtil.DIY_THEME_TEMP_PATH);
        // mkdir creates only the last folder level, so the parent of DIY_THEME_TEMP_PATH must
        // already exist.
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The chosen wallpaper is stored as 12.jpg in the temp folder at JPEG quality 100.
        file = new File(dir, "12.jpg");
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is flushed and closed in finally even if compress fails. Errors are only
            // printed, and the activity still starts.
            if (null != outputStream) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The selected items travel as the views' tags and are put into the intent as extras; the
        // tags may be null if nothing was chosen.
        WallpaperDataBeans wallpaperTag = (WallpaperDataBeans) diyThemeView
                .getWallpaperView().getTag();
        ThemeIconBeans iconTag = (ThemeIconBeans) diyThemeView.getThemeIconView().getTag();
        DecorateBean decorateTag = (DecorateBean) diyThemeView.getDecoratePreview().getTag();
        // 启动保存并应用的 Activity
        Intent intent = new Intent(context, SaveAndUseDIYThemeAct.class);
        intent.putExtra("diy_wallpaper", wallpaperTag);
        intent.putExtra("diy_theme_icon", iconTag);
        intent.putExtra("diy_decorate", decorateTag);
        context.startActivity(intent);
        ((DIYThemeActivity) this.diyThemeView).finish();
    }


}
