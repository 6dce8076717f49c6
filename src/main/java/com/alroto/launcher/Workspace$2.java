package com.alroto.launcher;

final class Workspace$2 implements Runnable {
    final Workspace this$0;

    Workspace$2(Workspace workspace) {
        this$0 = workspace;
    }

    public final void run() {
        // The extra empty screen is added only while a drag is happening, and never in OVERVIEW
        // state.
        if ((this$0.mIsDragOccuring) && (this$0.mState != Workspace$State.OVERVIEW)) {
            this$0.addExtraEmptyScreenOnDrag();
        }
    }
}
