/*
 * Stores one comma-joined list of switch tags per index in the "switch_order" preferences.
 * getSwitchOrder splits it back into a list, falling back to a fixed default order when nothing is
 * stored.
 */
package com.huawei.switchwidget.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and saves the switch order.
 */
public final class SwitchOrder {
    public static List getSwitchOrder(Context context, int index) {
        SharedPreferences prefs = context.getSharedPreferences("switch_order", Context.MODE_MULTI_PROCESS);
        List array = new ArrayList();
        // The key is the index as text, so index 2 reads key "2"; a missing key gives "".
        String order = prefs.getString(String.valueOf(index), "");
        if (order == null || order.equals("")) {
            // nothing saved yet: use the default order
            array.add("Wifi");
            array.add("Data");
            array.add("Sound");
            array.add("Brightness");
            array.add("AirPlane");
            array.add("Bluetooth");
            array.add("Tiltlock");
            array.add("FlashLight");
            array.add("GPS");
            array.add("ScreenTimeout");
            array.add("Autosync");
        } else {
            // For example, "Wifi,Data" gives [Wifi, Data]; split drops trailing empty pieces, and
            // no whitespace is trimmed.
            String[] arrFile = order.split(",");
            for (int i = 0; i < arrFile.length; i++) {
                array.add(arrFile[i]);
            }
        }
        return array;
    }

    /** Saves the order of one index in the format getSwitchOrder reads: the keys joined by commas. */
    public static void saveSwitchOrder(Context context, int index, List order) {
        // An empty list saves "", which getSwitchOrder reads back as the default order; an item
        // containing a comma would come back as two items.
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < order.size(); i++) {
            if (i > 0) {
                joined.append(',');
            }
            joined.append(order.get(i));
        }
        context.getSharedPreferences("switch_order", Context.MODE_MULTI_PROCESS).edit().putString(String.valueOf(index), joined.toString()).apply();
    }
}
