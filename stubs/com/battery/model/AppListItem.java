// Stand-in for the battery/cleaner library's app row: a plain data holder with a check mark.
package com.battery.model;

public class AppListItem {
    private final String packageName;
    private final String appName;
    private boolean checked;

    protected AppListItem(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
