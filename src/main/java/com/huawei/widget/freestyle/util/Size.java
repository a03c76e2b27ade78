/*
 * Holds a mutable width and height pair.
 */
package com.huawei.widget.freestyle.util;

public final class Size {
    public int height;
    public int width;

    public Size(int w, int h) {
        this.width = w;
        this.height = h;
    }
}
