/*
 * Runs a started service that shows a shortcut toolbar as an ongoing notification with a custom
 * layout and carries out the taps on it. Every tap comes back to onStartCommand as the toolbar
 * action with an integer operation code. 100 or 8 builds the toolbar from the saved
 * semicolon-separated tool list, and 101 or 9 stops the service. The other codes toggle wifi,
 * mobile data or the torch, open all apps, run a clean task, launch a chosen app or open the
 * settings screen. buildToolbarItems fills the switch id lists that refreshToolbarIcons reads when
 * it redraws icons and reposts the notification.
 */
package com.huawei.notificationtoolbar;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.huawei.launcher.AppInfo;
import com.huawei.launcher.Launcher;
import com.huawei.launcher.LauncherAppState;
import com.huawei.launcher.LauncherModel;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.util.AppUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class NotificationToolbarService extends Service {

	/**
	 * Shared by notify in refreshToolbarIcons and cancel in onDestroy, so each rebuild replaces
	 * the same notification instead of adding another.
	 */
	private static int notificationId = 110;
	private NotificationManager notificationManager;

	private NotificationCompat.Builder notificationBuilder;
	/**
	 * Built anew on each show request and null until then, which makes refreshToolbarIcons do
	 * nothing for toggles that arrive before the toolbar is first shown.
	 */
	private RemoteViews remoteViews;

	/**
	 * Image view ids of the slots that hold a wifi, network or torch switch. buildToolbarItems
	 * rebuilds them on each show, and refreshToolbarIcons walks them so every slot of one kind
	 * gets the same on or off icon.
	 */
	private ArrayList wifiSwitchIds = new ArrayList();
	private ArrayList networkSwitchIds = new ArrayList();
	private ArrayList flashSwitchIds = new ArrayList();

	/**
	 * Opened by the torch toggle and kept open while the torch is lit; flashOn records whether
	 * torch mode was set on it.
	 */
	private Camera camera;
	private boolean flashOn;
	
	/**
	 * Switch states drawn by refreshToolbarIcons. Here wifiEnabled is only flipped by operation 2,
	 * while mobileDataEnabled is also read from the system on each show.
	 */
	boolean wifiEnabled;
	boolean mobileDataEnabled;

	CleanToastView cleanToastView;

	/**
	 * Registered only once a wifi slot is shown. connectivityReceiverRegistered stops a second
	 * registration and tells onDestroy whether to unregister.
	 */
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
	private boolean connectivityReceiverRegistered;

	/**
	 * Returns false when the telephony service reports a null or empty network operator name,
	 * before Gingerbread, or when the reflective call throws.
	 */
	public final boolean readMobileDataEnabled() {
		boolean remember = false;
		TelephonyManager tmgr = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
		String operatorName = tmgr.getNetworkOperatorName();
		if (operatorName == null || operatorName.length() == 0) {
			return false;
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			return false;
		}

		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		Object result;
		try {
			// getMobileDataEnabled is hidden, so it is reached through reflection
			Method method = conMgr.getClass().getMethod("getMobileDataEnabled");
			result = method.invoke(conMgr);
			if (result != null) {
				// The invoke result is boxed, so it is read through its string form; a null result
				// leaves the default false.
				remember = Boolean.valueOf(result.toString()).booleanValue();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return remember;
	}

	@Override
	public void onDestroy() {
		// The camera is released here so the torch goes out and the camera is freed for other apps
		// once the toolbar is gone.
		if (notificationBuilder != null) {
			notificationManager.cancel(notificationId);
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		}
		if (connectivityReceiverRegistered) {
			unregisterReceiver(connectivityReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Sets each switch slot's icon from the current state fields, then reposts the notification so
	 * the change shows. It does nothing before the first show request has built remoteViews.
	 */
	public final void refreshToolbarIcons() {
		if (remoteViews != null) {

			for (int i = 0; i < flashSwitchIds.size(); i++) {
				if (flashOn) {
					remoteViews.setImageViewResource((Integer) flashSwitchIds.get(i),
							R.drawable.switch_flash_light_state_on);
				} else {
					remoteViews.setImageViewResource((Integer) flashSwitchIds.get(i),
							R.drawable.switch_flash_light_state_off);
				}
			}

			for (int i = 0; i < networkSwitchIds.size(); i++) {
				if (mobileDataEnabled) {
					remoteViews.setImageViewResource((Integer) networkSwitchIds.get(i), R.drawable.switch_network_on);
				} else {
					remoteViews
							.setImageViewResource((Integer) networkSwitchIds.get(i), R.drawable.switch_network_off);
				}
			}

			for (int i = 0; i < wifiSwitchIds.size(); i++) {
				if (wifiEnabled) {
					remoteViews.setImageViewResource((Integer) wifiSwitchIds.get(i), R.drawable.switch_wifi_on);
				} else {
					remoteViews.setImageViewResource((Integer) wifiSwitchIds.get(i), R.drawable.switch_wifi_off);
				}
			}
			// Reposting with the same id updates the existing notification in place.
			notificationManager.notify(notificationId, notificationBuilder.build());
		}
	}

	// Collapses the notification shade through the hidden StatusBarManager API
	private static void collapseStatusBar(Context ctx) {
		// Tries collapsePanels first. If looking it up or calling it throws, it retries with the
		// method named collapse, and a failure of both is only logged.
		try {
			Class m_StatusBarManager = Class.forName("android.app.StatusBarManager");
			Object sb = ctx.getSystemService("statusbar");
			Method collapse = m_StatusBarManager.getMethod("collapsePanels");
			collapse.setAccessible(true);
			collapse.invoke(sb);
		} catch (Exception e) {
			try {
				Class m_StatusBarManager = Class.forName("android.app.StatusBarManager");
				Object sb = ctx.getSystemService("statusbar");
				Method collapse = m_StatusBarManager.getMethod("collapse");
				collapse.invoke(sb);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Turns the saved tool string into ToolbarItem objects appended to toolbarItemList and records
	 * which image ids belong to switches. Each entry is matched against the five built-in tool
	 * keys, which get operation codes 5 all apps, 2 wifi, 3 network, 4 torch and 0 boost. Any
	 * other entry is treated as a flattened app component and gets operation 10.
	 */
	private void buildToolbarItems(String toolbarItems, ArrayList toolbarItemList) {
		// String.split drops trailing empty strings, so a saved value like a;b;c;d;e; gives five
		// entries, not six.
		String[] items = toolbarItems.split(";");
		
		// Cleared on every call so a rebuild after a settings change keeps no ids from the earlier
		// layout.
		if (wifiSwitchIds == null) {
			wifiSwitchIds = new ArrayList();
		} else {
			wifiSwitchIds.clear();
		}
		if (networkSwitchIds == null) {
			networkSwitchIds = new ArrayList();
		} else {
			networkSwitchIds.clear();
		}
		if (flashSwitchIds == null) {
			flashSwitchIds = new ArrayList();
		} else {
			flashSwitchIds.clear();
		}

		Resources resources = getApplicationContext().getResources();

		LauncherModel model = LauncherAppState.getInstance().getModel();
		PackageManager packageManager = getApplicationContext().getPackageManager();
		for (int i = 0; i < items.length; i++) {
			int parentId = 0, imageId = 0, textId = 0;
			// The entry's position picks the layout slot: entries 0 to 3 use slots 1 to 4 and
			// entry 4 uses slot 6, while slot 5 is the settings button that bindToolbarItems
			// binds.
			if (i == 0) {
				parentId = R.id.tools_notify_parent1;
				imageId = R.id.tools_notify_image1;
				textId = R.id.tools_notify_text1;
			} else if (i == 1) {
				parentId = R.id.tools_notify_parent2;
				imageId = R.id.tools_notify_image2;
				textId = R.id.tools_notify_text2;
			} else if (i == 2) {
				parentId = R.id.tools_notify_parent3;
				imageId = R.id.tools_notify_image3;
				textId = R.id.tools_notify_text3;
			} else if (i == 3) {
				parentId = R.id.tools_notify_parent4;
				imageId = R.id.tools_notify_image4;
				textId = R.id.tools_notify_text4;
			} else if (i == 4) {
				parentId = R.id.tools_notify_parent6;
				imageId = R.id.tools_notify_image6;
				textId = R.id.tools_notify_text6;
			}
			ToolbarItem item = null;
			if (TextUtils.equals(items[i], NotificationToolbarMoreActivity.TOOL_ALL_APPS)) {
				item = new ToolbarItem(this, ((BitmapDrawable) resources.getDrawable(R.drawable.tool_app)).getBitmap(),
						resources.getString(R.string.switch_all_apps), 5, items[i],
						parentId, imageId, textId);
			} else if (TextUtils.equals(items[i], NotificationToolbarMoreActivity.TOOL_WIFI)) {
				item = new ToolbarItem(this, ((BitmapDrawable) resources.getDrawable(R.drawable.switch_wifi_off))
						.getBitmap(), resources.getString(R.string.switcher_wifi), 2,
						items[i], parentId, imageId, textId);
				// Only the image id is kept, so refreshToolbarIcons can swap this slot's icon when
				// the state changes; the network and torch branches do the same with their own
				// lists.
				wifiSwitchIds.add(imageId);
			} else if (TextUtils.equals(items[i], NotificationToolbarMoreActivity.TOOL_NETWORK)) {
				item = new ToolbarItem(this, ((BitmapDrawable) resources.getDrawable(R.drawable.switch_network_off))
						.getBitmap(), resources.getString(R.string.switch_apnswitch),
						3, items[i], parentId, imageId, textId);
				networkSwitchIds.add(imageId);
			} else if (TextUtils.equals(items[i], NotificationToolbarMoreActivity.TOOL_TORCH)) {
				item = new ToolbarItem(this,
						((BitmapDrawable) resources.getDrawable(R.drawable.switch_flash_light_state_off)).getBitmap(),
						resources.getString(R.string.switch_torch), 4,
						items[i], parentId, imageId, textId);
				flashSwitchIds.add(imageId);
			} else if (TextUtils.equals(items[i], NotificationToolbarMoreActivity.TOOL_BOOST)) {
				item = new ToolbarItem(
						this,
						((BitmapDrawable) resources
								.getDrawable(R.drawable.notification_toolbar_clean_large_icon)).getBitmap(),
						resources.getString(R.string.switch_boost), 0, items[i],
						parentId, imageId, textId);
			} else {
				try {
					ComponentName componentName = ComponentName.unflattenFromString(items[i]);
					Intent mainIntent = new Intent();
					mainIntent.setComponent(componentName);
					// The stored component is resolved to its activity, and AppInfo supplies the
					// icon and title shown in the slot.
					ResolveInfo info = packageManager.resolveActivity(mainIntent, 0);
					AppInfo app = new AppInfo(info, model.mIconCache);
					item = new ToolbarItem(this, app.iconBitmap, app.title.toString(),
							10, items[i], parentId, imageId, textId);
				} catch (Exception e) {
					// an entry that cannot be resolved to an app is skipped
				}
			}
			// A skipped entry adds nothing, but the slot index still advances, so later entries
			// keep their own positions.
			if (item != null) {
				toolbarItemList.add(item);
			}
		}
	}

	/**
	 * Binds each item's icon, label and tap action into remoteViews, and binds slot 5 to operation
	 * 1, which opens the settings screen.
	 */
	private void bindToolbarItems(ArrayList toolbarItems) {
		// Every PendingIntent targets this service with the toolbar action. Request code 1 here
		// and each slot's parent id below keep them apart, because intents that differ only in
		// extras would share one PendingIntent, and FLAG_UPDATE_CURRENT would overwrite its
		// extras.
		remoteViews.setOnClickPendingIntent(R.id.tools_notify_parent5, PendingIntent.getService(getApplicationContext(),
				1, new Intent("com.huawei.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra(
						"extra_tools_notify_operation", 1), PendingIntent.FLAG_UPDATE_CURRENT));
		for (Object object : toolbarItems) {
			ToolbarItem item = (ToolbarItem) object;
			remoteViews.setImageViewBitmap(item.imageId, item.icon);
			remoteViews.setTextViewText(item.textId, item.title);
			// App items also carry their component name, so operation 10 knows which activity to
			// launch.
			if (item.operation != 10) {
				remoteViews.setOnClickPendingIntent(item.parentId, PendingIntent.getService(getApplicationContext(),
						item.parentId,
						new Intent("com.huawei.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra(
								"extra_tools_notify_operation", item.operation), PendingIntent.FLAG_UPDATE_CURRENT));
			} else {
				remoteViews.setOnClickPendingIntent(item.parentId, PendingIntent.getService(getApplicationContext(),
						item.parentId, new Intent("com.huawei.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra(
								"extra_tools_notify_operation", item.operation).putExtra(
								"extra_tools_notify_com", item.componentName), PendingIntent.FLAG_UPDATE_CURRENT));
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restarted service can receive a null intent; it is handed to the base class without
		// acting on it.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		String action = intent.getAction();
		if ("com.huawei.launcher.ACTION_NOTIFICATION_TOOLBAR".equals(action)) {
			// A missing extra gives -1, which falls to the default branch and does nothing.
			int operation = intent.getIntExtra("extra_tools_notify_operation", -1);
			switch (operation) {
				// hide the toolbar (101 is the code the settings screens send to hide it)
				case 101:
				case 9: {
					// Stopping the service runs onDestroy, which removes the notification.
					stopSelf();
					break;
				}
				// show the toolbar (100 is the code the settings screens send to show or reload it)
				case 100:
				case 8: {
					// Each show request rebuilds the builder, layout and items from scratch, so
					// sending 100 again picks up a changed tool list.
					notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

					notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
					notificationBuilder.setAutoCancel(true);
					// Ongoing keeps the toolbar from being swiped away.
					notificationBuilder.setOngoing(true);
					notificationBuilder.setContentText("Hello");
					notificationBuilder.setContentTitle("Notification");
					notificationBuilder.setSmallIcon(R.drawable.notification_toolbar_samll_icon);
					notificationBuilder.setWhen(System.currentTimeMillis());
					
					// This is the semicolon-separated list written by the settings screen's save
					// button.
					String moreToolbarSettings = SettingData.getNotificationToolbarMore(getApplicationContext());
					
					remoteViews = new RemoteViews(getPackageName(), R.layout.notify_tools);
					ArrayList toolbarItems = new ArrayList();
					// Order matters: buildToolbarItems must fill the switch id lists before the
					// checks below decide which states to read.
					buildToolbarItems(moreToolbarSettings, toolbarItems);
					bindToolbarItems(toolbarItems);

					notificationBuilder.setContent(remoteViews);

					// The connectivity receiver is registered once, when a wifi switch is first shown,
					// and released when the service ends.
					if (wifiSwitchIds.size() > 0 && !connectivityReceiverRegistered) {
						IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
						registerReceiver(connectivityReceiver, filter);

						IntentFilter mobileStateFilter = new IntentFilter("con.kk.launcher.ACTION_MOBILE_STATE");
						registerReceiver(connectivityReceiver, mobileStateFilter);
						connectivityReceiverRegistered = true;
					}

					// The torch counts as lit only if this service still holds an open camera in
					// torch mode; otherwise the switch shows off.
					if (flashSwitchIds.size() > 0) {
						if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) && camera != null) {
							Camera.Parameters parameters = camera.getParameters();
							if (parameters != null
									&& Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
								flashOn = true;
							} else {
								flashOn = false;
							}
						} else {
							flashOn = false;
						}
					}

					// Mobile data is read from the system here, replacing any earlier toggled
					// value.
					if (networkSwitchIds.size() > 0) {
						mobileDataEnabled = readMobileDataEnabled();
					}

					// Draws the switch icons and posts the notification.
					refreshToolbarIcons();
					break;
				}
				// toggle wifi
				case 2: {
					// The new state comes from the stored flag, not from the system, so the icon
					// shows what was requested.
					wifiEnabled = !wifiEnabled;
					WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
					wifiManager.setWifiEnabled(wifiEnabled);
					refreshToolbarIcons();
					break;
				}
				// toggle mobile data
				case 3: {
					// AppUtil applies the flipped value, and the icon is redrawn from the flag.
					mobileDataEnabled = !mobileDataEnabled;
					AppUtil.setMobileConnected(getApplicationContext(), mobileDataEnabled);
					refreshToolbarIcons();
					break;
				}
				// toggle the torch
				case 4: {
					PackageManager packageManager = getPackageManager();
					if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
						try {
							// Turning the torch off releases the camera entirely. Turning it on
							// opens the camera if needed, sets torch mode and starts preview.
							if (flashOn) {
								camera.stopPreview();
								camera.release();
								camera = null;
								flashOn = false;
							} else {
								if (camera == null) {
									camera = Camera.open();
								}
								Camera.Parameters parameters = camera.getParameters();
								parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
								camera.setParameters(parameters);
								camera.startPreview();
								flashOn = true;
							}
							refreshToolbarIcons();
						} catch (Exception e) {
							// Any camera error releases what was opened and marks the torch off,
							// so the redraw below shows it off.
							if (camera != null) {
								camera.stopPreview();
								camera.release();
								camera = null;
								flashOn = false;
							}
						}
					}
					refreshToolbarIcons();
					break;
				}
				// open all apps in the launcher
				case 5:

					// The launcher is started with an extra asking for all apps, the all-apps
					// action is also broadcast, and then the shade is collapsed.
					Intent launcherIntent = new Intent(getApplicationContext(), Launcher.class);
					launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					launcherIntent.putExtra("EXTRA_IS_START_ALL_APPS", true);
					startActivity(launcherIntent);
					sendBroadcast(new Intent("com.huawei.launcher.ACTION_ALL_APPS"));

					collapseStatusBar(getApplicationContext());
					break;
				// clean / boost
				case 0: {
					collapseStatusBar(getApplicationContext());
					new CleanBoostTask(this).execute();
					break;
				}
				// launch a chosen app
				case 10: {
					collapseStatusBar(getApplicationContext());
					String componentName = intent.getStringExtra("extra_tools_notify_com");
					Intent mainIntent = new Intent(Intent.ACTION_MAIN);
					mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					// The component comes from the extra bound in bindToolbarItems. NEW_TASK is
					// needed because the start comes from a non-activity context.
					mainIntent.setComponent(ComponentName.unflattenFromString(componentName));
					try {
						getApplicationContext().startActivity(mainIntent);
					} catch (Exception e) {
						// the app may have been removed
					}
					break;
				}
				// open the toolbar settings
				case 1: {
					collapseStatusBar(getApplicationContext());
					NotificationToolbarMoreActivity.start(getApplicationContext());
					break;
				}
				default: {
					break;
				}
			}
		}
		
		// The base implementation's return value decides how the system restarts the service after
		// it is killed.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
