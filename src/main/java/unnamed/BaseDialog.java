/*
 * Builds a title-less dialog on a shared layout with a replaceable body, a title, a positive
 * button wired at construction and a negative button shown on demand. Click handling lives in
 * PositiveClickListener and NegativeClickListener, which read this dialog's package-private flag
 * and listener fields at click time, so the setters only store state. Every dismissal first hides
 * the soft keyboard.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;

public class BaseDialog extends Dialog {

  private Button positiveButton;
  private Button negativeButton;
  /**
   * Read by PositiveClickListener on each click; when false the positive button runs its listener
   * and leaves the dialog open.
   */
  boolean dismissOnClick = true;
  View.OnClickListener positiveListener;
  View.OnClickListener negativeListener;

  public BaseDialog(Context context) {
    super(context);
    // Window features must be requested before setContentView below, because Android rejects them
    // once content exists.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = getWindow();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setContentView(R.layout.dialog_basic_layout);
    positiveButton = (Button) findViewById(R.id.btn_positive);
    positiveButton.setOnClickListener(createPositiveHandler());
  }

  public void setBodyView(int bodyViewId) {
    View v = inflateBody(bodyViewId);
    LinearLayout container = getBodyLayout();
    // The body holds one view at a time, so a subclass that placed its own views in the body loses
    // them here.
    container.removeAllViewsInLayout();
    container.addView(v);
  }

  public void setTitleText(String text) {
    TextView titleView = (TextView) findViewById(R.id.label_dialog_title);
    titleView.setText(text);
  }

  public void setPositiveText(String text) {
    positiveButton.setText(text);
  }

  // ボタンを押した際に特別なアクションを実行する場合
  // ボタンを押下した後、ダイアログを閉じるかどうかは選択する
  public void setPositiveAction(
      View.OnClickListener action, boolean isDismiss) {
    dismissOnClick = isDismiss;
    setPositiveListener(action);
  }

  // ボタンを押した際に特別なアクションを実行する場合
  public void setPositiveListener(View.OnClickListener listener) {
    positiveListener = listener;
  }

  public void setPositiveVisibility(int visibility) {
    negativeButton = (Button) findViewById(R.id.btn_positive);
    negativeButton.setVisibility(visibility);
  }

  public void setNegativeText(String text) {
    negativeButton = (Button) findViewById(R.id.btn_negative);
    negativeButton.setVisibility(View.VISIBLE);
    negativeButton.setText(text);
  }

  // ボタンを押した際にダイアログを閉じて、その後特別なアクションを実行する場合
  public void setNegativeListener(View.OnClickListener listener) {
    negativeButton = (Button) findViewById(R.id.btn_negative);
    negativeButton.setVisibility(View.VISIBLE);
    // The negative button gets its click handler only here, so setNegativeText alone shows a
    // button this class does not handle.
    negativeButton.setOnClickListener(createNegativeHandler());
    negativeListener = listener;
  }

  private View.OnClickListener createPositiveHandler() {
    return new PositiveClickListener(this);
  }

  private View.OnClickListener createNegativeHandler() {
    return new NegativeClickListener(this);
  }

  protected LinearLayout getBodyLayout() {
    return (LinearLayout) findViewById(R.id.dialog_body);
  }

  protected View inflateBody(int resId) {
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    return inflater.inflate(resId, null);
  }

  public void hideKeyboard() {
    if (getCurrentFocus() != null) {
      KeyboardHelper.hideKeyboard(getContext(), getCurrentFocus());
    }
  }

  @Override
  public void dismiss() {
    // The keyboard is hidden while the focused view is still attached, before the window goes
    // away.
    hideKeyboard();
    super.dismiss();
  }
}
