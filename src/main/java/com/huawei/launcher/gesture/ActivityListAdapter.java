/*
 * Builds the rows for one list in the gesture-action chooser, in one of three modes picked by the
 * constructor flags. With allowUseDefault set it fills a fixed list of built-in launcher actions,
 * each tagged with an action number, and keeps position 0 for a default row that has no backing
 * item. Otherwise it lists either a filtered, sorted copy of the model's all-apps list (isApps) or
 * the activities that answer the query intent, sorted by title. Each position-based method
 * subtracts one from the position when the default row is present, so list positions and mInfos
 * indices stay aligned.
 */
package com.huawei.launcher.gesture;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.launcher.AppInfo;
import com.huawei.launcher.AppsCustomizePagedView;
import com.huawei.launcher.Launcher;
import com.huawei.launcher.LauncherAppState;
import com.huawei.launcher.LauncherModel;
import com.huawei.launcher.Utilities;
import com.pdfteampro.trangyeu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

final class ActivityListAdapter extends BaseAdapter {
    final AppChooserActivity activity;
    /**
     * Raw list of AppInfo rows. It excludes the default row, so its size is one less than getCount
     * when allowUseDefault is set.
     */
    ArrayList mInfos;
    boolean mAllowUseDefault;
    private Intent mQueryIntent;
    private PackageManager mPackageManager;

