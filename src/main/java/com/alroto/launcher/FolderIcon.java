package com.alroto.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.FileUtil;
import com.note8edge.note8launcher.galaxynote.R;

import java.io.File;

/**
 * A folder on the home screen or in the dock: a preview of its first items and its name. It
 * redraws as items come and go.
 */
public class FolderIcon extends LinearLayout implements FolderInfo.FolderListener {
    /** Columns and rows of each preview style: stack, fan, grid 2x2, 2x3, 3x3, line, custom image. */
    private static final int[] PREVIEW_COLUMNS = {1, 1, 2, 2, 3, 3, 2};
    private static final int[] PREVIEW_ROWS = {1, 1, 2, 3, 3, 1, 2};
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mRect = new Rect();
    Launcher mLauncher;
    FolderInfo mInfo;
    /** The folder this icon opens. */
    public Folder mFolder;
    private ImageView mPreviewBackground;
    private TextView mFolderName;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static FolderIcon fromXml(int resId, Launcher launcher, ViewGroup group, FolderInfo folderInfo) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId, group, false);
        icon.mPreviewBackground = (ImageView) icon.findViewById(R.id.preview_background);
        icon.mPreviewBackground.getLayoutParams().width = grid.iconSizePx;
        icon.mPreviewBackground.getLayoutParams().height = grid.iconSizePx;
        icon.mFolderName = (TextView) icon.findViewById(R.id.folder_icon_name);
        icon.mFolderName.setTextSize(TypedValue.COMPLEX_UNIT_SP, grid.desktopTextSize);
        icon.mFolderName.setText(folderInfo.title);
        icon.setContentDescription(folderInfo.title);
        icon.setTag(folderInfo);
        icon.setOnClickListener(launcher);
        icon.mInfo = folderInfo;
        icon.mLauncher = launcher;
        folderInfo.addListener(icon);
        icon.mFolder = Folder.fromXml(launcher);
        icon.mFolder.mFolderIcon = icon;
        icon.mFolder.bind(folderInfo);
        icon.setPreviewBackground(folderInfo);
        return icon;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int style = SettingData.getFolderPreviewStyle(getContext());
        int columns = PREVIEW_COLUMNS[style];
        int rows = PREVIEW_ROWS[style];
        int n = Math.max(columns, rows);
        // A stack or fan holds three items on one cell.
        int count = mInfo.isMakefolder ? Math.min(n == 1 ? 3 : columns * rows, mInfo.contents.size()) : 0;
        int size = mPreviewBackground.getWidth();
        int padding = size / (4 * n);
        int cell = (size - (n + 1) * padding) / n;
        int x = mPreviewBackground.getLeft() + (size - columns * cell - (columns - 1) * padding) / 2;
        int y = mPreviewBackground.getTop() + (size - rows * cell - (rows - 1) * padding) / 2;
        // From the back: a stack sets the items behind up and left, a fan turns them to either side.
        for (int i = count - 1; i >= 0; i--) {
            Bitmap icon = ((ShortcutInfo) mInfo.contents.get(i)).getIcon(mLauncher.mIconCache);
            int shift = style == 0 ? (1 - i) * size / 8 : 0;
            int left = x + (i % columns) * (cell + padding) + shift;
            int top = y + (i / columns % rows) * (cell + padding) + shift;
            mRect.set(left, top, left + cell, top + cell);
            canvas.save();
            canvas.rotate(style == 1 ? ((i + 1) % 3 - 1) * 20 : 0, mRect.centerX(), mRect.bottom);
            canvas.drawBitmap(icon, null, mRect, mPaint);
            canvas.restore();
        }
    }

    /** Puts the item into the folder, after the others, and saves it there. */
    void addItem(ShortcutInfo item) {
        int rank = mInfo.contents.size();
        int columns = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().folderNumColumns;
        LauncherModel.addOrMoveItemInDatabase(mLauncher, item, mInfo.id, 0, rank % columns, rank / columns);
        mInfo.add(item);
    }

    public void onAdd(ShortcutInfo item) {
        invalidate();
    }

    public void onRemove(ShortcutInfo item, boolean deleteFromDb) {
        invalidate();
    }

    public void onItemsChanged() {
        invalidate();
    }

    public void onTitleChanged(CharSequence title) {
        mFolderName.setText(title);
        setContentDescription(title);
    }

    /** The folder's name in the given colour, as the drawer's labels are. */
    public void setFolderIconNameColor(int color) {
        mFolderName.setTextColor(color);
    }

    public void setTextVisible(boolean visible) {
        mFolderName.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    // Item menu, folder menu, special folders

    /**
     * Shows the folder's background, in the preview colour when one is chosen, behind the small
     * previews; a cover folder shows its cover there instead.
     */
    public void setPreviewBackground(FolderInfo info) {
        mPreviewBackground.setImageDrawable(info.isMakefolder
                ? new BitmapDrawable(getResources(), drawPreviewBackground()) : getFolderPreviewBackgroundDrawable(mLauncher));
    }

    /** Shows the folder anew after its look changed between preview and cover. */
    public void resetPreviewProvider() {
        setPreviewBackground(mInfo);
        invalidate();
    }

    /** The cover: the folder's background with its first item's icon over it. */
    public Drawable getFolderPreviewBackgroundDrawable(Context context) {
        Bitmap cover = drawPreviewBackground();
        if (!mInfo.contents.isEmpty()) {
            int inset = cover.getWidth() / 8;
            mRect.set(inset, inset, cover.getWidth() - inset, cover.getHeight() - inset);
            new Canvas(cover).drawBitmap(((ShortcutInfo) mInfo.contents.get(0)).getIcon(mLauncher.mIconCache), null, mRect, mPaint);
        }
        return new FastBitmapDrawable(cover);
    }

    private Bitmap drawPreviewBackground() {
        int size = Math.max(1, mPreviewBackground.getLayoutParams().width);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The custom style shows the picture chosen in the settings.
        Bitmap custom = SettingData.getFolderPreviewStyle(getContext()) == 6
                ? BitmapFactory.decodeFile(customPreviewFile().getPath()) : null;
        Drawable background = custom != null ? new BitmapDrawable(getResources(), custom)
                : getResources().getDrawable(R.drawable.folder_preview_bg).mutate();
        int color = SettingData.getFolderPreviewBackgroundColor(getContext());
        if (color != 0 && custom == null) {
            background.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        background.setBounds(0, 0, size, size);
        background.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Where the settings keep the picture of the custom preview style. */
    static File customPreviewFile() {
        return new File(FileUtil.getBasePath(), ".folder/custom_preview");
    }
}
