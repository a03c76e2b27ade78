/* Part of the replacement for the outside com.battery library (not available). */
package com.battery.deepclean;

/** Told when a row of the deep clean list is checked or unchecked. */
public interface SelectionListener {
    void setAppChecked(int position, boolean checked);
}
