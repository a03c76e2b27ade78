/*
 * Package-private contract for counting a page's children and removing all its views.
 */
package com.huawei.launcher;

interface Page {
    int getPageChildCount();

    void removeAllViewsOnPage();
}
