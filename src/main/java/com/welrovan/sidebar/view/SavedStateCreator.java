/*
 * Parcelable creator that rebuilds SwitchButton$SavedState objects from a parcel and makes arrays
 * of them when the platform unparcels.
 */
package com.welrovan.sidebar.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      return new SwitchButton$SavedState(parcel);
   }

   @Override
   public final Object[] newArray(int size) {
      return new SwitchButton$SavedState[size];
   }
}
