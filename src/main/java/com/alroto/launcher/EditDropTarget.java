package com.alroto.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.note8edge.note8launcher.galaxynote.R;

/**
 * Drop target for the edit bar: dropping an app or shortcut here opens its edit-icon dialog, but
 * the drop itself is never accepted.
 */
public class EditDropTarget extends ButtonDropTarget {

    private TransitionDrawable mDrawable;
    private ColorStateList mOriginalTextColor;
    public EditDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDragEnd() {
        super.onDragEnd();
        mActive = false;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        if (d.dragInfo instanceof AppInfo
                || d.dragInfo instanceof ShortcutInfo) {
            // Only apps and shortcuts open the dialog; other dragged items get nothing.
            // The drawer drags a shortcut made from its app: the edit goes to the app itself.
            ItemInfo item = (ItemInfo) d.dragInfo;
            for (Object app : ((LauncherApplication) mLauncher.getApplication()).getAllApps()) {
                if (((AppInfo) app).componentName.equals(item.getIntent().getComponent())) {
                    item = (AppInfo) app;
                }
            }
            mLauncher.createEditItemInfo(null, Launcher.State.APPS_CUSTOMIZE)
                    .showEditIconDialog(item);
        }
        // Returning false rejects the drop; the flag is cleared so drag-view cleanup does not wait
        // for a post-drop animation.
        d.deferDragViewCleanupPostAnimation = false;
		return false;
    }

    @Override
    public void onDragEnter(DragObject d) {
        super.onDragEnter(d);
        if (mDrawable != null) {
            mDrawable.startTransition(mTransitionDuration);
        }
        setTextColor(mHoverColor);
    }

    @Override
    public void onDragExit(DragObject d) {
        super.onDragExit(d);
        // After a completed drop the hover look stays; only a drag that leaves without dropping
        // restores the drawable and color.
        if (!d.dragComplete) {
            if (mDrawable != null) {
                mDrawable.resetTransition();
            }
            setTextColor(mOriginalTextColor);
        }
    }

    @Override
    public void onDragStart(DragSource source, Object info) {
        // Active only for drags from AppsCustomizePagedView; the whole parent row is hidden
        // otherwise.
        mActive = (source instanceof AppsCustomizePagedView);

        if (mDrawable != null) {
            mDrawable.resetTransition();
        }
        setTextColor(mOriginalTextColor);

        if (getParent() != null) {
            ((ViewGroup) getParent()).setVisibility(mActive ? View.VISIBLE
                    : View.GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Saved before any hover tint is applied, so exit and start can restore it.
        mOriginalTextColor = getTextColors();
        mHoverColor = getResources().getColor(R.color.edit_target_hover_tint);
        // Throws if the current drawable is not a TransitionDrawable; null just skips the
        // transitions.
        mDrawable = (TransitionDrawable) getCurrentDrawable();
        if (mDrawable != null) {
            mDrawable.setCrossFadeEnabled(true);
        }
        //if the screen is small and current orientation is landscape mode, hide the label
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE 
        		&& !LauncherAppState.getInstance().isScreenLarge())
        {
        	// Only the label is cleared; the icon stays.
        	setText("");
        }
    }
}
