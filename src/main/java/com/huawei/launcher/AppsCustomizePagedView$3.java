/*
 * Comparator for map entries whose values are FolderInfo objects, ordering them by trimmed folder
 * title under the default-locale Collator.
 */
package com.huawei.launcher;

import java.text.Collator;
import java.util.Comparator;
import java.util.Map;

final class AppsCustomizePagedView$3 implements Comparator {
    final AppsCustomizePagedView this$0;

    AppsCustomizePagedView$3(AppsCustomizePagedView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        Map.Entry itemInfo1 = (Map.Entry) lhs;
        Map.Entry itemInfo2 = (Map.Entry) rhs;
        // Leading and trailing whitespace is ignored, so " Tools" and "Tools" compare as equal and
        // return 0.
        return Collator.getInstance().compare(((FolderInfo) itemInfo1.getValue()).title.toString().trim(), ((FolderInfo) itemInfo2.getValue()).title.toString().trim());
    }
}
