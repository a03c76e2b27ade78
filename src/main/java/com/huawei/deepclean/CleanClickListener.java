package com.huawei.deepclean;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.battery.battery.MyAccessibilityService;
import com.battery.model.AppInfo2;
import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * Starts the force-stop flow for the checked apps, or asks for the accessibility service first.
 */
final class CleanClickListener implements View.OnClickListener {
    final CleanFragment fragment;

    CleanClickListener(CleanFragment cleanFragment) {
        this.fragment = cleanFragment;
    }

    @Override
    public final void onClick(View v) {
        if (CleanFragment.isAccessibilityEnabled(this.fragment.activity)) {
            int i;
            // Lists are rebuilt on every tap. An index with no entry in checkedStates lands in
            // neither list.
            this.fragment.selectedApps.clear();
            this.fragment.unselectedApps.clear();
            for (i = 0; i < this.fragment.apps.size(); i++) {
                if (this.fragment.checkedStates.containsKey(i) && (Boolean) this.fragment.checkedStates.get(i)) {
                    this.fragment.selectedApps.add(this.fragment.apps.get(i));
                }
            }
            for (i = 0; i < this.fragment.apps.size(); i++) {
                if (this.fragment.checkedStates.containsKey(i) && !(Boolean) this.fragment.checkedStates.get(i)) {
                    this.fragment.unselectedApps.add(this.fragment.apps.get(i));
                }
            }
            // Nothing checked: show a short toast and open no settings screen.
            if (this.fragment.selectedApps.size() <= 0) {
                Toast.makeText(this.fragment.activity, this.fragment.getResources().getString(R.string.choose_app_clean), Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The accessibility-driven flow needs API 16 or later. Older versions get a toast
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    CleanFragment.markWaitingForService(this.fragment);
                    // The service's stage and button labels are set before any details screen
                    // opens. The labels come from string resources, so they follow the device
                    // language.
                    MyAccessibilityService.stage = 1;
                    MyAccessibilityService.setForceStopLabels(this.fragment.getResources().getStringArray(R.array.force_stop));
                    MyAccessibilityService.setConfirmLabels(this.fragment.getResources().getStringArray(R.array.dlg_ok));
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // Only the last details screen reports back to the fragment
                    for (i = 0; i < this.fragment.selectedApps.size(); i++) {
                        // One Intent object is reused; only its data URI changes for each package.
                        intent.setData(Uri.fromParts("package", ((AppInfo2) this.fragment.selectedApps.get(i)).packageName, null));
                        if (i == this.fragment.selectedApps.size() - 1) {
                            this.fragment.startActivityForResult(intent, 2);
                        } else {
                            this.fragment.startActivity(intent);
                        }
                    }
                    return;
                }
                Toast.makeText(this.fragment.activity, R.string.mobile_version_accessibilityService, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Without the service, the fragment's accessibility dialog is shown instead.
        CleanFragment.showAssistanceDialog(this.fragment);
    }
}
