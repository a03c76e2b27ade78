package com.huawei.launcher;

/**
 * An app the offer server suggests, shown in the drawer's top row before the installed apps. A tap
 * opens its link: infoType 104 an offer link, 107 a direct link, anything else its market page.
 */
public class SuggestAppInfo extends AppInfo {
    public int infoType;
    public String campId;
    public String mMarketUrl;
    public String mOfferSource;
    public String mPkgName;
    /** Where the icon is fetched from until iconBitmap is set. */
    public String mIconUrl;

    public SuggestAppInfo() {
        itemType = 0;
    }
}
