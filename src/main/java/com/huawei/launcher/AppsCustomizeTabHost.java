/*
 * Sets up the app drawer once its layout is inflated. It finds the header, letter ruler, banner
 * and paged content, links the content back to this host, and wires up the sort button and the
 * ruler. Each tap on the sort button builds a new popup menu. Choosing by name saves that setting
 * and refreshes the content at once, while choosing custom opens the custom-order screen through
 * the launcher activity. Letters picked on the ruler go straight to the content's jumpToLetter.
 */
package com.huawei.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.huawei.ad.BannerAdContainerView;
import com.huawei.launcher.allapps.HeaderElevationController;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.widget.RulerView;
import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * The app drawer over the desktop (res/layout/apps_customize_pane.xml): a header with the sort menu,
 * the apps (AppsCustomizePagedView), the letter index (RulerView) and the banner ad.
 */
public class AppsCustomizeTabHost extends FrameLayout implements RulerView.OnLetterSelectedListener {
    /** Request code of the custom-order screen; its RESULT_OK makes the drawer show the new order. */
    static final int REQUEST_CUSTOM_SORT = 61;
    static final String CUSTOM_SORT_ACTIVITY = "com.huawei.draggablegridviewpager.DraggableGridViewPagerTestActivity";
    static final int SORT_BY_NAME = 0;
    static final int SORT_CUSTOM = 3;

    RulerView mRulerView;
    AppsCustomizePagedView mContent;
    private BannerAdContainerView mBannerContainerView;
    private View mHeader;
    HeaderElevationController mElevationController;
    PopupMenu mSortMenu;

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeader = findViewById(R.id.apps_customize_header);
        mElevationController = new HeaderElevationController(mHeader);
        mRulerView = (RulerView) findViewById(R.id.apps_customize_ruler);
        mRulerView.setOnLetterSelectedListener(this);
        mBannerContainerView = (BannerAdContainerView) findViewById(R.id.apps_customize_banner);
        mContent = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        // Gives the content a link back to this host.
        mContent.mTabHost = this;
        findViewById(R.id.apps_customize_sort).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortMenu(v);
            }
        });
        // The colour is read from the settings only here, at inflation, so a later change to the
        // setting is not applied by this class.
        setBackgroundColor(SettingData.getDrawerBgColor(getContext()));
    }

    public BannerAdContainerView getBannerContainerView() {
        return mBannerContainerView;
    }

    /** The sort menu: by name, or the user's own order (opens the custom-order screen). */
    void showSortMenu(View anchor) {
        // A new menu is built on every tap and replaces the previous one in mSortMenu.
        mSortMenu = new PopupMenu(getContext(), anchor);
        mSortMenu.getMenu().add(0, R.id.apps_sort_by_name, 0, R.string.sort_style_name);
        mSortMenu.getMenu().add(0, R.id.apps_sort_custom, 1, R.string.sort_style_custom);
        mSortMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(android.view.MenuItem item) {
                if (item.getItemId() == R.id.apps_sort_custom) {
                    // Started from the launcher activity rather than this view, so the result for
                    // REQUEST_CUSTOM_SORT is delivered to that activity.
                    mContent.mLauncher.startActivityForResult(
                            new android.content.Intent().setClassName(getContext(), CUSTOM_SORT_ACTIVITY), REQUEST_CUSTOM_SORT);
                } else {
                    // Any item other than custom, which here means by name, is saved and shown at
                    // once without opening another screen.
                    SettingData.setAppsSort(getContext(), SORT_BY_NAME);
                    mContent.refreshAppsView();
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
        mSortMenu.show();
    }

    @Override
    public void onLetterSelected(String letter) {
        mContent.jumpToLetter(letter);
    }
}
