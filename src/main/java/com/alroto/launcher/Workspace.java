package com.alroto.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.note8edge.note8launcher.galaxynote.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home screen: a paged view of CellLayout screens, each known by its screen id.
 */
public class Workspace extends PagedView {
    public Launcher mLauncher;
    private final HashMap<Long, CellLayout> mWorkspaceScreens = new HashMap<Long, CellLayout>();
    private final ArrayList<Long> mScreenOrder = new ArrayList<Long>();

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
    }

    /**
     * Adds an empty screen with the given id after the others.
     */
    CellLayout insertNewWorkspaceScreen(long screenId) {
        CellLayout screen = (CellLayout) LayoutInflater.from(getContext()).inflate(R.layout.workspace_screen, this, false);
        mWorkspaceScreens.put(screenId, screen);
        mScreenOrder.add(screenId);
        addView(screen);
        return screen;
    }
}
