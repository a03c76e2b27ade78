/*
 * Constant tables for three ad slots. AD_KEYS, AD_ICONS and AD_BOOL_IDS each hold three entries,
 * one for each slot index from 0 to 2. AD_CONFIGS holds three rows of three ints each, and
 * AD_DELAYS holds a single value.
 */
package com.huawei.ad;

import com.huaweilauncher.nova3e.launchemfortheme.R;

public final class AdConfig {
    public static final String[] AD_KEYS = new String[]{"kk_ad_first", "kk_ad_second", "kk_ad_third"};
    public static final int[] AD_ICONS = new int[]{R.drawable.ic_promoted, R.drawable.ic_promoted, R.drawable.ic_promoted};
    public static final int[] AD_BOOL_IDS = new int[]{com.pdfteampro.trangyeu.R.bool.abc_config_closeDialogWhenTouchOutside, com.pdfteampro.trangyeu.R.bool.abc_config_closeDialogWhenTouchOutside, com.pdfteampro.trangyeu.R.bool.abc_config_closeDialogWhenTouchOutside};
    public static final int[][] AD_CONFIGS = new int[][]{new int[]{1, 0, 4}, new int[]{2, 1, 4}, new int[]{3, 0, 4}};
    public static final int[] AD_DELAYS = new int[]{1000};
}
