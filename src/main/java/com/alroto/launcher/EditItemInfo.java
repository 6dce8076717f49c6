/*
 * Runs the icon-and-name editor for a launcher item. A dialog shows the item's current picture and
 * title, a tap on the picture opens a list of icon sources, and the confirm button writes the
 * edits to the item, its views, the launcher database and the search index. Picked images arrive
 * through changeIconResultFirst, changeIconResultSecond or changeIconResult, and each of them ends
 * in setItemBitmap. That method records the new picture in tempBmp and mIconChange, which
 * showEditIconDialog reads, so a rebuilt dialog shows the picked picture and the name typed before
 * the pick. On confirm, shortcuts and drawer apps go through updateItemInfo, while folders are
 * updated inline in the confirm handler.
 */
package com.alroto.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alroto.launcher.compat.UserHandleCompat;
import com.alroto.launcher.desktop.ChangeIconPreference;
import com.alroto.launcher.desktop.ChangeIconSelectActivity;
import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.theme.ITheme;
import com.alroto.launcher.util.BitmapUtil;
import com.alroto.launcher.util.ComponentKey;
import com.alroto.launcher.util.IOUtil;
import com.alroto.launcher.util.Slog;
import com.alroto.launcher.util.WordLocaleUtils;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.request.AnalyticsTracker;
import com.s8.search.AppInfoDatabaseHelper;
import com.s8.search.SearchKeyUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One instance serves a series of edits: mItemInfo, mIconView and the temp fields are overwritten
 * by each showEditIconDialog call, so the result methods act on whichever item was shown last.
 */
public final class EditItemInfo {
    LayoutInflater layoutInflater;
    private IconCache mIconCache;
    MaterialDialog mMaterialDialog;
    Launcher mLauncher;
    View mView;
    ItemInfo mItemInfo;
    ImageView mIconView;
    /**
     * Title the item had when the dialog was built; it is compared with the edited text on
     * confirm.
     */
    String mLastName;
    /**
     * True only when the confirmed text differs from mLastName; updateItemInfo uses it to decide
     * whether the title column is written.
     */
    boolean mTextChange;
    /**
     * Set by setItemBitmap once a new picture reaches the dialog; nothing in this class sets it
     * back to false, so it carries over to later dialogs of the same instance.
     */
    boolean mIconChange;
    private Launcher.State mState = Launcher.State.WORKSPACE;
    /**
     * Last picture accepted by setItemBitmap, used to restore the picture when the dialog is
     * rebuilt; cancel clears it.
     */
    Bitmap tempBmp;
    /**
     * Text of the name field, saved when the picture is tapped, so a rebuilt dialog shows the
     * typed name instead of the stored title.
     */
    String tempName;
    /**
     * Image file written by the no-crop path or requested as the crop output;
     * changeIconResultSecond reads it when it gets no uri.
     */
    private String tempFile;
    /**
     * Mirrors the dialog checkbox; when true, the edit is also pushed to the app drawer, the icon
     * cache and the search index, even if the name is unchanged.
     */
    boolean isApplyInDrawer;
    /**
     * Set only from the source list: position 1 sets it, and showSelectIconDialog clears both crop
     * flags each time it opens.
     */
    boolean isCropAsCircle = false;
    boolean isNoCrop = false;

    /**
     * Keeps the launcher, the item's on-screen view and the icon cache. The single MaterialDialog
     * created here is reused by every showEditIconDialog call, while the source list builds a new
     * dialog each time.
     */
    public EditItemInfo(Launcher mainActivity, View view,
            IconCache iconCache, Launcher.State state) {
        mLauncher = mainActivity;
        mView = view;
        mState = state;
        layoutInflater = (LayoutInflater) mLauncher
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mIconCache = iconCache;
        mMaterialDialog = new MaterialDialog(mainActivity);
    }

