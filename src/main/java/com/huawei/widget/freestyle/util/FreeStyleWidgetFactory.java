/*
 * Builds the free-style view for a numeric type code.
 */
package com.huawei.widget.freestyle.util;

import android.content.Context;

public final class FreeStyleWidgetFactory {
    public static FreeStyleHost create(Context context, int type) {
        switch (type) {
            case 0:
                return new FreeStyleWidget(context);
            case 1:
                return new FreeStyleListWidget(context);
            default:
                // Any code other than 0 or 1 returns null, so callers must check the result.
                return null;
        }
    }
}
