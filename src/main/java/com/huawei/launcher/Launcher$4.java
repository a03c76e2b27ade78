package com.huawei.launcher;

import android.view.View;

import com.huawei.ad.AdShortcutInfo;
import com.huaweilauncher.nova3e.launchemfortheme.R;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * The home screen's desktop ad, made by Launcher only while the ad switch (AdManager.isAdEnabled) is on. When an ad's
 * data arrives it goes on page 1 as an ad shortcut (Launcher$106), or, if that shortcut is already there, its picture is
 * fetched again into a Launcher$4$1 filled with the ad's data. When the home screen comes to the front it offers the
 * boost popup a moment later (Launcher$4$2).
 */
final class Launcher$4 {
    /** How long after the home screen got the focus the boost popup is offered. */
    static final long BOOST_POPUP_DELAY = 1000;

    final Launcher this$0;

    Launcher$4(Launcher launcher) {
        this$0 = launcher;
    }

    /** The ad's data (from the ad network): title, subtitle, pkg_name, icon_url and the offer's tracking fields. */
    void onAdLoaded(JSONObject ad) {
        String iconUrl = ad.optString("icon_url", "");
        String pkgName = ad.optString("pkg_name", "");
        BubbleTextView child = findAdShortcut(pkgName);
        if (child == null) {
            AdShortcutInfo info = new AdShortcutInfo();
            info.title = ad.optString("title", "");
            info.subtitle = ad.optString("subtitle", "");
            info.adPackageName = pkgName;
            info.pageIndex = 1;
            this$0.mHandler.post(new Launcher$106(this$0, iconUrl, info, ad));
            return;
        }
        Launcher$4$1 target = new Launcher$4$1();
        target.val$adType = ad.optInt("ad_type");
        target.val$appName = ad.optString("title", "");
        target.val$id = ad.optInt("id");
        target.val$child = child;
        target.val$clickCallback = ad.optString("click_callback", "");
        target.val$campId = ad.optInt("camp_id");
        target.val$pkgName = pkgName;
        target.val$iconUrl = iconUrl;
        target.val$trackLink = ad.optString("track_link", "");
        target.val$offerSource = ad.optString("offer_source", "");
        target.val$pidHead = ad.optString("pid_head", "");
        target.this$1 = this;
        // The view keeps the target, which Picasso itself holds only weakly.
        child.setTag(R.id.desktop_ad_target, target);
        Picasso.with(this$0.getApplicationContext()).load(iconUrl).into(target);
    }

    /** The ad shortcut of this package on page 1, or null. */
    private BubbleTextView findAdShortcut(String pkgName) {
        CellLayout page = this$0.mWorkspace.getScreenWithId(this$0.mWorkspace.getScreenIdForPageIndex(1));
        if (page == null) {
            return null;
        }
        ShortcutAndWidgetContainer container = page.getShortcutsAndWidgets();
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof BubbleTextView && view.getTag() instanceof AdShortcutInfo
                    && pkgName.equals(((AdShortcutInfo) view.getTag()).adPackageName)) {
                return (BubbleTextView) view;
            }
        }
        return null;
    }

    /** The home screen got the focus: the boost popup is offered if it still has it a moment later. */
    void onFocused() {
        this$0.mHandler.postDelayed(new Launcher$4$2(this, this$0.getApplicationContext()), BOOST_POPUP_DELAY);
    }
}
