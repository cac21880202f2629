/*
 * Dismisses the dialog only when dismissOnClick is true, then calls its positive listener if one
 * is set.
 */
package unnamed;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {

  final BaseDialog dialog;

  PositiveClickListener(BaseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    
    if (dialog.dismissOnClick) {
      dialog.dismiss();
    }
    if (dialog.positiveListener != null) {
      dialog.positiveListener.onClick(v);
    }
  }
}
