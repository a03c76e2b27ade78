/* Replacement for the outside com.battery library's accessibility service (not available): presses the Settings app's
 * labelled Force-stop button and then the OK of its confirm dialog for each app deep clean opened. */
package com.battery.battery;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

/**
 * Stage 1: on an app details screen, press Force stop (or go back when it is disabled, the app
 * being stopped already). Stage 2: press OK in the confirm dialog, then go back to the next
 * screen. Stage 0 (after release) leaves every window alone.
 */
public class MyAccessibilityService extends AccessibilityService {
    public static int stage;
    private static String[] forceStopLabels = new String[0];
    private static String[] confirmLabels = new String[0];

    public static void setForceStopLabels(String[] labels) {
        forceStopLabels = labels;
    }

    public static void setConfirmLabels(String[] labels) {
        confirmLabels = labels;
    }

    /** Ends the cleaning run. */
    public static void release() {
        stage = 0;
        forceStopLabels = new String[0];
        confirmLabels = new String[0];
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (stage == 0) {
            return;
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null) {
            return;
        }
        if (stage == 1) {
            AccessibilityNodeInfo forceStop = findButton(root, forceStopLabels);
            if (forceStop == null) {
                return;
            }
            if (forceStop.isEnabled()) {
                forceStop.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                stage = 2;
            } else {
                performGlobalAction(GLOBAL_ACTION_BACK);
            }
        } else if (stage == 2) {
            AccessibilityNodeInfo ok = findButton(root, confirmLabels);
            if (ok != null) {
                ok.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                stage = 1;
                performGlobalAction(GLOBAL_ACTION_BACK);
            }
        }
    }

    /** The first clickable node (or clickable parent of a node) whose text is one of the labels. */
    static AccessibilityNodeInfo findButton(AccessibilityNodeInfo root, String[] labels) {
        for (String label : labels) {
            List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByText(label);
            for (AccessibilityNodeInfo node : nodes) {
                if (node.getText() == null || !label.equalsIgnoreCase(node.getText().toString())) {
                    continue;
                }
                while (node != null && !node.isClickable()) {
                    node = node.getParent();
                }
                if (node != null) {
                    return node;
                }
            }
        }
        return null;
    }

    @Override
    public void onInterrupt() {
    }
}
