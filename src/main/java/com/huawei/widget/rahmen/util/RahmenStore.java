package com.huawei.widget.rahmen.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps each photo-frame widget's entry, one per widget id, in the app's preferences.
 */
public final class RahmenStore {
    private static final String PREFS = "rahmen_store";
    private final SharedPreferences prefs;

    public RahmenStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The widget's entry, or null when none was saved. */
    public RahmenEntry getEntry(int widgetId) {
        String stored = prefs.getString(key(widgetId), null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            RahmenEntry entry = new RahmenEntry();
            entry.setWidgetId(widgetId);
            entry.setFrameType(json.optString("frameType", null));
            JSONArray photos = json.optJSONArray("photos");
            for (int i = 0; photos != null && i < photos.length(); i++) {
                entry.getPhotoPaths().add(photos.getString(i));
            }
            return entry;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Saves the entry in place of any earlier one of the same widget. */
    public void saveEntry(RahmenEntry entry) {
        try {
            JSONObject json = new JSONObject();
            json.put("frameType", entry.getFrameType());
            json.put("photos", new JSONArray(entry.getPhotoPaths()));
            prefs.edit().putString(key(entry.getWidgetId()), json.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String key(int widgetId) {
        return "entry_" + widgetId;
    }
}
