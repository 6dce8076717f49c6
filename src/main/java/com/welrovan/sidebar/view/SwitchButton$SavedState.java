/*
 * Carries a SwitchButton's checked flag through a Parcel after the base view state, written as 1
 * or 0; the Parcel constructor must read the values in the same order writeToParcel wrote them.
 */
package com.welrovan.sidebar.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * A SwitchButton's saved on/off state.
 */
public class SwitchButton$SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator CREATOR = new SavedStateCreator();
    boolean checked;

    SwitchButton$SavedState(Parcelable superState) {
        super(superState);
    }

    SwitchButton$SavedState(Parcel in) {
        super(in);
        // Any nonzero int reads as checked, matching the 1 that writeToParcel writes for true.
        checked = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(checked ? 1 : 0);
    }
}
