// Stand-in for the battery/cleaner library's installed-app record: a plain data holder with icon,
// install date and code/data sizes.
package com.battery.model;

import android.graphics.drawable.Drawable;

import java.text.DateFormat;
import java.util.Date;

public class AppItem extends AppListItem {
    private final Drawable icon;
    private Date installDate;
    private long codeSize;
    private long dataSize;

    public AppItem(String packageName, String name, Drawable icon, Date installDate) {
        super(packageName, name);
        this.icon = icon;
        this.installDate = installDate;
    }

    public AppItem(String packageName, String name, Drawable icon, long codeSize, long dataSize) {
        super(packageName, name);
        this.icon = icon;
        this.codeSize = codeSize;
        this.dataSize = dataSize;
    }

    public String getName() {
        return getAppName();
    }

    public Drawable getIcon() {
        return icon;
    }

    public Date getInstallDate() {
        return installDate;
    }

    public void setInstallDate(Date installDate) {
        this.installDate = installDate;
    }

    public long getCodeSize() {
        return codeSize;
    }

    public long getDataSize() {
        return dataSize;
    }

    /** The size when known, then the install date, e.g. "12.5 MB  Mar 3, 2024". */
    public String getSummary() {
        String size = codeSize + dataSize > 0 ? String.format("%.1f MB  ", (codeSize + dataSize) / 1048576f) : "";
        return installDate == null ? size.trim() : size + DateFormat.getDateInstance().format(installDate);
    }
}
