/*
 * Selects background style 1: it stores 1 under "sidebar_background_style" through the view's
 * shared editor and highlights the left image, matching what BackgroundStyleView's constructor
 * draws for a stored 1.
 */
package com.welrovan.sidebar.view;

import android.view.View;

import com.welrovan.sidebar.DrawableIds;

final class StyleOneClickListener implements View.OnClickListener {
   final BackgroundStyleView styleView;

   StyleOneClickListener(BackgroundStyleView styleView) {
      this.styleView = styleView;
   }

   @Override
   public final void onClick(View view) {
      this.styleView.prefsEditor.putInt("sidebar_background_style", 1).commit();
      this.styleView.leftImage.setBackgroundDrawable(this.styleView.context.getResources().getDrawable(DrawableIds.styleSelected));
      this.styleView.rightImage.setBackgroundDrawable(this.styleView.context.getResources().getDrawable(DrawableIds.styleUnselected));
   }
}
