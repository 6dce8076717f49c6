/*
 * Selects background style 2: it stores 2 under "sidebar_background_style" through the view's
 * shared editor and highlights the right image, matching what BackgroundStyleView's constructor
 * draws for a stored 2.
 */
package com.welrovan.sidebar.view;

import android.view.View;

import com.welrovan.sidebar.DrawableIds;

final class StyleTwoClickListener implements View.OnClickListener {
   final BackgroundStyleView styleView;

   StyleTwoClickListener(BackgroundStyleView styleView) {
      this.styleView = styleView;
   }

   @Override
   public final void onClick(View view) {
      this.styleView.prefsEditor.putInt("sidebar_background_style", 2).commit();
      this.styleView.leftImage.setBackgroundDrawable(this.styleView.context.getResources().getDrawable(DrawableIds.styleUnselected));
      this.styleView.rightImage.setBackgroundDrawable(this.styleView.context.getResources().getDrawable(DrawableIds.styleSelected));
   }
}
