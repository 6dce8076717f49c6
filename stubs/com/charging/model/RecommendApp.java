// Stand-in for the offer SDK's recommended-app record: a plain data holder the app fills itself.
package com.charging.model;

public class RecommendApp {
    public String packageName;
    public String title;
    public String summary;
    public String iconPath;
    public String iconUrl;
    public String defaultIconUrl;
    public String marketUrl;
    public int sourceType;
    public boolean iconChanged;
}
