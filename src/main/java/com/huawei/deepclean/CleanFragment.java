/*
 * Fragment for the deep-clean screen. onCreateView wires the memory gauge, app list, clean button
 * and back link, and picks one of two hand-guide overlays by device. onResume starts LoadAppsTask
 * on a new thread and reloads memory info. Enabling the accessibility service goes through a
 * bottom dialog and back into onActivityResult: request 1 rechecks the service, and request 2
 * swaps to the completion view while waitingForService is set. Helper listeners and runnables are
 * built with this fragment.
 */
package com.huawei.deepclean;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.battery.battery.MyAccessibilityService;
import com.battery.deepclean.DeepCleanAdapter;
import com.battery.deepclean.SelectionListener;
import com.battery.util.SpaceItemDecoration;
import com.battery.view.CirCleView;
import com.huawei.launcher.util.MiuiUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;
import com.huaweilauncher.nova3e.launchemfortheme.side.view.CleanupToolView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CleanFragment
extends Fragment
implements SelectionListener {
    /**
     * Captured in onCreateView; the dialogs, the adapter and the layout manager all use it.
     */
    Activity activity;
    DeepCleanAdapter adapter;
    private TextView backHome;
    TextView summaryText;
    /**
     * Raw collections. checkedStates maps list positions, as boxed ints, to checked flags.
     */
    List apps = new ArrayList();
    private final int stage = 1;
    HandGuideOverlay primaryHelper;
    private View deepCleanContent;
    private View completeView;
    CirCleView handGuide;
    private View completeIcon;
    private CleanupToolView memoryView;
    private Button cleanButton;
    AppListHandler handler;
    private RecyclerView appList;
    ShowHintRunnable scanRunnable;
    ScanTickRunnable scanTick;
    /**
     * Set by markWaitingForService. onActivityResult shows the completion view for request 2 only
     * while it is true, then clears it.
     */
    boolean waitingForService;
    HandGuideOverlay2 secondaryHelper;
    List selectedApps = new ArrayList();
    List unselectedApps = new ArrayList();
    Map checkedStates = new HashMap();
    int scanTicks = 0;

    /**
     * onCreateView sets only one of the two overlays. If primaryHelper is set, its hand and tip
     * are hidden and the method returns; otherwise the secondary overlay's tip and guide are
     * hidden.
     */
    private void refreshCleaner() {
        if (this.primaryHelper != null) {
            this.primaryHelper.hideHand();
            this.primaryHelper.hideTip();
            return;
        }
        if (this.secondaryHelper != null) {
            this.secondaryHelper.hideTip();
            this.secondaryHelper.hideGuide();
        }
    }

    // Checks whether this app's accessibility service is listed among the enabled services
    static boolean isAccessibilityEnabled(Context context) {
        boolean enabled = false;
        // For package a.b the id is a.b/com.battery.battery.MyAccessibilityService.
        String serviceId = context.getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName();
        int accessibilityEnabled;
        try {
            // A missing setting is caught and read as 0, which makes the result false.
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), "accessibility_enabled");
        }
        catch (Settings.SettingNotFoundException settingNotFoundException) {
            settingNotFoundException.printStackTrace();
            accessibilityEnabled = 0;
        }
        TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
        if (accessibilityEnabled == 1) {
            String enabledServices = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
            if (enabledServices != null) {
                // The enabled list is colon-separated. Each entry is compared without regard to
                // case, and the loop stops at the first match. A null list or a disabled setting
                // leaves the result false.
                simpleStringSplitter.setString(enabledServices);
                while (simpleStringSplitter.hasNext()) {
                    if (simpleStringSplitter.next().equalsIgnoreCase(serviceId)) {
                        enabled = true;
                        break;
                    }
                }
            }
        }
        return enabled;
    }

    /**
     * Zeroes the scan tick counter and returns the new value, 0.
     */
    static int resetScanState(CleanFragment fragment) {
        fragment.scanTicks = 0;
        return 0;
    }

    /**
     * Bottom dialog asking the user to enable the service.
     */
    static void showAssistanceDialog(CleanFragment fragment) {
        // The window is made full width and given the height from the dimen resource, with gravity
        // BOTTOM. Touching outside or pressing back cancels it. Both button listeners receive the
        // dialog.
        Dialog dialog = new Dialog(fragment.activity, R.style.mydialog);
        View view = View.inflate(fragment.activity, R.layout.enable_assistance_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = fragment.activity.getResources()
                .getDimensionPixelOffset(R.dimen.enable_assistance_dialog_height);
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        dialog.show();
        FrameLayout enableNow = (FrameLayout)view.findViewById(R.id.enable_now);
        RelativeLayout cancel = (RelativeLayout)view.findViewById(R.id.cancel);
        enableNow.setOnClickListener(new AccessibilityGuideClickListener(fragment, dialog));
        cancel.setOnClickListener(new CancelDialogListener(fragment, dialog));
    }

    /**
     * Sets the flag and returns the stored value, true.
     */
    static boolean markWaitingForService(CleanFragment fragment) {
        fragment.waitingForService = true;
        return true;
    }

    @Override
    public final void setAppChecked(int position, boolean checked) {
        if (this.checkedStates.containsKey(position)) {
            this.checkedStates.put(position, checked);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Overlay hints are hidden first for every request code, and super runs last on every
        // path.
        this.refreshCleaner();
        if (requestCode == 1) {
            // If the service is still off, the same bottom dialog as showAssistanceDialog is
            // shown, but its buttons use AccessibilitySettingsClickListener and
            // DismissClickListener.
            if (!CleanFragment.isAccessibilityEnabled(this.activity)) {
                Dialog dialog = new Dialog(this.activity, R.style.mydialog);
                View view = View.inflate(this.activity, R.layout.enable_assistance_dialog, null);
                dialog.setContentView(view);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = this.activity.getResources()
                        .getDimensionPixelOffset(R.dimen.enable_assistance_dialog_height);
                attributes.gravity = Gravity.BOTTOM;
                window.setAttributes(attributes);
                dialog.show();
                FrameLayout enableNow = (FrameLayout)view.findViewById(R.id.enable_now);
                RelativeLayout cancel = (RelativeLayout)view.findViewById(R.id.cancel);
                enableNow.setOnClickListener(new AccessibilitySettingsClickListener(this, dialog));
                cancel.setOnClickListener(new DismissClickListener(this, dialog));
            }
        } else if (requestCode == 2 && this.waitingForService) {
            this.waitingForService = false;
            // The cleaning content is swapped for the completion view,
            // and the icon fades in from 0 over 800 ms.
            this.deepCleanContent.setVisibility(View.GONE);
            this.completeView.setVisibility(View.VISIBLE);
            this.completeIcon.setAlpha(0.0f);
            // handGuide is hidden through alpha 0, and ScanEndListener is attached to the icon
            // fade.
            this.handGuide.setAlpha(0.0f);
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.completeIcon, ViewAnimator.ALPHA, new float[]{this.completeIcon.getAlpha(), 1.0f});
            animator.setDuration(800L);
            animator.start();
            animator.addListener(new ScanEndListener(this));
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Cached first because every later setup step uses it.
        this.activity = this.getActivity();
        View view = inflater.inflate(R.layout.fragment_deep_clean, viewGroup, false);
        this.deepCleanContent = view.findViewById(R.id.deep_clean_content);
        this.completeView = view.findViewById(R.id.complete_clean_view);
        this.memoryView = (CleanupToolView)view.findViewById(R.id.memory_size_view);
        this.summaryText = (TextView)view.findViewById(R.id.tv_background_apps_number);
        this.appList = (RecyclerView)view.findViewById(R.id.background_app_list);
        this.cleanButton = (Button)view.findViewById(R.id.btn_deep_clean);
        this.handGuide = (CirCleView)view.findViewById(R.id.circle);
        this.completeIcon = view.findViewById(R.id.complete_icon);
        this.backHome = (TextView)view.findViewById(R.id.back_home);
        this.backHome.setOnClickListener(new BackClickListener(this));
        this.scanTick = new ScanTickRunnable(this);
        // The gauge's label is hidden; its colors and progress drawable come from resources, and
        // the secondary color is the platform white.
        this.memoryView.getLabelView().setVisibility(View.GONE);
        this.memoryView.setPrimaryColor(this.getResources().getColor(R.color.deep_clean_primary_color));
        this.memoryView.setSecondaryColor(this.getResources().getColor(android.R.color.white));
        this.memoryView.setProgressDrawable(this.getResources().getDrawable(R.drawable.memory_info_progress));
        this.cleanButton.setOnClickListener(new CleanClickListener(this));
        // This fragment is the adapter's SelectionListener, so checkbox changes come back through
        // setAppChecked.
        this.adapter = new DeepCleanAdapter(this.activity);
        this.adapter.setItemLayout();
        this.adapter.setListener(this);
        this.appList.setLayoutManager(new LinearLayoutManager(this.activity));
        this.appList.addItemDecoration(new SpaceItemDecoration(Color.parseColor("#cccccc")));
        this.appList.setAdapter(this.adapter);
        // onDestroy later removes scanRunnable and message 1 from this handler.
        this.handler = new AppListHandler(this);
        // HandGuideOverlay2 is used only when Build.BRAND equals the checked string, MiuiUtil
        // reports version 8 or higher, and the SDK is below N_MR1 (API 25). Every other device
        // gets HandGuideOverlay. The unused field is set to null.
        if (TextUtils.equals("Xiaomi", Build.BRAND) && MiuiUtil.getMiuiVersion() >= 8 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            this.secondaryHelper = HandGuideOverlay2.getInstance(this.activity);
            this.primaryHelper = null;
        } else {
            this.primaryHelper = HandGuideOverlay.getInstance(this.activity);
            this.secondaryHelper = null;
        }
        this.scanRunnable = new ShowHintRunnable(this);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Called on every destroy, even when handler is already null.
        MyAccessibilityService.release();
        AppListHandler appListHandler = this.handler;
        if (appListHandler != null) {
            // Pending scanRunnable posts and messages with what 1 are dropped. handler is then
            // nulled, so a repeat call skips this block.
            this.handler.removeCallbacks(this.scanRunnable);
            int what = 1;
            this.handler.removeMessages(what);
            this.handler = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new thread runs LoadAppsTask on every resume. Memory info is loaded before the
        // progress is refreshed.
        new Thread(new LoadAppsTask(this)).start();
        this.memoryView.loadMemoryInfo();
        this.memoryView.refreshProgress();
        // Hides the overlay's guide hints each time the fragment resumes.
        this.refreshCleaner();
    }
}
