/*
 * Click handler that dismisses the dialog it was built with, whatever view it is attached to.
 */
package com.alroto.launcher;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener
  implements View.OnClickListener
{
  final Dialog dialog;
  
  DismissDialogClickListener(Dialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
