/*
 * After a folder closes, clears the folder leave-behind on the owning CellLayout, removes the
 * folder icon image from the drag layer and shows the folder icon again.
 */
package com.alroto.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class FolderCloseAnimatorListener extends AnimatorListenerAdapter
{
	final Launcher launcher;

	final ViewGroup container;
	final FolderIcon folderIcon;

	FolderCloseAnimatorListener(Launcher l, ViewGroup c, FolderIcon fi)
	{
		launcher = l;
		container = c;
		folderIcon = fi;
	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		// A null container skips all cleanup, so the icon image stays in the drag layer.
		if (container != null)
		{
			if (container instanceof CellLayout)
			{
				((CellLayout) container).clearFolderLeaveBehind();
			} else
			{
				// A container that is not a CellLayout is taken to sit two levels below one, so
				// its grandparent is checked.
				ViewGroup folder = (ViewGroup) container.getParent()
						.getParent();
				if (folder != null && folder instanceof CellLayout)
				{
					((CellLayout) folder).clearFolderLeaveBehind();
				}
			}
			launcher.mDragLayer.removeView(launcher.mFolderIconImageView);
			folderIcon.setVisibility(View.VISIBLE);
		}
	}
}
