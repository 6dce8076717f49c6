/*
 * Toggles the folder action menu's drop-down list once the ripple on its button finishes, so the
 * list appears after the touch feedback.
 */
package com.alroto.launcher;

import com.s8.ripple.layout.RippleCompleteListener;

final class FolderMenuRippleListener implements RippleCompleteListener {
    final Folder folder;

    FolderMenuRippleListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onComplete() {
        this.folder.mActionMenu.toggleDropDownList(this.folder.mActionMenu);
    }
}
