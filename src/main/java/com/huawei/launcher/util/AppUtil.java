package com.huawei.launcher.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import com.huawei.launcher.dialog.MaterialDialog;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

/**
 * App-level helpers: the app's own version, other installed apps, Google Play and sharing,
 * and the Prime (paid key) checks.
 */
public final class AppUtil {
    /** The paid key app whose presence makes the user a Prime user. */
    private static final String PRIME_KEY_PACKAGE = "com.launcher.primekey";
    /** The permission the genuine key app holds; only an app signed like this one gets it. */
    private static final String PRIME_KEY_PERMISSION = "com.launcher.PREMIUN_KEY";

    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    private AppUtil() {
    }

    // ---- this app ----

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Whether this install started on an older version than the one running now. When the
     * version changed since the last start, the new version and the time of the update are
     * recorded ("key_primary_version", "key_current_version_install_time").
     */
    public static boolean isOldUser(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int current = getVersionCode(context);
        if (prefs.getInt("key_primary_version", current) != current) {
            prefs.edit().putInt("key_primary_version", current)
                    .putLong("key_current_version_install_time", System.currentTimeMillis()).commit();
        }
        return prefs.getInt("key_default_primary_version", current) < current;
    }

    public static boolean isChineseLang() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /** Stores whether the user turned "ad prime" on (pref "key_ad_prime"). */
    public static void setAdPrime(Context context, boolean adPrime) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("key_ad_prime", adPrime).commit();
    }

    // ---- other apps ----

    public static boolean isInstalledPackage(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether some installed activity handles the action. */
    public static boolean isIntentAvailable(Context context, String action) {
        return !context.getPackageManager().queryIntentActivities(new Intent(action), 0).isEmpty();
    }

    /**
     * The components in a list of flattened component names separated by ";", e.g.
     * "com.a/com.a.Main;com.b/.Start;". An entry that is not a component name gives null.
     */
    public static ArrayList<ComponentName> getComponentNameList(String components) {
        ArrayList<ComponentName> list = new ArrayList<ComponentName>();
        if (components != null) {
            for (String flat : components.split(";")) {
                if (flat.length() > 0) {
                    list.add(ComponentName.unflattenFromString(flat));
                }
            }
        }
        return list;
    }

    /** Opens the system screen that asks to uninstall the package. */
    public static void uninstalledApp(Context context, String packageName) {
        startActivity(context, new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }

    /** Sets a drawable of another package's resources (e.g. a theme's) as the wallpaper. */
    public static void setWallpaperByResId(Context context, Resources resources, int resId) throws IOException {
        InputStream in = resources.openRawResource(resId);
        try {
            WallpaperManager.getInstance(context).setStream(in);
        } finally {
            IOUtil.close(in);
        }
    }

    /**
     * Switches mobile data on or off through the hidden ConnectivityManager call. Where the
     * system refuses (newer Android), the data usage settings are opened for the user instead.
     */
    public static void setMobileConnected(Context context, boolean enabled) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Method method = cm.getClass().getMethod("setMobileDataEnabled", boolean.class);
            method.invoke(cm, enabled);
        } catch (Exception e) {
            startActivity(context, new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
        }
    }

    // ---- Google Play, sharing, mail ----

    /** Opens the package's page in the Play Store app, or on the Play web site without it. */
    public static void gotoGooglePlay(Context context, String packageName) {
        openMarket(context, "market://details?id=" + packageName,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }

    /** Searches the Play Store for the words, in the app or on the web site. */
    public static void searchInGoolgePlay(Context context, String query) {
        String q = Uri.encode(query);
        openMarket(context, "market://search?q=" + q, "https://play.google.com/store/search?q=" + q);
    }

    /** Shares a link to this app's Play page. */
    public static void shareApp(Context context) {
        share(context, context.getApplicationInfo().loadLabel(context.getPackageManager()), context.getPackageName());
    }

    /** Shares a link to a theme's Play page. */
    public static void shareThemeApp(Context context, String themeName, String packageName) {
        share(context, themeName, packageName);
    }

    /** Opens a mail app with the address, subject and text filled in. */
    public static void startSendToEmailIntent(Context context, String address, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(context, intent);
    }

    // ---- Prime ----

    /**
     * Whether the paid key app is really installed: the package must be there, signed with
     * this app's certificate, and hold the key permission.
     */
    public static boolean isInstallPaidApk(Context context, String packageName, String permission) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return pm.checkSignatures(context.getPackageName(), packageName) == PackageManager.SIGNATURE_MATCH
                && pm.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Offers Prime when a locked feature (key) is asked for. Returns true, so the caller keeps the
     * feature locked, unless the user has Prime (false). With no window to show the offer in (a
     * non-activity context without the overlay permission) nothing is shown. The offer's button
     * opens the key app's Play page.
     */
    public static boolean showPremiumDialog(final Context context, String key) {
        if (isInstallPaidApk(context, PRIME_KEY_PACKAGE, PRIME_KEY_PERMISSION)
                || com.huawei.ad.billing.BillingManager.hasPurchased(com.huawei.ad.billing.BillingManager.SKU_PRIME)) { // pro check: Prime bought in the app
            return false;
        }
        if (findActivity(context) == null && Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) {
            return true;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                new MaterialDialog(context)
                        .setTitle(R.string.premium_dialog_title)
                        .setMessage(R.string.premium_dialog_message)
                        .setPositiveButton(R.string.premium_dialog_get, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoGooglePlay(context, PRIME_KEY_PACKAGE);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
        return true;
    }

    // ---- private ----

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void openMarket(Context context, String marketUri, String webUrl) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri));
        market.setPackage(PLAY_STORE_PACKAGE);
        if (!startActivity(context, market)) {
            startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }

    private static void share(Context context, CharSequence name, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.util_share_text, name, packageName));
        startActivity(context, Intent.createChooser(intent, context.getString(R.string.util_share_via)));
    }

    /** Starts the intent (as a new task from a non-activity context); false when nothing handles it. */
    private static boolean startActivity(Context context, Intent intent) {
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
