/*
 * Shows the app drawer as one alphabetical, scrolling list instead of a grid of cells.
 * syncPageItems gathers the apps found inside app folders plus the parent's app list, sorts them
 * by title and hands them to AppAdapter. AppAdapter turns each item into a row, either an icon
 * with a label or a folder icon. While the list scrolls, the listener reports the section names of
 * the first and last visible rows to the ruler. When scrolling stops or a fling starts, it calls
 * the banner container.
 */
package com.huawei.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.huawei.ad.BannerAdContainerView;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.util.AlphabeticIndexCompat;
import com.huawei.launcher.util.WordLocaleUtils;
import com.huawei.launcher.widget.RulerView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Holds a single child, the ListView, in place of the usual cell layout children.
 */
public final class AppsCustomizeCellLayoutList extends AppsCustomizeCellLayout {

	ListView			mShortcutsAndWidgets;
	LayoutInflater		mLayoutInflater;
	Launcher			mLauncher;
	AppsCustomizePagedView		mParent;
	RulerView			mRulerView;
	AlphabeticIndexCompat		mIndex;
	BannerAdContainerView mBannerContainerView;

	/**
	 * The tab host may be null, so the ruler and banner fields can stay null, and both listeners
	 * check for that. removeAllViews clears whatever the superclass added before the list becomes
	 * the only child.
	 */
	public AppsCustomizeCellLayoutList(Launcher launcher, AppsCustomizePagedView parent, String viewId) {
		super(launcher, parent, viewId);
		mLauncher = launcher;
		mParent = parent;
		AppsCustomizeTabHost tabHost = mParent.getTabHost();
		if (tabHost != null) {
			mRulerView = tabHost.mRulerView;
			mBannerContainerView = tabHost.getBannerContainerView();
		}
		mLayoutInflater = launcher.getInflater();
		removeAllViews();
		mShortcutsAndWidgets = new MyListView(mLauncher);
		Drawable divider = getResources().getDrawable(com.huaweilauncher.nova3e.launchemfortheme.R.drawable.apps_list_divider);
		mShortcutsAndWidgets.setDivider(divider);
		mShortcutsAndWidgets.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Child 0 and child visibleItemCount - 1 are the first and last visible rows. A row
			// whose tag is not an ItemInfo yields an empty section name. If the alphabetic index
			// is unavailable, names fall back to the first-letter key from WordLocaleUtils.
			public final void onScroll(AbsListView listview, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				String headerName;
				View headerView = mShortcutsAndWidgets.getChildAt(0);
				View footerView = mShortcutsAndWidgets.getChildAt(visibleItemCount - 1);
				if (headerView != null && headerView.getTag() instanceof ItemInfo) {
					ItemInfo info = (ItemInfo) headerView.getTag();
					if (mIndex != null) {
						headerName = mIndex.computeSectionName(info.title);
					} else {
						headerName = WordLocaleUtils.getIntance().getFirstLetter((String) (info.title));
					}
				} else {
					headerName = "";
				}
				String footerName;
				if (footerView != null && footerView.getTag() instanceof ItemInfo) {
					ItemInfo footerInfo = (ItemInfo) footerView.getTag();
					if (mIndex != null) {
						footerName = mIndex.computeSectionName(footerInfo.title);
					} else {
						footerName = WordLocaleUtils.getIntance().getFirstLetter((String) (footerInfo.title));
					}
				} else {
					footerName = "";
				}
				if (mRulerView != null) {
					mRulerView.lightRuler(headerName, footerName, false);
				}
			}

			// State 0 is the idle state. Once scrolling stops, the distance left below the view
			// decides between a() and b(). For example, with range 2000, extent 800 and offset
			// 1000, 200 > 150 remains, so a() runs. At offset 1100 only 100 remains, so b() runs,
			// but only if the banner is visible.
			public final void onScrollStateChanged(AbsListView listview, int state) {
				if (mBannerContainerView == null) {
					return;
				}
				switch (state) {
				case 0:
					MyListView lv = (MyListView) listview;
					int scroll = lv.computeVerticalScrollOffset();
					int range = lv.computeVerticalScrollRange();
					int extent = lv.computeVerticalScrollExtent();
					// Remaining scrollable distance below the visible area
					if (range - extent - scroll > 150) {
						mBannerContainerView.a();
					} else {
						if (mBannerContainerView.getVisibility() == View.VISIBLE)
							mBannerContainerView.b();
					}
					break;

				case SCROLL_STATE_FLING:
					mBannerContainerView.b();
					break;
				case SCROLL_STATE_TOUCH_SCROLL:
					break;

				default:
					break;
				}
			}
		});
		addView(mShortcutsAndWidgets);
		mIndex = mLauncher.getAlphabeticIndexCompat();
	}

	/**
	 * For each folder in LauncherModel.sAppsFolders and each shortcut in it, scans the full
	 * all-apps list and adds the first AppInfo whose component matches. The result holds AppInfo
	 * entries, not the folders themselves. An app that sits in two folders is added twice. The
	 * cost grows with folders × shortcuts × apps.
	 */
	private ArrayList getFolderItemList() {
		ArrayList<ItemInfo> list = new ArrayList<ItemInfo>();
		ItemInfo info;
		for (FolderInfo folderInfo : LauncherModel.sAppsFolders.values()) {
			ArrayList<ShortcutInfo> folderlist = folderInfo.contents;
			for (ShortcutInfo shortcutInfo : folderlist) {
				Iterator<AppInfo> appiter = mLauncher.getModel().mBgAllAppsList.data.iterator();
				while (appiter.hasNext()) {
					info = appiter.next();
					if (shortcutInfo.intent.getComponent().compareTo(((AppInfo) info).componentName) == 0) {
						list.add(info);
						break;
					}
				}
			}
		}
		return list;
	}

	public final ListView getAppsListView() {
		return mShortcutsAndWidgets;
	}

	/**
	 * The page always reports exactly one child, the list.
	 */
	public final int getPageChildCount() {
		return 1;
	}

	public final void jumpToPosition(int pos) {
		mShortcutsAndWidgets.setSelection(pos);
	}

	/**
	 * Clears the list's row views. On API 16 and above it also drops any layer set on this view.
	 */
	public final void removeAllViewsOnPage() {
		mShortcutsAndWidgets.removeAllViewsInLayout();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			setLayerType(View.LAYER_TYPE_NONE, null);
		}
	}

	/**
	 * Rebuilds the whole adapter on each call. Only the "APPS" tab is filled, so any other tab
	 * gets an empty list. Items from folders come first, before the sort reorders them.
	 */
	public final void syncPageItems() {
		if (mShortcutsAndWidgets != null) {
			removeAllViewsOnPage();
			ArrayList list = new ArrayList();
			AppsCustomizePagedView view = mParent;
			ArrayList apps = new ArrayList();
			ArrayList<ItemInfo> folderItems = new ArrayList<ItemInfo>();
			if (TextUtils.equals(mTabtag, "APPS")) {
				apps.addAll(view.mApps);
				folderItems = getFolderItemList();
			}
			list.addAll(folderItems);
			list.addAll(apps);
			Collator collator = Collator.getInstance();
			// Titles not starting with a Latin letter are compared by their first-letter key
			Collections.sort(list, new Comparator() {
				// Empty titles compare as "". A title whose first character is not A–Z or a–z is
				// replaced by its first-letter key before the Collator compares it. Equal keys
				// fall back to component name order, which gives a fixed order for duplicates.
				public final int compare(Object left, Object right) {
					ItemInfo infoleft = (ItemInfo) left;
					ItemInfo inforight = (ItemInfo) right;
					String leftTitle, rightTitle = null;
					leftTitle = infoleft.title.toString().trim();
					if (leftTitle.length() == 0)
						leftTitle = "";
					else {
						if (!leftTitle.substring(0, 1).matches("[a-zA-Z]+")) {
							leftTitle = WordLocaleUtils.getIntance().getFirstLetter(leftTitle);
						}
					}
					rightTitle = inforight.title.toString().trim();
					if (rightTitle.length() == 0)
						rightTitle = "";
					else {
						if (!rightTitle.substring(0, 1).matches("[a-zA-Z]+")) {
							rightTitle = WordLocaleUtils.getIntance().getFirstLetter(rightTitle);
						}
					}
					int result = collator.compare(leftTitle, rightTitle);
					if (result == 0) {
						result = (((AppInfo) infoleft).componentName)
								.compareTo(((AppInfo) inforight).componentName);
					}
					return result;
				}
			});
			AppAdapter adapter = new AppAdapter(list);
			mShortcutsAndWidgets.setAdapter(adapter);
		}
	}

	/**
	 * Row dimensions and text size are read once, when the adapter is created. A change to the
	 * drawer text size therefore takes effect only on the next syncPageItems.
	 */
	final class AppAdapter extends BaseAdapter {

		private ArrayList mData;
		int					left;
		int					top;
		int					margin;
		float			textSize = 0f;

		public AppAdapter(ArrayList data) {
			mData = data;
			Resources res = mLauncher.getResources();
			left = res.getDimensionPixelOffset(com.huaweilauncher.nova3e.launchemfortheme.R.dimen.apps_list_row_padding_horizontal);
			top = res.getDimensionPixelOffset(com.huaweilauncher.nova3e.launchemfortheme.R.dimen.apps_list_row_padding_vertical);
			margin = res.getDimensionPixelOffset(com.huaweilauncher.nova3e.launchemfortheme.R.dimen.apps_list_drawable_padding);
			// The resource integer is scaled by the user's drawer text factor. For example, 14 ×
			// 1.2 gives 16.8.
			textSize = res.getInteger(com.huaweilauncher.nova3e.launchemfortheme.R.integer.drawer_list_text_size)
					* SettingData.getDrawerTextSize(mLauncher);
		}

		private ItemInfo getItemAt(int position) {
			return ((ItemInfo) mData.get(position));
		}

		public final int getCount() {
			return mData.size();
		}

		public final Object getItem(int position) {
			return getItemAt(position);
		}

		/**
		 * Ids come from ItemInfo.id, which matches hasStableIds returning true.
		 */
		public final long getItemId(int position) {
			ItemInfo info = getItemAt(position);
			return info.id;
		}

		/**
		 * Applications map to type 0, folders to 1 and anything else to 2. getViewTypeCount
		 * returns 3, so it must cover all three values.
		 */
		public final int getItemViewType(int position) {
			int retType = 2;
			ItemInfo info = getItemAt(position);
			if (info.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION)
				retType = 0;
			else if (info.itemType == LauncherSettings.Favorites.ITEM_TYPE_FOLDER)
				retType = 1;
			return retType;
		}

		public final int getViewTypeCount() {
			return 3;
		}

		public final boolean hasStableIds() {
			return true;
		}

		/**
		 * An application row reuses convertView only when it is a PagedViewIcon. Listeners and
		 * padding are set only when the view is inflated. Folder rows are inflated again on each
		 * call. Any other item type returns null.
		 */
		public final View getView(int position, View convertView, ViewGroup parent) {
			PagedViewIcon view = null;
			ItemInfo info = getItemAt(position);

			if (info.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION) {
				if (convertView == null || !(convertView instanceof PagedViewIcon)) {
					convertView = null;
					view = (PagedViewIcon) mLayoutInflater.inflate(com.huaweilauncher.nova3e.launchemfortheme.R.layout.apps_customize_application,
							mShortcutsAndWidgets, false);
					view.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					view.setPadding(left, top, left, top);
					view.setCompoundDrawablePadding(margin);
					view.setTextSize(textSize);
					view.setOnClickListener(mParent);
					view.setOnLongClickListener(mParent);
					view.setOnTouchListener(mParent);
					view.setOnKeyListener(mParent);
				} else
					view = (PagedViewIcon) convertView;
				view.applyFromApplicationInfoByList((AppInfo) info, mParent);
				return view;
			} else if (info.itemType == LauncherSettings.Favorites.ITEM_TYPE_FOLDER) {
				convertView = FolderIcon.fromXml(com.huaweilauncher.nova3e.launchemfortheme.R.layout.folder_icon_list, mLauncher, 
						mShortcutsAndWidgets, (FolderInfo) info);
				((FolderIcon) convertView).setFolderIconNameColor(SettingData.getDrawerIconLabelColor(mLauncher));
				((FolderIcon) convertView).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				((FolderIcon) convertView).setTextVisible(false);
				((FolderIcon) convertView).setOnLongClickListener(mParent);
				((FolderIcon) convertView).setOnTouchListener(mParent);
				((FolderIcon) convertView).setOnKeyListener(mParent);
				return convertView;
			}
			return null;
		}
	}

	/**
	 * Makes View's protected scroll-metric methods public so the scroll listener can read the
	 * offset, range and extent.
	 */
	final class MyListView extends ListView {

		public MyListView(Context context) {
			super(context);
		}

		public final int computeVerticalScrollExtent() {
			return super.computeVerticalScrollExtent();
		}

		public final int computeVerticalScrollOffset() {
			return super.computeVerticalScrollOffset();
		}

		public final int computeVerticalScrollRange() {
			return super.computeVerticalScrollRange();
		}
	}
}
