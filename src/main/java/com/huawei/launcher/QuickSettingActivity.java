/*
 * Runs a first-run setup wizard: a welcome page, then setting pages, moved through with a left and
 * a right button. Each click first updates currentStep, the button captions and the progress bar
 * in changeStepAndBtnText, then switchFragment shows that step's fragment. A page's fragment is
 * created on its first visit and kept in fragmentSet, so later visits reuse the same instance with
 * its choices. The right button on the last step writes each page's choices into SettingData and
 * then either shows the default-launcher dialog or ends the process.
 */
package com.huawei.launcher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.huawei.customview.ProgressRectView;
import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;
import com.huaweilauncher.nova3e.launchemfortheme.side.utils.SystemBarUtils;

import java.util.ArrayList;

public class QuickSettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Index of the visible page: 0 is the welcome page and 1 to mTotalPage are setting pages. It
     * also indexes fragmentSet and is the progress bar value.
     */
    private int currentStep;
    private Button leftBtn;
    private Button rightBtn;
    private int mTotalPage;
    private ProgressRectView mProgressRectView;
    private FragmentManager fragmentManager;
    private LinearLayout rootView;
    private View bottomBlank;
    private Resources res;
    /**
     * Pages by step: index 0 holds the welcome fragment, and later indices hold
     * QuickSettingFragment instances appended by switchFragment as each step is first reached.
     */
    private ArrayList fragmentSet;

    /**
     * Left empty without calling super, so nothing is written to the bundle, not even the fragment
     * manager's state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                changeStepAndBtnText(true);
                switchFragment(currentStep);
                break;
            case R.id.right_btn:
                changeStepAndBtnText(false);
                switchFragment(currentStep);
                break;
        }
    }

    /**
     * adjustStep true means the left button, false the right one. Moves currentStep by at most one
     * and runs the skip or finish actions at the ends, then sets both captions and the progress
     * bar for the resulting step.
     */
    private void changeStepAndBtnText(boolean adjustStep) {
        if (adjustStep) {//点击左边按钮
            // The welcome page's left button has no caption. Returning here leaves the step,
            // captions and progress unchanged, and onClick then just shows the welcome fragment
            // again.
            if (currentStep == 0) {//初始状态，直接返回
                return;
            } else if (currentStep == 1) {//点击跳过按钮
                // -1 is Activity.RESULT_OK. currentStep stays 1, and once the launcher comes to
                // the front, onStop finishes this activity.
                setResult(-1);
                Intent mIntent = new Intent(this, Launcher.class);
                startActivity(mIntent);
            } else {//其他界面，点击上一步按钮
                currentStep--;
            }
        } else {//点击右边按钮
            // With mTotalPage at 3 the steps run 0, 1, 2, 3, and the right button on step 3 saves
            // every page's choices.
            if (currentStep == mTotalPage) {//最后一步，点击结束
                boolean needDialog = false;

                // Starts at 1 because index 0 is the welcome fragment, which cannot be cast to
                // QuickSettingFragment. Every visited page is read, whether or not its choice
                // changed.
                for (int i = 1; i < fragmentSet.size(); i++) {
                    // Fixed defaults are applied only when the page reports no change and the two
                    // literals are equal.
                    if (!((QuickSettingFragment) fragmentSet.get(i)).isChange() && TextUtils.equals("com.huaweilauncher.nova3e.launchemfortheme", "com.launcher.nl")) {
                        if (i == 1) {
                            SettingData.setDrawerOrientation(this, "N Style");
                        } else if (i == 2) {
                            SettingData.setDrawerBgColorStyle(this, "Dark");
                        } else if (i == 3) {
                            SettingData.setDrawerTransitionAnimation(this, "Circle");
                        }
                    }
                    // Here and in the branches below, page indices map to settings differently per
                    // launcher variant. A page whose isDefault is set opens the default-launcher
                    // dialog and sets needDialog.
                    if (Utilities.IS_NN_LAUNCHER) {
                        QuickSettingFragment tempFragment = (QuickSettingFragment) fragmentSet.get(i);
                        if (i == 4) {
                            SettingData.setDesktopIconScale(this, tempFragment.selectedIconSize);
                            SettingData.setDrawerIconScale(this, tempFragment.selectedIconSize);
                            SettingData.setDockIconSize(this, tempFragment.selectedIconSize);
                        } else if (i == 5) {
                            if ((needDialog = tempFragment.isDefault)) {
                                showNoticeDefaultLauncherOnDialog(this);
                            }
                        }
                    } else if (TextUtils.equals("com.huaweilauncher.nova3e.launchemfortheme", "com.launcher.ol")) {
                        if (i == 5) {//最后一步，设置默认Launcher，退出
                            if ((needDialog = ((QuickSettingFragment) fragmentSet.get(i)).isDefault)) {
                                showNoticeDefaultLauncherOnDialog(this);
                            }
                        }
                    } else if (Utilities.IS_S8_LAUNCHER || Utilities.IS_IOS_LAUNCHER) {
                        QuickSettingFragment tempFragment = (QuickSettingFragment) fragmentSet.get(i);
                        if (i == 1) {
                        } else if (i == 2) {
                            SettingData.setDesktopIconScale(this, tempFragment.selectedIconSize);
                            SettingData.setDrawerIconScale(this, tempFragment.selectedIconSize);
                            SettingData.setDockIconSize(this, tempFragment.selectedIconSize);
                        } else if (i == 3) {
                            if ((needDialog = tempFragment.isDefault)) {
                                showNoticeDefaultLauncherOnDialog(this);
                            }
                        }
                    }

                    // This launcher's own flavour: pages 1-3 are theme, drawer style and icon size.
                    if (TextUtils.equals("com.huaweilauncher.nova3e.launchemfortheme", "com.launcher.kingking") || TextUtils.equals("com.huaweilauncher.nova3e.launchemfortheme", "com.huaweilauncher.nova3e.launchemfortheme")) {
                        QuickSettingFragment tempFragment = (QuickSettingFragment) fragmentSet.get(i);
                        if (i == 1) {
                            SettingData.setThemePackageName(this, tempFragment.selectedTheme);
                        } else if (i == 2) {
                            SettingData.setDrawerOrientation(this, tempFragment.selectedDrawerStyle);
                        } else if (i == 3) {
                            // One chosen size sets the desktop, drawer and dock icon scales
                            // together.
                            SettingData.setDesktopIconScale(this, tempFragment.selectedIconSize);
                            SettingData.setDrawerIconScale(this, tempFragment.selectedIconSize);
                            SettingData.setDockIconSize(this, tempFragment.selectedIconSize);
                        } else if (i == 4) {// 最后一步，设置默认Launcher，退出
                            if ((needDialog = tempFragment.isDefault)) {
                                showNoticeDefaultLauncherOnDialog(this);
                            }
                        }
                    }
                }
                // While the dialog is showing, the process stays alive so the dialog's button can
                // act. Otherwise the whole process is ended right after saving.
                if (!needDialog) {
                    android.os.Process.killProcess(android.os.Process.myPid());//退出快捷设置结束引导设置项
                }
            } else {
                currentStep++;
            }
        }

        /****************切换文字******************/
        if (currentStep == 0) {
            // With mTotalPage 3 the captions run: step 0 none and next, step 1 skip and next, step
            // 2 previous and next (final else), step 3 previous and apply.
            leftBtn.setText(null);
            rightBtn.setText(res.getString(R.string.next));
        } else if (mTotalPage > 1 && currentStep == 1) {
            leftBtn.setText(res.getString(R.string.skip));
            rightBtn.setText(res.getString(R.string.next));
        } else if (currentStep == mTotalPage) {
            if (mTotalPage > 1) {
                leftBtn.setText(res.getString(R.string.previous));
                rightBtn.setText(res.getString(R.string.apply));// 确定
            } else if (mTotalPage == 1) {
                // A single-page wizard reaches its last step straight from step 0, so the left
                // button there offers skip, as on step 1.
                leftBtn.setText(res.getString(R.string.skip));
                rightBtn.setText(res.getString(R.string.apply));// 确定
            }
        } else {
            leftBtn.setText(res.getString(R.string.previous));
            rightBtn.setText(res.getString(R.string.next));
        }

        // The progress bar's maximum is mTotalPage, so it shows currentStep out of 3.
        mProgressRectView.setProgress(currentStep);
        mProgressRectView.invalidate();
    }

    /**
     * 跳转到设置默认Launcher对话框
     */
    private void showNoticeDefaultLauncherOnDialog(final Context context) {
        // Builds a dialog asking the user to make this app the default launcher, with the message
        // chosen by device brand.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Build.BRAND is compared case-sensitively with exact strings, and any other brand gets
        // the generic message.
        String brand = android.os.Build.BRAND;
        if (brand.equals("Xiaomi")) {
            builder.setMessage(R.string.pref_set_default_launcher_dialog_on_xiaomi_msg);
        } else if (brand.equals("Meizu")) {
            builder.setMessage(R.string.pref_set_default_launcher_dialog_on_meizu_msg);
        } else if (brand.equals("HONOR")) {
            builder.setMessage(R.string.pref_set_default_launcher_dialog_on_honor_msg);
        } else {
            builder.setMessage(R.string.pref_set_default_launcher_dialog_on_msg);
        }
        builder.setTitle(R.string.pref_set_default_launcher_title);
        builder.setPositiveButton(R.string.pref_set_default_launcher_title, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The process is killed right after makeDefaultLauncherPre returns and the dialog
                // is dismissed.
                LauncherSetting.makeDefaultLauncherPre(context);
                dialog.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());// 退出引导设置项
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            // Cancelling, for example with the back key, does nothing, so the wizard stays on its
            // last step and the right button can be pressed again.
            public void onCancel(DialogInterface dialog) {
            }
        });
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_setting_act);

        /***********************状态栏的设置***********************/
        Window window = getWindow();
        // Fully transparent status bar.
        SystemBarUtils.setStatusBarColor(this, Color.parseColor("#00000000"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 清除透明状态栏和导航条FLAG
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //布局延伸到状态栏和导航栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //导航栏为半透明效果
            window.setNavigationBarColor(Color.parseColor("#4c000000"));
        }
        /*****************************上面为设置状态栏的代码***********************************************/
        leftBtn = (Button) findViewById(R.id.left_btn);
        rightBtn = (Button) findViewById(R.id.right_btn);
        mProgressRectView = (ProgressRectView) findViewById(R.id.progress_rect);
        bottomBlank = findViewById(R.id.bottom_blank);
        //有虚拟导航栏时，底部空白区域高度设为导航栏高度
        if (Utilities.hasNavBar(getResources())) {
            // The layout extends under the navigation bar, so this spacer, sized to the bar's
            // height, keeps the buttons above it.
            bottomBlank.setVisibility(View.VISIBLE);
            int navBarHeight = SystemBarUtils.getNavigationBarHeight(this);//获取虚拟导航栏高度的代码
            ViewGroup.LayoutParams lp = bottomBlank.getLayoutParams();
            lp.height = navBarHeight;
            bottomBlank.setLayoutParams(lp);
        } else {
            bottomBlank.setVisibility(View.GONE);
        }

        rootView = (LinearLayout) findViewById(R.id.root_view);
        // Number of setting pages after the welcome page, so steps run from 0 to 3.
        mTotalPage = 3;
        mProgressRectView.setMaxProgress(mTotalPage);
        currentStep = 0;
        fragmentManager = getSupportFragmentManager();
        res = getResources();
        // Step 0 captions, the same ones changeStepAndBtnText sets for step 0.
        leftBtn.setText(null);
        rightBtn.setText(res.getString(R.string.next));
        fragmentSet = new ArrayList();
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        QuickSettingWelcomeFragement fragment = new QuickSettingWelcomeFragement();
        transaction.replace(R.id.quick_setting_content, fragment);
        transaction.commit();
        // Stored at index 0 so the setting pages start at index 1, matching their step numbers.
        fragmentSet.add(fragment);
    }

    /**
     * The back key is ignored, so the two buttons are the only way to move through the wizard.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    /**
     * Reuses the stored fragment for a step already visited, so its selections survive going back.
     * Steps advance one at a time and each new page is appended, so the list size equals the step
     * whenever a new page is needed. For example, on reaching step 2 the list holds indices 0 and
     * 1, and the new page becomes index 2.
     */
    private void switchFragment(int currentStep) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragmentSet.size() > currentStep) {
            transaction.replace(R.id.quick_setting_content, (Fragment) fragmentSet.get(currentStep));
        } else {
            QuickSettingFragment fragment = new QuickSettingFragment();
            transaction.replace(R.id.quick_setting_content, fragment);
            Bundle bundle = new Bundle();
            // The new page receives its step number as an argument under this key.
            bundle.putInt("quick_setting_current_page_key", currentStep);
            fragment.setArguments(bundle);
            fragmentSet.add(fragment);
        }
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent();
        // Announces teardown to any receiver registered for this action.
        intent.setAction("quick_setting_destroy");
        sendBroadcast(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishes whenever the activity is hidden, so leaving the wizard, including the skip path
        // to Launcher, ends it instead of leaving it in the back stack.
        finish();
    }
}
