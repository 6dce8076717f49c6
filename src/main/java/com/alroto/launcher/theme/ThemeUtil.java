package com.alroto.launcher.theme;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Xml;

import com.alroto.launcher.util.FileUtil;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads an icon pack: its appfilter (which drawable stands for which app, plus the back plate and
 * scale for apps it has no icon for) and its drawable list (icon names with "<>" category rows).
 * The pack is an installed package (res/xml, else assets) or a downloaded theme folder holding
 * appfilter.xml, drawable.xml and one PNG per drawable.
 */
public class ThemeUtil {
    private final boolean mLoadIconBack;
    private final ArrayList<String> mDrawableList = new ArrayList<String>();
    /** drawable name to the component it stands for, as written in the appfilter */
    private final HashMap<String, String> mDrawableMap = new HashMap<String, String>();
    /** flattened component to drawable name */
    private final HashMap<String, String> mComponentMap = new HashMap<String, String>();
    private String mIconBack;
    private float mScale = 1f;
    private Resources mResources;
    private String mPackageName;
    private File mFolder;

    /** loadIconBack: also read the back plate and scale, to draw apps the pack has no icon for. */
    public ThemeUtil(boolean loadIconBack) {
        mLoadIconBack = loadIconBack;
    }

    public void setThemePackage(Context context, String packageName) throws NameNotFoundException, IOException, SAXException {
        mPackageName = packageName;
        File folder = packageName.length() > 19 ? new File(FileUtil.THEME_FILE_PATH + packageName.substring(19)) : null;
        try {
            if (folder != null && new File(folder, "appfilter.xml").isFile()) {
                mFolder = folder;
                parseStream(new FileInputStream(new File(folder, "appfilter.xml")));
                if (new File(folder, "drawable.xml").isFile()) {
                    parseStream(new FileInputStream(new File(folder, "drawable.xml")));
                }
                return;
            }
            mResources = context.getPackageManager().getResourcesForApplication(packageName);
            parse("appfilter");
            parse("drawable");
        } catch (XmlPullParserException e) {
            throw new SAXException(e);
        }
    }

    private void parse(String name) throws IOException, XmlPullParserException {
        int id = mResources.getIdentifier(name, "xml", mPackageName);
        if (id != 0) {
            read(mResources.getXml(id));
            return;
        }
        try {
            parseStream(mResources.getAssets().open(name + ".xml"));
        } catch (IOException e) {
            // the pack has no such file
        }
    }

    private void parseStream(InputStream in) throws IOException, XmlPullParserException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            read(parser);
        } finally {
            in.close();
        }
    }

    private void read(XmlPullParser parser) throws IOException, XmlPullParserException {
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            String drawable = parser.getAttributeValue(null, "drawable");
            String component = parser.getAttributeValue(null, "component");
            if ("item".equals(tag) && drawable != null) {
                if (component == null) {
                    mDrawableList.add(drawable);
                } else {
                    mDrawableMap.put(drawable, component);
                    ComponentName cn = parseComponent(component);
                    if (cn != null) {
                        mComponentMap.put(cn.flattenToString(), drawable);
                    }
                }
            } else if ("category".equals(tag)) {
                mDrawableList.add("<>" + parser.getAttributeValue(null, "title"));
            } else if (mLoadIconBack && "iconback".equals(tag)) {
                mIconBack = parser.getAttributeValue(null, "img1");
            } else if (mLoadIconBack && "scale".equals(tag)) {
                mScale = Float.parseFloat(parser.getAttributeValue(null, "factor"));
            }
        }
    }

    /** "ComponentInfo{pkg/cls}" */
    private static ComponentName parseComponent(String component) {
        int start = component.indexOf('{');
        int end = component.indexOf('}');
        return start >= 0 && end > start ? ComponentName.unflattenFromString(component.substring(start + 1, end)) : null;
    }

    public ArrayList getDrawableList() {
        return mDrawableList;
    }

    public HashMap getDrawableHashMap() {
        return mDrawableMap;
    }

    /**
     * The pack's icon for the component; else, when the pack has a back plate, the app's own icon
     * scaled onto it; else null.
     */
    public Bitmap getIcon(ComponentName component, Bitmap appIcon) {
        String name = mComponentMap.get(component.flattenToString());
        Bitmap icon = name != null ? loadDrawable(name) : null;
        if (icon != null || mIconBack == null || appIcon == null) {
            return icon;
        }
        Bitmap back = loadDrawable(mIconBack);
        if (back == null) {
            return null;
        }
        Bitmap result = back.copy(Bitmap.Config.ARGB_8888, true);
        int w = result.getWidth();
        int h = result.getHeight();
        int dw = (int) (w * mScale);
        int dh = (int) (h * mScale);
        new Canvas(result).drawBitmap(appIcon, null, new Rect((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2), null);
        return result;
    }

    private Bitmap loadDrawable(String name) {
        if (mFolder != null) {
            return BitmapFactory.decodeFile(new File(mFolder, name + ".png").getPath());
        }
        int id = mResources.getIdentifier(name, "drawable", mPackageName);
        return id != 0 ? BitmapFactory.decodeResource(mResources, id) : null;
    }
}