    /**
     * A null bitmap, or an item that is not a shortcut, drawer app or folder, is ignored, so a
     * failed decode leaves the dialog and mIconChange as they were.
     */
    private void setItemBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if (mItemInfo instanceof ShortcutInfo ||
                    mItemInfo instanceof AppInfo || mItemInfo instanceof FolderInfo) {
                mIconView.setImageBitmap(bitmap);
                mIconChange = true;
                tempBmp = bitmap;
            }
        }
    }

    /**
     * Stores the new title for a drawer app through ChangeIconPreference, whose result is kept as
     * isUpdate; an empty package and an empty class force that result to false.
     */
    private void updateApp(String packageName, String clsName, String title) {
        boolean isUpdate = ChangeIconPreference.getInstance(mLauncher).setValue(packageName,
                clsName, title);
        if (packageName.equals("") && clsName.equals("")) {
            isUpdate = false;
        }
        ContentValues initialValues = new ContentValues();
        // With a confirmed icon change, or with the drawer option, the dialog's picture is saved
        // under the package and class, and every workspace view for the same intent gets its row
        // rewritten with iconType 0; the title is not put into these values.
        if ((isUpdate && mIconChange) || isApplyInDrawer) {
            BitmapDrawable drawable = (BitmapDrawable) mIconView.getDrawable();
            if (drawable != null) {
                // The copy is a mutable ARGB_8888 bitmap, separate from the one the dialog is
                // drawing.
                Bitmap bitmap = ((BitmapDrawable) mIconView.getDrawable()).getBitmap()
                        .copy(Bitmap.Config.ARGB_8888, true);
                ChangeIconPreference.saveBmp(bitmap, packageName, clsName);
                initialValues.put("iconType", 0);
                Workspace workspace = mLauncher.mWorkspace;
                if (workspace != null) {
                    List<View> find = workspace.getViewForIntent(mItemInfo.getIntent());
                    // An exception for one view, such as a tag that is not a ShortcutInfo, is
                    // swallowed so the remaining views are still updated.
                    for (int i = 0; i < find.size(); i++) {
                        try {
                            ShortcutInfo info = (ShortcutInfo) find.get(i).getTag();
                            LauncherModel.updateItemInDatabaseHelper(mLauncher, initialValues, info);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
    }

    /**
     * Decodes the whole array; if decoding fails, setItemBitmap drops the null result and the
     * dialog keeps its current picture.
     */
    public final void changeIconResult(byte[] bytes) {
        Bitmap rsBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        setItemBitmap(rsBitmap);
    }

    /**
     * Handles the uri of a picked image. With isNoCrop, it resolves a file path, scales and
     * resamples the image, writes it to tempFile as PNG and shows it. Otherwise it starts a square
     * crop activity with request code 15, whose output goes to tempFile.
     */
    public final void changeIconResultFirst(Uri uri) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddhh-mm-ss", Locale.SIMPLIFIED_CHINESE);
        String path = android.os.Environment.getExternalStorageDirectory().getPath();
        path += "/KKLauncher/.cropicon";
        // The name carries the time down to seconds, so each call points tempFile at a new file in
        // the same folder.
        tempFile = path + "/kklauncher_" + sdf.format(new Date()) + ".png";
        File file = new File(path);
        // The result of mkdirs is not checked; if the folder is missing, opening the output stream
        // throws and the FileNotFoundException is only printed.
        if (!file.exists()) {
            file.mkdirs();
        }
        if (isNoCrop) {
            Bitmap b = null;
            FileOutputStream fOut = null;
            try {
                int targetSize = (int)mLauncher.getResources().getDimension(R.dimen.app_icon_size);
                String filePath;
                // A null uri leaves filePath null, and that null is passed on to
                // BitmapUtil.getBitmap.
                if (uri == null) {
                    filePath = null;
                } else {
                    // Resolve the real file path of the picked image, falling back to the uri path
                    String[] projection = {"_data"};
                    Cursor cursor = mLauncher.getContentResolver().query(uri, projection, null, null, null);
                    // A missing or empty cursor, or one without a _data column, falls back to the
                    // uri's own path; the cursor is closed in every case where one was returned.
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex("_data");
                        if (columnIndex >= 0) {
                            filePath = cursor.getString(columnIndex);
                        } else {
                            filePath = uri.getPath();
                        }
                    } else {
                        filePath = uri.getPath();
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // getDimension returns pixels, so on a density 3.0 screen a 48dp icon size gives a
                // 144 by 144 target.
                b = BitmapUtil.getBitmap(filePath, targetSize, targetSize);
                if (b != null) {
                    b = Utilities.resampleIconBitmap(b, mLauncher);
                }
                // The file is opened even when b is null, and then nothing is written to it;
                // finally closes the stream on every path.
                fOut = new FileOutputStream(tempFile);
                if (b != null) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                }
                fOut.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IOUtil.close(fOut);
            }
            // When decoding failed, b is null and setItemBitmap ignores it, so the user sees no
            // change and no message.
            setItemBitmap(b);
        } else {
            // The crop request asks for a 1:1 aspect and a targetSize by targetSize result, scaled
            // and written as PNG to tempFile instead of being returned in the result intent.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            int targetSize = (int)mLauncher.getResources().getDimension(R.dimen.app_icon_size);
            intent.putExtra("outputX", targetSize);
            intent.putExtra("outputY", targetSize);
            intent.putExtra("scale", true);
            intent.putExtra("output", Uri.fromFile(new File(tempFile)));
            intent.putExtra("outputFormat", "PNG");
            // The instanceof test is false only when mLauncher is null, so the launch is skipped
            // in that case.
            if (mLauncher instanceof Launcher) {
                Utilities.startActivityForResultSafely(mLauncher, intent, 15);
            }
        }
    }

    /**
     * Loads the final picture: from the uri's path when a uri is given, otherwise from tempFile,
     * as written by the crop or no-crop step.
     */
    public final void changeIconResultSecond(Uri uri) {
        Bitmap bitmap = null;
        if (uri != null) {
            Slog.logdebug("change_icon", "change_icon_01");
            int targetSize = (int)mLauncher.getResources().getDimension(R.dimen.app_icon_size);
            // Only the image read from the uri is resampled; the tempFile image is used as
            // decoded.
            bitmap = BitmapUtil.getBitmap(uri.getPath(), targetSize, targetSize);
            if (bitmap != null) {
                Slog.logdebug("change_icon", "change_icon_02");
                bitmap = Utilities.resampleIconBitmap(bitmap, mLauncher);
            } else {
                Slog.logdebug("change_icon", "change_icon_03");
            }
        } else {
            Slog.logdebug("change_icon", "change_icon_04");
            bitmap = BitmapUtil.getBitmap(tempFile);
        }
        // Both sources end here on failure, so an unreadable uri and a missing crop output show
        // the same invalid-file toast.
        if (bitmap == null) {
            Slog.logdebug("change_icon", "change_icon_05");
            Toast.makeText(mLauncher, R.string.invalid_file, Toast.LENGTH_SHORT)
                    .show();
        } else {
            // A failed round conversion drops the picture without a toast, unlike a failed decode.
            if (isCropAsCircle) {
                Bitmap  tempBitmap = BitmapUtil.toRoundBitmap(bitmap);
                if (tempBitmap != null)
                    setItemBitmap(tempBitmap);
            } else {
                setItemBitmap(bitmap);
            }
        }
    }

    /**
     * Acts only while the editor is on screen; rebuilding from mItemInfo picks up tempBmp and
     * tempName, so the picked picture and the typed name appear together.
     */
    public final void reShow() {
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
            mMaterialDialog.dismiss();
            showEditIconDialog(mItemInfo);
        }
    }

    public final void showEditIconDialog(ItemInfo item) {
        showEditIconDialog(item, null);
    }

    /**
     * Builds and shows the editor. A folder needs a picture: called without one, it reopens with
     * tempBmp if that bitmap is still usable, and otherwise returns without showing anything.
     */
    public final void showEditIconDialog(final ItemInfo item, final Bitmap bitmap) {
        if (item instanceof FolderInfo && bitmap == null) {
            if (tempBmp != null && !tempBmp.isRecycled()) {
                showEditIconDialog(item, tempBmp);
            }
            return;
        }
        mItemInfo = item;
        mMaterialDialog.setTitle(R.string.quickmenu_edit_dialog_title);
        ViewGroup container = (ViewGroup) layoutInflater.inflate(R.layout.edit_info_view, null);
        final EditText text = (EditText) container.findViewById(R.id.info_edit_text);
        CheckBox checkBox = (CheckBox) container.findViewById(R.id.checkbox);
        // The drawer checkbox is hidden when editing from the drawer, for a folder, for a shortcut
        // whose intent has no component, and for an item of itemType 1 that has one.
        if (mState == Launcher.State.APPS_CUSTOMIZE
                || (item instanceof FolderInfo && bitmap != null)
                || (item instanceof ShortcutInfo && mItemInfo.getIntent().getComponent() == null)
                || (mItemInfo.itemType == 1 && mItemInfo.getIntent().getComponent()
                        != null)) {
            checkBox.setVisibility(View.GONE);
        }
        // Restoring the checkbox from the field keeps its state when the dialog is rebuilt after a
        // pick.
        checkBox.setChecked(isApplyInDrawer);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button,
                    boolean select) {
                isApplyInDrawer = select;
            }
        });
        mIconView = (ImageView) container.findViewById(R.id.info_icon);
        mIconView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saving the typed name before the source list opens is what lets the rebuilt
                // dialog show it again.
                tempName = text.getText().toString();
                showSelectIconDialog();
            }
        });
        if (mItemInfo instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) mItemInfo;
            // The picked picture and typed name are shown only when all of them are present and
            // the bitmap is not recycled; otherwise the stored title and the cached icon are used.
            if (mIconChange && tempBmp != null && !tempBmp.isRecycled() && tempName != null) {
                text.setText(tempName);
                mIconView.setImageBitmap(tempBmp);
            } else {
                text.setText(info.title);
                mIconView.setImageBitmap(info.getIcon(mIconCache));
            }
        } else if (mItemInfo instanceof AppInfo) {
            AppInfo info = (AppInfo) mItemInfo;
            if (mIconChange && tempBmp != null && !tempBmp.isRecycled() && tempName != null) {
                text.setText(tempName);
                mIconView.setImageBitmap(tempBmp);
            } else {
                text.setText(info.title);
                mIconView.setImageBitmap(info.iconBitmap);
            }
        } else if (mItemInfo instanceof FolderInfo) {
            FolderInfo info = (FolderInfo) mItemInfo;
            // For a folder, the picture comes only from the parameter and the title is always the
            // stored one, so a name typed before a pick is not restored.
            if (bitmap != null && !bitmap.isRecycled()) {
                mIconView.setImageBitmap(bitmap);
            }
            text.setText(info.title);
        }

        // Cancel drops the picked picture, the typed name and the checkbox state, but leaves
        // mIconChange as it was.
        mMaterialDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tempBmp != null) {
                    tempBmp = null;
                }
                tempName = null;
                isApplyInDrawer = false;
                mLauncher.destoryIconEditor();
                mMaterialDialog.dismiss();
            }
        });

        mMaterialDialog.setPositiveButton(R.string.confirm, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String name = text.getText().toString();
                // mLastName is the name the item has, so only a real edit counts as a name
                // change.
                mTextChange = !mLastName.equals(name);
                if (mItemInfo instanceof ShortcutInfo || mItemInfo instanceof AppInfo) {
                    updateItemInfo(name);
                    // With the drawer option, the search rows for the item's package are deleted
                    // and one row is added for each key derived from the new name's sort key;
                    // mClsName holds that package name here.
                    if (isApplyInDrawer) {
                        String mClsName = null;
                        if (mItemInfo instanceof ShortcutInfo) {
                            mClsName = ((ShortcutInfo) mItemInfo).getPackageName();
                        } else if ((mItemInfo instanceof AppInfo)) {
                            mClsName = ((AppInfo) mItemInfo).componentName.getPackageName();
                        }
                        AppInfoDatabaseHelper.getInstance(mLauncher).deleteData(mClsName);
                        ArrayList<String> list = SearchKeyUtils.getSearchKeys(WordLocaleUtils.getIntance()
                                .getSortKey(name).toString().trim());
                        for (int j = 0; j < list.size(); j++) {
                            AppInfoDatabaseHelper.getInstance(mLauncher).addNewData(name, mClsName, list.get(j));
                        }
                    }
                } else if (mItemInfo instanceof FolderInfo && mItemInfo != null
                        && (mTextChange || mIconChange)) {
                    if (mItemInfo instanceof FolderInfo) {
                        if (mIconChange) {
                            final Bitmap bitmap = ((BitmapDrawable) mIconView
                                    .getDrawable()).getBitmap().copy(
                                    Bitmap.Config.ARGB_8888, true);
                            final ImageView iv = (ImageView) mView.findViewById(R.id.preview_background);
                            iv.setPadding(10, 10, 10, 10);
                            iv.setImageBitmap(bitmap);
                        }
                        if (mTextChange) {
                            mItemInfo.title = name;
                            ((FolderIcon) mView).onTitleChanged(name);
                            ((FolderIcon) mView).mFolder.mFolderName.setText(name);
                        }
                        // Only the changed columns are put, so a name-only edit leaves the icon
                        // columns untouched.
                        final ContentValues values = new ContentValues();
                        if (mTextChange) {
                            values.put("title", name);
                        }
                        if (mIconChange) {
                            BitmapDrawable drawable = (BitmapDrawable) mIconView.getDrawable();
                            if (drawable != null) {
                                Bitmap bitmap = drawable.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                                byte[] data = ItemInfo.flattenBitmap(bitmap);
                                // The drawer option, or a picture that cannot be flattened, writes
                                // iconType 0 and clears customIcon; otherwise the bytes are stored
                                // with iconType 2 and the copy becomes the folder's bitmapIcon.
                                if (isApplyInDrawer || data == null) {
                                    values.put("iconType", 0);
                                    ((FolderInfo) mItemInfo).customIcon = false;
                                } else {
                                    values.put("iconType", 2);
                                    values.put("icon", data);
                                    ((FolderInfo) mItemInfo).customIcon = true;
                                    ((FolderInfo) mItemInfo).bitmapIcon = bitmap;
                                }
                            }
                        }
                        LauncherModel.updateItemInDatabaseHelper(mLauncher, values, mItemInfo);
                    }
                }

                // Reset after every confirm, whatever the item type, so the next dialog starts
                // with the checkbox off.
                isApplyInDrawer = false;
                mLauncher.destoryIconEditor();
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Tells the launcher the editor is gone whenever this dialog is dismissed,
                // alongside the calls made by the two buttons.
                mLauncher.destoryIconEditor();
            }
        });

        // The item's name, not the text: after a picture pick that is the name typed before it.
        mLastName = String.valueOf(mItemInfo.title);
        mMaterialDialog.setContentView(container);
        mMaterialDialog.show();
    }

    /**
     * Lists five icon sources; the list order must match the positions handled in the click switch
     * below.
     */
    public final void showSelectIconDialog() {
        final MaterialDialog dialog = new MaterialDialog(mLauncher);
        dialog.setTitle(R.string.select_other_launcher_icon);
        ArrayList<String> data = new ArrayList<String>(3);
        data.add(mLauncher.getString(R.string.reset_default));
        data.add(mLauncher.getString(R.string.crop_picture_as_circle));
        data.add(mLauncher.getString(R.string.crop_picture_as_square));
        data.add(mLauncher.getString(R.string.crop_picture_no_crop));
        data.add(mLauncher.getString(R.string.icon_packages));
        final SelectIconAdapter adapter = new SelectIconAdapter(mLauncher, data);
        final ListView listView = new ListView(mLauncher);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Converts 8dp to pixels with rounding; at density 2.0 that is 16.5, truncated to 16
        // pixels.
        int dividerPadding = (int) (mLauncher.getResources().getDisplayMetrics().density * 8 + 0.5f);
        listView.setPadding(0, dividerPadding, 0, dividerPadding);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        dialog.setContentView(listView);
        // Clearing both flags here keeps an earlier choice from leaking into this pick.
        isCropAsCircle = false;
        isNoCrop = false;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                switch (position) {
                    case 0:
                        // Reset writes iconType 0 for the item. For shortcuts and apps, it also
                        // removes the stored preference under the component's package and class,
                        // or under two empty strings when the intent has no component.
                        ContentValues values = new ContentValues();
                        if (mItemInfo instanceof ShortcutInfo || mItemInfo instanceof AppInfo) {
                            String packName = "";
                            String clsName = "";
                            ComponentName cname = mItemInfo.getIntent().getComponent();
                            values.put("iconType", 0);
                            LauncherModel.updateItemInDatabaseHelper(mLauncher, values, mItemInfo);
                            if (cname != null) {
                                packName = cname.getPackageName();
                                clsName = cname.getClassName();
                            }
                            ChangeIconPreference.getInstance(mLauncher).removeValue(packName, clsName);
                        } else if (mItemInfo instanceof FolderInfo) {
                            values.put("iconType", 0);
                            LauncherModel.updateItemInDatabaseHelper(mLauncher, values, mItemInfo);
                        }

                        // Kill the launcher process shortly after resetting the icon
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The Handler is created on the click's thread, so the process is
                                // killed there 200 ms after the reset has been written.
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }, 200);
                        break;
                    // The cases fall through. Position 1 sets circle mode and reaches case 3,
                    // where isNoCrop becomes false. Position 3 enters with isCropAsCircle still
                    // false from the reset above, so isNoCrop becomes true. Position 2 enters with
                    // both flags false, which means a square crop.
                    case 1:
                        isCropAsCircle = true;
                        // falls through
                    case 3:
                        isNoCrop = (!isCropAsCircle) ? true : false;
                        // falls through
                    case 2:
                        try {
                            Intent choiceIntent = new Intent().setType("image/*");
                            // Below API 19 the picker uses ACTION_GET_CONTENT, otherwise
                            // ACTION_PICK; both ask for any image type and are wrapped in a
                            // chooser.
                            if (Build.VERSION.SDK_INT < 19) {
                                choiceIntent.setAction(Intent.ACTION_GET_CONTENT);
                            } else {
                                choiceIntent.setAction(Intent.ACTION_PICK);
                            }
                            choiceIntent = Intent.createChooser(choiceIntent,
                                    mLauncher.getString(R.string.select_image));
                            // Request code 14; any exception while starting the picker is
                            // swallowed and nothing happens.
                            Utilities.startActivityForResultSafely(mLauncher, choiceIntent, 14);
                        } catch (Exception e) {
                        }
                        break;
                    case 4:
                        // Shows the installed icon themes; the chosen one arrives in the listener
                        // as ITheme.ThemeData.
                        ITheme theme = new ITheme();
                        theme.setType();
                        theme.showLauncherListTheme(mLauncher, new ITheme.EventListener() {
                            @Override
                            public void event(Object obj) {
                                ITheme.ThemeData data = (ITheme.ThemeData) obj;
                                String packageName = data.getPackageName();
                                String appName = data.getAppName();
                                try {
                                    AnalyticsTracker.track(mLauncher, "Theme_EditIcon", appName + " " + packageName);
                                } catch (Exception ignore){}
                                // Choosing this launcher's own package does the same reset as
                                // position 0, including the delayed process kill.
                                if (packageName.equals(mLauncher.getPackageName())) {
                                    ContentValues values = new ContentValues();
                                    if (mItemInfo instanceof ShortcutInfo || mItemInfo instanceof AppInfo) {
                                        String packName = "";
                                        String clsName = "";
                                        ComponentName cname = mItemInfo.getIntent().getComponent();
                                        values.put("iconType", 0);
                                        LauncherModel.updateItemInDatabaseHelper(mLauncher, values, mItemInfo);
                                        if (cname != null) {
                                            packName = cname.getPackageName();
                                            clsName = cname.getClassName();
                                        }
                                        ChangeIconPreference.getInstance(mLauncher).removeValue(packName, clsName);
                                    } else if (mItemInfo instanceof FolderInfo) {
                                        values.put("iconType", 0);
                                        LauncherModel.updateItemInDatabaseHelper(mLauncher, values, mItemInfo);
                                    }
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                        }
                                    }, 200);
                                } else {
                                    // Any other theme opens ChangeIconSelectActivity with the
                                    // theme's package and app name, under request code 16.
                                    Intent i = new Intent(mLauncher, ChangeIconSelectActivity.class);
                                    i.putExtra("package_name", data.getPackageName());
                                    i.putExtra("app_name", data.getAppName());
                                    if (mLauncher instanceof Launcher) {
                                        mLauncher.startActivityForResult(i, 16);
                                    }
                                }
                            }
                        });
                        break;
                }
            }

        });
        dialog.show();
    }

    /**
     * Every row is the add_list_item layout used as a TextView.
     */
    private class SelectIconAdapter extends ArrayAdapter<String> {

        int mResId = R.layout.add_list_item;

        public SelectIconAdapter(Context context, List<String> data) {
            super(context, R.layout.add_list_item, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Reuses the recycled row when the list offers one, and inflates a new one otherwise.
            if (convertView == null) {
                view = layoutInflater.inflate(mResId, null);
            } else {
                view = convertView;
            }

            TextView desc = (TextView) view;
            if (desc != null) {
                desc.setText(getItem(position));
            }

            // Rows always get black text, whatever the dialog's theme.
            desc.setTextColor(0xff000000);
            return view;
        }
    }

    /**
     * Applies the confirmed name and the dialog's picture. Nothing happens unless the name or
     * picture changed or the drawer option is set, and a drawable without a bitmap aborts the
     * whole update.
     */
    public final void updateItemInfo(String name) {
        Bitmap bitmap = null;
        if (mItemInfo != null && (mTextChange || mIconChange || isApplyInDrawer)) {

            if (mItemInfo instanceof ShortcutInfo) {
                if (mIconChange || isApplyInDrawer) {
                    ShortcutInfo shortcutInfo = (ShortcutInfo) mItemInfo;
                    bitmap = ((BitmapDrawable) mIconView.getDrawable()).getBitmap();
                    if (bitmap == null) {
                        return;
                    }
                    // A mutable copy is set on the shortcut, so the item does not share the
                    // dialog's bitmap.
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    shortcutInfo.setIcon(bitmap);
                }
                // Everything after this, including the database write, happens only when the
                // edited view is a BubbleTextView.
                if (mView != null && mView instanceof BubbleTextView) {
                    mItemInfo.title = name;
                    ((BubbleTextView) mView).applyFromShortcutInfo((ShortcutInfo) mItemInfo, null);

                    String packageName = ((ShortcutInfo) mItemInfo).getPackageName();
                    String className = ((ShortcutInfo) mItemInfo).getClassName();
                    boolean isUpdate = ChangeIconPreference.getInstance(mLauncher).setValue(packageName,
                            className, name);
                    // A shortcut with an empty package and class still counts as updated when its
                    // data uri has this launcher's package as scheme or host, or has scheme tel;
                    // for example, a tel: shortcut with a new name gets its title written.
                    if (packageName.equals("") && className.equals("")) {
                        Uri uri = mItemInfo.getIntent().getData();
                        boolean notify = false;

                        if (uri != null) {
                            final String scheme = uri.getScheme();
                            final String host = uri.getHost();

                            if (TextUtils.equals(scheme,
                                    mLauncher.getPackageName()) || TextUtils.equals(host, mLauncher.getPackageName())) {
                                notify = true;
                            } else if (TextUtils.equals(scheme, "tel")) {
                                notify = true;
                            }
                        }
                        if (notify) {
                            isUpdate = true;
                        }
                    }
                    ContentValues values = new ContentValues();
                    // With the drawer option, the title is written even if it did not change.
                    if ((isUpdate && mTextChange) || isApplyInDrawer) {
                        values.put("title", name);
                    }
                    if ((isUpdate && mIconChange) || isApplyInDrawer) {
                        BitmapDrawable drawable = (BitmapDrawable) mIconView.getDrawable();
                        if (drawable != null) {
                            Bitmap iconBitmap = ((BitmapDrawable) mIconView.getDrawable()).getBitmap()
                                    .copy(Bitmap.Config.ARGB_8888, true);
                            // The picture is saved to the preference store only when applying to
                            // the drawer or editing from the drawer.
                            if (isApplyInDrawer || mState == Launcher.State.APPS_CUSTOMIZE) {
                                ChangeIconPreference.saveBmp(iconBitmap, packageName, className);
                            }
                            byte[] data = ItemInfo.flattenBitmap(iconBitmap);
                            // The drawer option, or a picture that cannot be flattened, writes
                            // iconType 0 to every workspace view of the same intent; otherwise the
                            // bytes go in with iconType 1 and customIcon is set.
                            if (isApplyInDrawer || data == null) {
                                values.put("iconType", 0);
                                Workspace workspace = mLauncher.mWorkspace;
                                if (workspace != null) {
                                    List<View> find = workspace.getViewForIntent(mItemInfo.getIntent());
                                    for (int i = 0; i < find.size(); i++) {
                                        try {
                                            ShortcutInfo info = (ShortcutInfo) find.get(i).getTag();
                                            LauncherModel.updateItemInDatabaseHelper(mLauncher, values, info);
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                               } else {
                                values.put("iconType", 1);
                                values.put("icon", data);
                                ((ShortcutInfo) mItemInfo).customIcon = true;
                            }
                        }
                    }
                    // The item's own row is updated even when values stayed empty.
                    LauncherModel.updateItemInDatabaseHelper(mLauncher, values, mItemInfo);
                    // The edited view stops being marked as an all-apps shortcut after the edit.
                    if (((BubbleTextView) mView).isAllAppsShortcut()) {
                        ((BubbleTextView) mView).setAllAppsShortcut(false, null);
                    }
                }
            } else if (mItemInfo instanceof AppInfo) {
                if (mIconChange || isApplyInDrawer) {
                    bitmap = ((BitmapDrawable) mIconView.getDrawable()).getBitmap();
                    if (bitmap == null) {
                        return;
                    }
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
                // For a drawer app, the copied bitmap is used only by the cache and view refresh
                // below; updateApp saves the dialog's picture itself.
                updateApp(((AppInfo) mItemInfo).componentName.getPackageName(), ((AppInfo) mItemInfo).componentName.getClassName(), name);
            }
            // cname is null for an intent without a component, and it is passed on to the cache
            // key and the drawer refresh as it is.
            ComponentName cname = mItemInfo.getIntent().getComponent();
            // When only the name changed, bitmap is still null here, and that null goes to the
            // icon cache and to every workspace view for the same intent.
            if ((isApplyInDrawer && mItemInfo instanceof ShortcutInfo) || 
                    mItemInfo instanceof AppInfo) {
                mIconCache.resetComponentNameCache(new ComponentKey(cname, UserHandleCompat.myUserHandle()),
                        bitmap, name);
                Workspace workspace = mLauncher.mWorkspace;
                if (workspace != null) {
                    List<View> find = workspace.getViewForIntent(mItemInfo.getIntent());
                    for (int i = 0; i < find.size(); i++) {
                        if (find.get(i) != null
                                && find.get(i) instanceof BubbleTextView) {
                            ((BubbleTextView) find.get(i)).resetShortcutIconAndName(bitmap, name);
                        }
                    }
                }
            }

            // The drawer entry is reset and redrawn when applying to the drawer or when the edit
            // started in the drawer.
            if (isApplyInDrawer || mState == Launcher.State.APPS_CUSTOMIZE) {
                mLauncher.mAppsCustomizeContent.resetComponentNameAppInfo(cname, bitmap, name);
                mLauncher.mAppsCustomizeContent.refreshAppsView();
            }

        }

    }

}
