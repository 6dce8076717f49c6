package com.alroto.launcher;

/**
 * A suggested app offered in the drawer by the ad service; the stand-in offers none.
 */
public class SuggestAppInfo extends AppInfo {
    public int infoType;
    public String campId;
    public String mMarketUrl;
    public String mOfferSource;
    public String mPkgName;
}
