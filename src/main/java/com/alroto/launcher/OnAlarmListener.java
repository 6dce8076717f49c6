/*
 * Declares a single no-argument callback method, onAlarm.
 */
package com.alroto.launcher;

interface OnAlarmListener {
    void onAlarm();
}
