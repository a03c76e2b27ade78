/*
 * Refreshes the online wallpaper configuration in the background, along the same lines as
 * ThemeConfigService. The wallpaper url comes from the shared store_pref_file cache, from the
 * config servers after 48 hours, or from a built-in fallback. WallpaperUtil reads the downloaded
 * config's version and saves it. The version it is compared against comes from the intent extra
 * that startServiceIntent fills from default preferences.
 */
package com.huawei.launcher.theme.store.config;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.huawei.launcher.theme.store.WallpaperOnLineView;
import com.huawei.launcher.theme.store.util.WallpaperUtil;
import com.huawei.launcher.util.Transport;

public class WpaperConfigService extends IntentService {
	
    public WpaperConfigService() {
        super("WpaperConfigService");
    }
    
	/**
	 * Uses the same action string as ThemeConfigService; the explicit class in the intent decides
	 * which service receives it.
	 */
	public static void startServiceIntent(Context context) {
		int curVersion = PreferenceManager.getDefaultSharedPreferences(context).getInt("extra_wallpaper_version", 0);
        Intent intent = new Intent(context, WpaperConfigService.class);
        intent.setAction("com.huawei.launcher.ACTION_GET_THEME_CONFIG");
        intent.putExtra("extra_wallpaper_version", curVersion);
        context.startService(intent);
	}
	
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && "com.huawei.launcher.ACTION_GET_THEME_CONFIG".equals(intent.getAction())) {
            String theme_url;
        	int currentVersion;
            try {
            	SharedPreferences pref = this.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            	theme_url = pref.getString("wallpaper_cfg_url", "");
            	if (!TextUtils.isEmpty(theme_url)) {
            		// the cached url is asked for again after 48 hours
            		if (System.currentTimeMillis() - pref.getLong("last_req_service_cfg", -1) >= 1000l * 60 * 60 * 48) theme_url = null;
            	}
            	if (TextUtils.isEmpty(theme_url)) {
            		// A refresh here also overwrites the cached theme url and the shared
            		// timestamp, restarting the 48-hour period for ThemeConfigService.
            		String[] urls = ThemeConfigService.reqServiceCfgUrl(this.getApplicationContext());
            		theme_url = urls[1];
            		String theme_url1 = urls[0];
            		pref.edit().putString("theme_cfg_url", theme_url1)
                                       .putString("wallpaper_cfg_url", theme_url)
                                       .putLong("last_req_service_cfg", System.currentTimeMillis())
                                       .apply();
            	}
            	if (TextUtils.isEmpty(theme_url)) theme_url = "https://cdn.config.example/wallpaper_cfg.txt";
                
                // Defaults to 0, so any positive online version counts as newer.
                currentVersion = intent.getIntExtra("extra_wallpaper_version", 0);
                String result = Transport.get(theme_url, new Bundle());
                if (!TextUtils.isEmpty(result)) {
                	int data_ver_new = WallpaperUtil.getOnLineWallpaperVersions(result);
                	if (currentVersion < data_ver_new) {
                		if (WallpaperUtil.saveOnLineWallpaperConfig(result)) {
                			// The version is stored only when saving succeeded, so a failed save
                			// is tried again next run; the broadcast below goes out either way.
                			PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("extra_wallpaper_version", data_ver_new).commit();
                		}
                        Intent locker = new Intent();
                        locker.setAction(WallpaperOnLineView.ACTION_WALLPAPER_ONLINE);
                        getApplication().sendBroadcast(locker);
                	}	
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
