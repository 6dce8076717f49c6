/*
 * Acts on the folder's drop-down menu by item id: 0 adds apps, 1 sorts, 2 handles the cover or
 * recommendations, and 3 picks the background color. Ids 0 and 2 are gated by a pro unlock check.
 * For a locked feature, showPremiumDialog runs because the || short-circuits, and the action goes
 * ahead only if the dialog returns false. Any other id does nothing.
 */
package com.alroto.launcher;

import com.android.colorpicker.ColorPickerPreference;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.AppUtil;
import com.alroto.launcher.util.UIUtil;
import com.alroto.launcher.widget.SimpleDropDownAdapter;
import com.alroto.launcher.widget.SimpleSpinner;
import com.s8.advertising.ProFeatureManager;

import java.util.Set;

final class FolderMenuListener implements SimpleSpinner.OnDropDownListener {
    final Folder folder;

    FolderMenuListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item) {
        switch (item.id) {
            case 0:
                if (ProFeatureManager.isUnlocked(this.folder.mLauncher, "pref_folder_mult_add") || !AppUtil.showPremiumDialog(this.folder.mLauncher, "pref_folder_mult_add")) {
                    // When the desktop is locked and not unlocked, the lock dialog is shown
                    // instead of the add-apps request. The analytics event is still sent.
                    if (SettingData.getDesktopLockDesktop(this.folder.mLauncher) && !SettingData.getDesktopUnLockDesktop(this.folder.mLauncher)) {
                        UIUtil.showDesktopLockDialog(this.folder.mLauncher, this.folder.mLauncher.isAlreadyOpenLockDialog);
                        LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", this.folder.mLauncher);
                        return;
                    }
                    LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", this.folder.mLauncher);
                    this.folder.mLauncher.requestAddAppsToFolder(this.folder.mInfo);
                    return;
                }
                return;
            case 1:
                // The folder id is stored as its decimal string in the sort set; a set already
                // holding it is not written back.
                Set<String> folderSortSet = SettingData.getFolderSortSet(this.folder.mLauncher);
                if (!folderSortSet.contains(this.folder.mInfo.id + "")) {
                    folderSortSet.add(this.folder.mInfo.id + "");
                    SettingData.setFolderSortSet(this.folder.mLauncher, folderSortSet);
                }
                // Contents are moved into reading order first. The layout is then marked dirty and
                // reverted, the items are flagged invalid, and the new positions are saved in one
                // batch.
                this.folder.placeInReadingOrder(this.folder.mInfo.contents);
                this.folder.mContent.setItemPlacementDirty(true);
                this.folder.mContent.revertState();
                this.folder.mItemsInvalidated = true;
                this.folder.updateItemLocationsInDatabaseBatch();
                return;
            case 2:
                // Game boost folders open the recommendation dialog instead of toggling the cover,
                // and they still reach the preview reset below.
                if (this.folder.mInfo.isGameboostfolder) {
                    this.folder.onGameFolderRecommendDialog();
                } else if (!this.folder.mInfo.isMakefolder) {
                    // Turning the cover mode back on removes the ":id;" entry from the make-cover
                    // key and redraws the icon's preview background.
                    this.folder.mInfo.isMakefolder = true;
                    FolderInfo.removeMakeCoverKey(this.folder.mLauncher, this.folder.mInfo.id);
                    this.folder.mFolderIcon.setPreviewBackground(this.folder.mInfo);
                } else if (ProFeatureManager.isUnlocked(this.folder.mLauncher, "pref_folder_make_folder") || !AppUtil.showPremiumDialog(this.folder.mLauncher, "pref_folder_make_folder")) {
                    LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Make cover", this.folder.mLauncher);
                    this.folder.mInfo.isMakefolder = false;
                    Launcher localLauncher = this.folder.mLauncher;
                    long id = this.folder.mInfo.id;
                    // Unlike addToolboxFolderKey, this append does not check whether ":id;" is
                    // already present.
                    SettingData.setFolderMakeCoverKey(localLauncher, SettingData.getFolderMakeCoverKey(localLauncher) + ":" + id + ";");
                } else {
                    // Refusing the premium dialog returns before the preview provider is reset.
                    return;
                }
                this.folder.mFolderIcon.resetPreviewProvider();
                return;
            case 3:
                ColorPickerPreference pref = new ColorPickerPreference(this.folder.mLauncher);
                // The picker is bound to the "pref_folder_background_color" key and starts from
                // the stored folder color. A change is handled by FolderColorChangeListener.
                pref.setKey("pref_folder_background_color");
                pref.b();
                pref.a(false);
                pref.a(SettingData.getFolderBackgroundColor(this.folder.mLauncher));
                pref.a();
                pref.setOnPreferenceChangeListener(new FolderColorChangeListener(this));
                return;
            default:
                return;
        }
    }
}
