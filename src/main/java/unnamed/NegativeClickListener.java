/*
 * Dismisses the dialog, which also hides the keyboard, then runs its negative listener if one is
 * set.
 */
package unnamed;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {

  final BaseDialog dialog;

  NegativeClickListener(BaseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    if (dialog.negativeListener != null) {
      dialog.negativeListener.onClick(v);
    }
  }
}
