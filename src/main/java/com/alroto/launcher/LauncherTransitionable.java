package com.alroto.launcher;

/**
 * A view told about each step of the change between the home screen and the app drawer.
 */
public interface LauncherTransitionable {
    void onLauncherTransitionPrepare(Launcher l, boolean animated, boolean toWorkspace);

    void onLauncherTransitionStart(Launcher l, boolean animated);

    void onLauncherTransitionStep(float t);

    void onLauncherTransitionEnd(Launcher l, boolean animated, boolean toWorkspace);
}
