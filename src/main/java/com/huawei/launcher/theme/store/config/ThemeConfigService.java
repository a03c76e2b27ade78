/*
 * Keeps a locally stored theme configuration in step with a remote one as a background
 * IntentService. startServiceIntent queues the work, and onHandleIntent resolves the config url in
 * three steps: the copy cached in store_pref_file for 48 hours, then reqServiceCfgUrl, then a
 * built-in default. It downloads the JSON and, when its config_version beats the one in default
 * preferences or no local file exists yet, overwrites the file, raises the new-theme flag and
 * broadcasts. getThemeConfigDataNew reads that file back. The cached urls and their timestamp are
 * shared with the wallpaper config service, which writes the same keys.
 */
package com.huawei.launcher.theme.store.config;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.charging.util.GaidUtil;
import com.charging.views.LockScreenView;
import com.huawei.launcher.theme.store.ThemeOnlineView;
import com.huawei.launcher.util.FileUtil;
import com.huawei.launcher.util.IOUtil;
import com.huawei.launcher.util.Transport;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeConfigService extends IntentService {
	
    public ThemeConfigService() {
        super("ThemeConfigService");
    }
    
    /**
     * Reads the flag written by setExistNewThemeTip; false until a newer config has been stored.
     */
    public static boolean getExistNewThemeTip(Context context) {
    	return context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS).getBoolean("THEME_NEW", false);
    }
    
    /**
     * Only the first line is read, so the caller gets the whole config only when it was saved on
     * one line; an empty file gives null, and a missing file throws FileNotFoundException.
     */
    public static String getThemeConfigDataNew() throws IOException{
    	BufferedReader reader = null;
    	String dataLine = null;
    	try {
    		File themeConfig = new File(getThemeConfigPatchNew());
    		reader = new BufferedReader(new FileReader(themeConfig));
    		dataLine = reader.readLine();
    	} finally {
    		if (reader != null) {
    			IOUtil.close(reader);
    		}
    	} 	
    	return dataLine;
    }
    
    /**
     * No separator is added, so FileUtil.THEME_FILE_PATH has to end with one.
     */
    private static String getThemeConfigPatchNew(){
    	StringBuilder stringBuilder = new StringBuilder(FileUtil.THEME_FILE_PATH).append("theme_config");
    	return stringBuilder.toString();
    }
    
    /**
     * 0 before any config was saved, so the first config with a positive version counts as newer.
     */
    private static int getThemeConfigVersion(Context context) {
    	return PreferenceManager.getDefaultSharedPreferences(context).getInt("extra_theme_version", 0);
    }
    
    // Asks the config servers in turn until one returns a theme config url.
    public static String[] reqServiceCfgUrl(Context context) {
    	String[] urls;
    	Bundle bundle = new Bundle();
    	bundle.putString("gaid", GaidUtil.getGaid(context));
    	bundle.putString("country", LockScreenView.getCountry(context));
    	String themeCfgUrl = null;
    	String wallpaperCfgUrl = null;
    	
    	try {
			String response = Transport.get("https://config.example/cfg/get_cfg.php", bundle);
			JSONObject jsonObject = new JSONObject(response);
			// optString yields an empty string for an absent key, which the isEmpty checks treat
			// like a failed request.
			themeCfgUrl = jsonObject.optString("theme_cfg");
			wallpaperCfgUrl = jsonObject.optString("wallpaper_cfg");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	// Each later attempt overwrites wallpaperCfgUrl, so both urls come from the last server
    	// that answered with valid JSON; if all three fail, either element may be null or empty.
    	if (TextUtils.isEmpty(themeCfgUrl)) {
    		try {
    			String response = Transport.get("https://203.0.113.10/cfg/get_cfg.php", bundle);
    			JSONObject jsonObject = new JSONObject(response);
    			themeCfgUrl = jsonObject.optString("theme_cfg");
    			wallpaperCfgUrl = jsonObject.optString("wallpaper_cfg");
    		} catch (IOException e) {
    			e.printStackTrace();
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    		if (TextUtils.isEmpty(themeCfgUrl)) {
    			try {
    				String response = Transport.get("https://203.0.113.11/cfg/get_cfg.php", bundle);
    				JSONObject jsonObject = new JSONObject(response);
    				themeCfgUrl = jsonObject.optString("theme_cfg");
    				wallpaperCfgUrl = jsonObject.optString("wallpaper_cfg");
    			} catch (IOException e) {
    				e.printStackTrace();
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    		}
    		urls = new String[] {themeCfgUrl, wallpaperCfgUrl};
    	} else {
    		urls = new String[] {themeCfgUrl, wallpaperCfgUrl};
    	} 
    	return urls;
    }
    
    /**
     * Writes the bitmap as a PNG at quality 100 to the path AppPicksConfigService derives from
     * fileName and returns the same bitmap, even when an exception was only printed; a null bitmap
     * leaves an empty file and yields null.
     */
    public static Bitmap saveBitmap(Bitmap bitmap, String fileName) {	
    	OutputStream outputStream = null;
    	try {
    		String iconPath = AppPicksConfigService.getAppPicksIconPatch(fileName);
    		File file = new File(iconPath);
    		if (file.exists()) {
    			// icon already saved: nothing is written and null is returned
    			return null;
    		}
    		file.getParentFile().mkdirs();
    		file.createNewFile();
    		outputStream = new FileOutputStream(file);
    		if (bitmap != null) {
    			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		try {
    		    if (outputStream != null) {
    		    	outputStream.close();
    		    }
    		} catch (Exception e) {
    			// ignored
    		}
    	}
    	return bitmap;
    }
    
    public static void setExistNewThemeTip(Context context, boolean isNewTip) {
    	// commit stores synchronously, so receivers of the broadcast below already see the new
    	// value through getExistNewThemeTip.
    	context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS).edit().putBoolean("THEME_NEW", isNewTip).commit();
    	Intent intent = new Intent("com.huawei.launcher.ACTION_KK_THEME_ICON_CHANGE");
    	context.sendBroadcast(intent);
    }
    
    public static void startServiceIntent(Context context) {
    	int curVersion = getThemeConfigVersion(context);
    	Intent intent = new Intent(context, ThemeConfigService.class);
    	intent.setAction("com.huawei.launcher.ACTION_GET_THEME_CONFIG");
    	intent.putExtra("extra_theme_version", curVersion);
    	context.startService(intent);
    } 
    
    @Override
    protected void onHandleIntent(Intent intent) {
    	if (intent == null || !"com.huawei.launcher.ACTION_GET_THEME_CONFIG".equals(intent.getAction()))
    		return; 
    	try {
    		SharedPreferences pref = getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
    		String url_info = pref.getString("theme_cfg_url", "");
    		if (!TextUtils.isEmpty(url_info)) {
    			// the cached url is asked for again after 48 hours
    			if ((System.currentTimeMillis() - pref.getLong("last_req_service_cfg", -1)) >= (1000 * 60 * 60 * 48))
		    	url_info = null;
    		}
    		if (TextUtils.isEmpty(url_info)) {
    			// An empty theme url is cached too, but the next run sees it as empty and asks the
    			// servers again.
    			String[] urls = reqServiceCfgUrl(getApplicationContext());
    			url_info = urls[0];
    			String wallpaper_url = urls[1];
    			pref.edit().putString("theme_cfg_url", url_info)
    			           .putString("wallpaper_cfg_url", wallpaper_url)
    			           .putLong("last_req_service_cfg", System.currentTimeMillis())
    			           .apply();
    		}
    		if (TextUtils.isEmpty(url_info)) {
    			url_info = "https://cdn.config.example/theme_cfg.txt";
    		}
    		String result = Transport.get(url_info, new Bundle());
    		JSONObject root = new JSONObject(result);
    		// getInt throws when config_version is missing or not a number, ending the run in the
    		// outer catch with nothing written.
    		int lastVerison = root.getInt("config_version");
            
    		int curVersion = getThemeConfigVersion(this);
    		File themeConfig = new File(getThemeConfigPatchNew());
            boolean existNew;
    		// A freshly created, empty file sets existNew false, which forces the write below even
    		// when the version is not newer.
    		if (!themeConfig.exists()) {
    			existNew = false;
    			themeConfig.getParentFile().mkdirs();
    			themeConfig.createNewFile();
    		} else {
    			existNew = true;
    		}
    		
    		// Example: stored version 3, server version 5 and an existing file lead to a rewrite;
    		// server version 3 with an existing file changes nothing.
    		if ((lastVerison > curVersion) || (!existNew)) {
    			Log.e("ThemeConfigService", "data_ver_new = " + String.valueOf(lastVerison >= 0) + "; "
                        + "existNew = " + (String.valueOf(existNew ? false: true)));	

    			
    			setExistNewThemeTip(this, true);
    			
    			BufferedWriter writer = null;
    			try {
    				writer = new BufferedWriter(new FileWriter(themeConfig));
    				writer.write(result);
    				writer.flush();
    			} finally {
    				if (writer != null) {
    					writer.close();
    				}
    			}
    			// The version is saved only after the write finished, so a failed write keeps the
    			// old version and the next run writes again.
    			PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("extra_theme_version", lastVerison).commit();

    			Intent aintent = new Intent();
    			aintent.setAction(ThemeOnlineView.ACTION_UNINSTALLED_THEME);
    			getApplication().sendBroadcast(aintent);
    		}
    	} catch (Exception e) {
    		// Network, JSON and file errors are only logged.
    		Log.e("ThemeConfigService", new StringBuilder().append("Exception ").append(e).toString(), e);
    	}
    }
}
