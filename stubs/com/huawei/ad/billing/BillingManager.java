/* Stand-in for the in-app billing client (Google Play billing, an outside service that can't be had). It always answers
 * unpaid: nothing is ever bought, and every purchase attempt ends with the purchase-fail broadcast that the settings screen
 * handles (PurchaseFailHandler). Only a test may mark an item bought (the package-private sPurchased, from test code in
 * this package); the app never does. */
package com.huawei.ad.billing;

import android.app.Activity;
import android.content.Intent;

import java.util.HashSet;

public class BillingManager {
    /** Sent when a purchase could not be made; LauncherSetting listens for it. */
    public static final String ACTION_PURCHASE_FAIL = "com.huaweilauncher.nova3e.launchemfortheme.SEND_PURCHASE_FAIL_INTENT";

    /** The sku of Prime, which the settings sell. */
    public static final String SKU_PRIME = "ss_launcher_prime_key";
    /** Items bought: none; only tests add one. */
    static final HashSet<String> sPurchased = new HashSet<String>();

    private final Activity mActivity;

    public BillingManager(Activity activity) {
        mActivity = activity;
    }

    /** Whether the item (sku) was bought: never, with this stand-in, unless a test marked it. */
    public boolean isPurchased(String sku) {
        return hasPurchased(sku);
    }

    /** Whether the item (sku) was bought, asked without a billing client (the pro check). */
    public static boolean hasPurchased(String sku) {
        return sPurchased.contains(sku);
    }

    /** Starts buying sku of the given type ("inapp"); the billing service is not there, so it fails. */
    public void startPurchase(String sku, String type) {
        initiatePurchaseFlow(sku, type);
    }

    public void initiatePurchaseFlow(String sku, String type) {
        mActivity.sendBroadcast(new Intent(ACTION_PURCHASE_FAIL).setPackage(mActivity.getPackageName()));
    }

    /** Releases the client; the stand-in holds nothing. */
    public void destroy() {
    }
}
