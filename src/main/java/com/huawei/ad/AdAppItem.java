/*
 * Ad-specific subtype of AppPickItem that declares no members of its own.
 */
package com.huawei.ad;

import com.charging.model.AppPickItem;

public final class AdAppItem extends AppPickItem {
}
