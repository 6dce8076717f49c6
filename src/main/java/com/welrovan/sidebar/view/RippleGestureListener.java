/*
 * Handles gestures for a RippleView. A long press animates a ripple from the event and sends a
 * click through RippleView.sendClick with true, while both tap callbacks only report the event as
 * consumed.
 */
package com.welrovan.sidebar.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {
   final RippleView rippleView;

   RippleGestureListener(RippleView rippleView) {
      this.rippleView = rippleView;
   }

   @Override
   public final void onLongPress(MotionEvent event) {
      super.onLongPress(event);
      this.rippleView.animateRipple(event);
      RippleView.sendClick(this.rippleView, true);
   }

   @Override
   public final boolean onSingleTapConfirmed(MotionEvent event) {
      return true;
   }

   @Override
   public final boolean onSingleTapUp(MotionEvent event) {
      return true;
   }
}