    ActivityListAdapter(AppChooserActivity activity, Intent queryIntent,
    		boolean allowUseDefault, boolean isApps) {
        this.activity = activity;
        mQueryIntent = queryIntent;
        mPackageManager = activity.mContext.getPackageManager();
        mAllowUseDefault = allowUseDefault;
        mInfos = new ArrayList();
        if (!mAllowUseDefault) {
            if(isApps) {
            	// clone gives a shallow copy, so the removal call and the sort below change this
            	// adapter's list and not the model's, while the AppInfo objects themselves are
            	// shared.
            	mInfos =(ArrayList) LauncherAppState.getInstance().getModel().
            			mBgAllAppsList.data.clone();
            	Launcher.hideAndPfolderAppIfNeeds(activity.mContext, mInfos);
            	Collections.sort(mInfos, LauncherModel.getAppNameComparator());
            } else {
	            // Each resolved activity becomes an AppInfo with its icon, label and component.
	            // guestureTag is not set on these rows.
	            for (ResolveInfo resolveInfo : mPackageManager.queryIntentActivities(queryIntent, 0)) {
	            	AppInfo info = new AppInfo();
	                info.iconBitmap = Utilities.createIconBitmap(resolveInfo.loadIcon(mPackageManager), activity.mContext);
					info.title = resolveInfo.loadLabel(mPackageManager);
					info.componentName = new ComponentName(resolveInfo.activityInfo.packageName,
							resolveInfo.activityInfo.name);
					mInfos.add(info);
	            }
	           // The titles are compared with String.compareTo, which is case-sensitive: "Zoo"
	           // sorts before "apple" because uppercase letters have lower code points.
	           Collections.sort(mInfos, new Comparator() {
	                public final int compare(Object left, Object right) {
	                    AppInfo info1 = (AppInfo) left;
	                    AppInfo info2 = (AppInfo) right;
	                    return info1.title.toString().compareTo(info2.title.toString());
	                }
	            });
            }
        } else {
            // The order of these add calls is the display order. The third argument is the tag
            // that the chooser saves when the row is picked.
            add(R.drawable.gesture_hide_apps,
                    com.huaweilauncher.nova3e.launchemfortheme.R.string.gesture_open_hide_app, 13);
            // Only the label depends on the API level; both branches tag the row 14.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            	add(R.drawable.gesture_cover_widget,
            	        com.huaweilauncher.nova3e.launchemfortheme.R.string.action_open_cover_widget, 14);
            } else {
            	add(R.drawable.gesture_cover_widget,
            	        com.huaweilauncher.nova3e.launchemfortheme.R.string.action_open_cover_widget_4_0, 14);
            }
            // When the app drawer row is skipped, every later row moves up one position.
            if (!AppsCustomizePagedView.DISABLE_ALL_APPS) {
                add(R.drawable.gesture_app_drawer,
                        com.huaweilauncher.nova3e.launchemfortheme.R.string.shortcut_appdrawer, 4);
            }
            add(R.drawable.gesture_system_settings,
                    com.huaweilauncher.nova3e.launchemfortheme.R.string.shortcut_system_settings, 2);
            add(R.drawable.gesture_edit_mode, com.huaweilauncher.nova3e.launchemfortheme.R.string.shortcut_edit_mode, 8);
            add(R.drawable.gesture_toggle_status_bar,
                    com.huaweilauncher.nova3e.launchemfortheme.R.string.shortcut_toggle_notificationbar,
                    10);
            add(R.drawable.gesture_notifications,
                    com.huaweilauncher.nova3e.launchemfortheme.R.string.shortcut_expand_notificationbar,
            		1);
            add(R.drawable.gesture_recent_apps, com.huaweilauncher.nova3e.launchemfortheme.R.string.shortcut_recent_apps, 9);
            add(R.drawable.gesture_default_page,
                    com.huaweilauncher.nova3e.launchemfortheme.R.string.shortcut_default_page, 5);
            add(R.drawable.gesture_search, com.huaweilauncher.nova3e.launchemfortheme.R.string.shortcut_search, 11);
            add(R.drawable.gesture_voice,
                    com.huaweilauncher.nova3e.launchemfortheme.R.string.shortcut_voice, 12);
            add(com.huaweilauncher.nova3e.launchemfortheme.R.drawable.setting,
                    com.huaweilauncher.nova3e.launchemfortheme.R.string.shortcut_settings, 3);
        }
    }
    
    /**
     * Loads the drawable as an icon bitmap and the string as the title, then appends the row with
     * the given tag.
     */
    private void add(int drawable, int string, int guestureTag) {
    	 AppInfo info = new AppInfo();
         info.iconBitmap = Utilities.createIconBitmap(
        		  activity.mContext.getResources().getDrawable(drawable), activity.mContext);
         info.title = activity.mContext.getResources().getString(string);
         info.guestureTag = guestureTag;
         mInfos.add(info);
    }

    @Override
    public final int getCount() {
        // one extra row for the default entry at position 0
        return (mAllowUseDefault ? 1 : 0) + mInfos.size();
    }

    /**
     * Returns null for the default row. Otherwise it copies the query intent and points it at the
     * row's component; for example, with the default row on, position 3 reads mInfos index 2.
     */
    public final Intent getIntent(int position) {
        if (mAllowUseDefault && position == 0) {
            return null;
        }
        return new Intent(mQueryIntent).setComponent(((AppInfo)mInfos.get((- (mAllowUseDefault? 1 : 0)+ position))).componentName);
    }

    public final Object getItem(int position) {
        if (mAllowUseDefault && position == 0) {
            return null;
        }
        return mInfos.get((- (mAllowUseDefault? 1 : 0)+ position));
    }

    @Override
    public final long getItemId(int position) {
        // The default row gets id -1, which AppChooserActivity checks together with position 0 to
        // detect a reset.
        long id;
        if (mAllowUseDefault && position == 0) {
        	id = -1;
        } else {
        	try {
				// The id is the component name's hash; when the lookup or hashCode throws, for
				// example on a null component name, the position is used instead.
				id = ((AppInfo) mInfos.get(-(mAllowUseDefault ? 1 : 0) + position)).componentName
						.hashCode();
			} catch (Exception e) {
				id = position;
			}
        }
        return id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused. They are inflated against the parent for layout params but
        // not attached, because the list attaches them.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.mContext).inflate(
                    com.huaweilauncher.nova3e.launchemfortheme.R.layout.list_item_intent,
            		parent, false);
        }
        // The default row has no AppInfo, so its label and icon come from fixed resources.
        if (mAllowUseDefault && position == 0) {
            ((TextView) convertView.findViewById(android.R.id.text1)).
                    setText(activity.getString(
                            com.huaweilauncher.nova3e.launchemfortheme.R.string.pref_guesture_action_default));
            ((ImageView) convertView.findViewById(android.R.id.icon)).setImageResource(R.drawable.gesture_none);
        } else {
        	AppInfo info = (AppInfo)mInfos.get(- (mAllowUseDefault? 1 : 0)+ position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(info.title);
            ((ImageView) convertView.findViewById(android.R.id.icon)).
                    setImageDrawable(new BitmapDrawable(info.iconBitmap));
        }
        return convertView;
    }
}
