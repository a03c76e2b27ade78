/* Stand-in for the billing library's purchase-failure handling (outside code that can't be had): it tells the user that the
 * purchase did not go through. */
package com.huawei.ad.billing;

import android.app.Activity;
import android.widget.Toast;

public class PurchaseFailHandler {
    public static void onPurchaseFail(Activity activity, BillingManager billingManager) {
        Toast.makeText(activity, "Purchase failed: Google Play billing is not available.", Toast.LENGTH_SHORT).show();
    }
}
