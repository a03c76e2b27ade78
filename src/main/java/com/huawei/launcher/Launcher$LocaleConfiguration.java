package com.huawei.launcher;

/**
 * The locale and mobile network codes the launcher last saw; a change means cached labels and icons are stale.
 */
final class Launcher$LocaleConfiguration {
    public String locale;
    public int mcc = -1;
    public int mnc = -1;
}
