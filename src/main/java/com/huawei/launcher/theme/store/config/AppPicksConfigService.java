/*
 * Background IntentService that fetches a JSON picks config, caches the response in a single file
 * under a hidden directory, and saves each pick's icon as a PNG. onHandleIntent acts only on its
 * own action. It compares the caller's version extra with config_version and refreshes when the
 * server is newer or the cached file is missing or tiny. A refresh sets a shared "new picks" flag
 * and broadcasts, stores the version, rewrites the file, saves the icons and then broadcasts an
 * update. Static helpers let other code read the cached first line, icon paths and the flag.
 */
package com.huawei.launcher.theme.store.config;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.huawei.launcher.util.FileUtil;
import com.huawei.launcher.util.Transport;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppPicksConfigService extends IntentService {

	public AppPicksConfigService() {
		super("AppPicksConfigService");
	}

	private static String getAppPicksConfigBasePath() {
		return FileUtil.getBasePathKKPlay() + "/.picks/";
	}

	/**
	 * Returns only the first line of the cached response, or null for an empty file; a missing
	 * file makes FileReader throw.
	 */
	public static String getAppPicksConfigData() throws IOException {
		String path = getAppPicksConfigPatch();
		File config = new File(path);
		BufferedReader bReader = null;
		try {
			bReader = new BufferedReader(new FileReader(config));
			return bReader.readLine();
		} finally {
			if (bReader != null) {
				bReader.close();
			}
		}
	}

	private static String getAppPicksConfigPatch() {
		return getAppPicksConfigBasePath() + "qiniu_app_picks_config";
	}

	/**
	 * The package name becomes the file name as is, so callers that write must check the result
	 * with isInsideIconDir.
	 */
	public static String getAppPicksIconPatch(String packageName) {
		return getAppPicksConfigBasePath() + "icon/" + packageName;
	}

	/**
	 * Canonical paths resolve ".." and links, so "../x" resolves outside and returns false; the
	 * trailing separator keeps the icon directory itself and sibling names such as "icon2" from
	 * matching.
	 */
	private static boolean isInsideIconDir(File file) throws IOException {
		String base = new File(getAppPicksConfigBasePath() + "icon").getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	public static boolean getExistNewPicksTip(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"store_pref_file", Context.MODE_MULTI_PROCESS);
		return sharedPreferences.getBoolean("PICKS_NEW", false);
	}

	/**
	 * Returns the decoded bitmap, or null if the path escapes the icon directory, the file exists
	 * without overwrite, the delete fails, or the download or decode fails. The file is created
	 * empty first and is filled only when decoding succeeds.
	 */
	private static Bitmap saveBitmap(String url, String fileName,
									 boolean overwrite) {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		Bitmap bitmap = null;
		File partial = null;
		try {
			String iconPath = getAppPicksIconPatch(fileName);
			File file = new File(iconPath);
			if (!isInsideIconDir(file)) {
				return null;
			}
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			} else {
				if (overwrite) {
					if (file.delete()) {
						file.createNewFile();
					} else {
						return null;
					}
				} else {
					return null;
				}
			}
			// Set only after this call owns the file, so the early returns never delete an icon
			// that already existed.
			partial = file;
			URL bmpUrl = new URL(url);
			conn = (HttpURLConnection) bmpUrl.openConnection();
			conn.setDoInput(true);// 设置允许输入
			conn.connect();// 开始连接
			in = conn.getInputStream();//读取数据
			out = new FileOutputStream(file);
			// The image is decoded and then written again as PNG, which ignores the quality value
			// of 100.
			bitmap = BitmapFactory.decodeStream(in);
			if (bitmap != null) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Either stream may still be null if connecting failed; close errors are ignored.
			try {
				in.close();
			} catch (Exception e) {
			}
			try {
				out.close();
			} catch (Exception e) {
			}
			// Removes the empty or partial file on failure so that the exists check does not block
			// the next attempt.
			if (bitmap == null && partial != null) {
				partial.delete();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;
	}

	/**
	 * commit writes synchronously before the broadcast, so receivers read the new value.
	 */
	private static void setExistNewPicksTip(Context context, boolean exist) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"store_pref_file", Context.MODE_MULTI_PROCESS);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("PICKS_NEW", exist);
		editor.commit();
		context.sendBroadcast(new Intent("com.huawei.launcher.ACTION_KK_PICKS_ICON_CHANGE"));

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null && "com.huawei.launcher.ACTION_GET_APP_PICKS_CONFIG".equals(intent.getAction())) {
			// Any network, JSON or file error ends the refresh silently, and the update broadcast
			// is not sent.
			try {
				// A missing version extra defaults to 0, so any positive server version counts as
				// newer.
				int myRemoteVersion = intent.getIntExtra("extra_picks_version",
						0);
				boolean onlyIfNewVersion = intent.getBooleanExtra(
						"extra_picks_only_if_new_version", false);
				Bundle params = new Bundle();
				String result = Transport.get(" ", params);
				JSONObject jsonObject = new JSONObject(result);
				int serverRemoteVersion = jsonObject.getInt("config_version");
				String path = getAppPicksConfigPatch();
				File file = new File(path);
				boolean fileNotExistOrNull;
				if (!file.exists()) {
					file.getParentFile().mkdirs();
					file.createNewFile();
					fileNotExistOrNull = true;
				} else {
					// A file of 100 bytes or less counts as empty; a file created just above has 0
					// bytes, so it always triggers a refresh.
					if (file.length() > 100) {
						fileNotExistOrNull = false;
					} else {
						fileNotExistOrNull = true;
					}
				}
				// Example: caller 3 and server 5 refresh; caller 5 and server 5 with a 2 KB cache
				// do nothing.
				boolean versionNotOLD = myRemoteVersion < serverRemoteVersion;
				if (versionNotOLD || fileNotExistOrNull) {
					// The tip flag is raised only for callers that pass onlyIfNewVersion; other
					// refreshes clear it.
					if (onlyIfNewVersion) {
						setExistNewPicksTip(this, true);
					} else {
						setExistNewPicksTip(this, false);
					}
					SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(this);
					// Stores the server version in the default preferences under the same key name
					// as the intent extra.
					pref.edit().putInt("extra_picks_version", serverRemoteVersion).commit();
					BufferedWriter bWriter = null;
					try {
						bWriter = new BufferedWriter(new FileWriter(file));
						bWriter.write(result);
						bWriter.flush();
					} finally {
						bWriter.close();
					}
					JSONArray picks = jsonObject.getJSONArray("picks");
					for (int i = 0; i < picks.length(); i++) {
						JSONObject pick = picks.getJSONObject(i);
						// Missing fields give "" and 0; only is_icon_changed equal to 1 replaces
						// an icon already on disk.
						saveBitmap(pick.optString("icon"),
								pick.optString("pkg_name"),
								pick.optInt("is_icon_changed") == 1);
					}
					sendBroadcast(new Intent("com.huawei.launcher.ACTION_UPDATE_APP_PICKS"));
				}
			} catch (Exception e) {

			}

		}
	}
}
