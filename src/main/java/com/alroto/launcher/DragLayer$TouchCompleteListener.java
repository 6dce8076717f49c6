package com.alroto.launcher;

/**
 * Told once when the touch that registered it ends, wherever the up event went.
 */
public interface DragLayer$TouchCompleteListener {
    void onTouchComplete();
}
