/*
 * Static helpers that return device details: a cached Android ID, the WebView user agent, and a
 * lowercase country code.
 */
package com.huawei.ad;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Locale;

public final class DeviceInfo {
    private static String androidId;

    /**
     * The first non-null result is cached in a static field for the rest of the process; a null
     * result is looked up again on the next call.
     */
    public static String getAndroidId(Context context) {
        if (androidId == null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    public static String getUserAgent(Context context) {
        String userAgentString;
        try {
            // Building a WebView can throw, so any Exception or Error returns an empty string
            // instead.
            userAgentString = new WebView(context).getSettings().getUserAgentString();
        } catch (Exception | Error e) {
            userAgentString = "";
        }
        return userAgentString;
    }

    /**
     * Prefers the SIM country. If that is empty or null, or the lookup throws, it falls back to
     * the default locale's country, lowercased; for example, a locale for the United States gives
     * "us".
     */
    public static String getCountryCode(Context context) {
        Locale locale = Locale.getDefault();
        String countryCode = null;
        try {
            countryCode = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = locale.getCountry().toLowerCase();
        }
        if (countryCode == null) {
            return "error";
        }
        return countryCode;
    }
}
