/*
 * Runs a guided tour in a full-screen popup: steps are queued as targets with messages, then start
 * shows the popup and after a delay moves an animated cursor to each target in turn. Steps live in
 * parallel lists indexed by currentStep, and the popup's button closes the popup before start and
 * after the final step, advancing the tour in between.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;

import java.util.LinkedList;
import java.util.List;

// シークエンス形式でセットされたショーケースを表示する
public class ShowcaseSequence {

  // ターゲットとなる画面要素
  private List<View> targetViews = new LinkedList<View>();
  // ターゲットとなる絶対位置
  private List<int[]> fixedLocations = new LinkedList<int[]>();
  // ショーケースメッセージ
  private List<String> messages = new LinkedList<String>();
  private int currentStep = 0;
  /**
   * Package-visible so ShowcaseAnimationListener can load its fade animation and show the message
   * label.
   */
  Context context;

  private PopupWindow popup;
  private ImageView cursor;
  private Button nextButton;
  TextView messageLabel;

  public ShowcaseSequence(Context context) {
    this.context = context;
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View v = inflater.inflate(R.layout.showcase_layout, null, false);
    cursor = (ImageView) v.findViewById(R.id.img_cursor);
    nextButton = (Button) v.findViewById(R.id.btn_next);
    nextButton.setOnClickListener(createDismissListener());
    messageLabel = (TextView) v.findViewById(R.id.label_message);
    popup = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  public void addTarget(View parent, int targetId, int messageId) {
    targetViews.add(parent.findViewById(targetId));
    messages.add(context.getString(messageId));
  }

  public void addFixedTarget(int[] location, int messageId) {
    // A null view marks a fixed step. fixedLocations is indexed by step number, so fixed targets are
    // only looked up correctly when they come before any view targets.
    targetViews.add(null);
    fixedLocations.add(location);
    messages.add(context.getString(messageId));
  }

  public void start(View parent) {
    // Steps must be added before start: the posted task reads step 0, and with no steps that
    // lookup throws.
    showPopup(parent);
    currentStep = 0;
    // Replaces the close handler set in the constructor, so the button advances until the last
    // step swaps it back.
    nextButton.setOnClickListener(createNextListener());
    // 0.5秒後に最初のターゲットに移動する
    parent.postDelayed(new ShowcaseStartTask(this), 500L);
  }

  final void showCurrentStep() {
    int[] location;
    View nextTarget = targetViews.get(currentStep);

    if (nextTarget != null) {
      location = ViewUtil.getCenterOnScreen(nextTarget);
    } else {
      // ターゲットが指定されていない場合、絶対位置を取得する
      location = fixedLocations.get(currentStep);
    }
    setMessage(messages.get(currentStep));
    // 対象にマウスカーソルを移動する
    moveCursor(location[0], location[1]);
    currentStep++;
    // After the last step the button closes the popup instead, so advancing never reads past the
    // end of the lists.
    if (currentStep >= targetViews.size()) {
      nextButton.setOnClickListener(createDismissListener());
    }
  }

  // ショーケースガイドを表示する
  public void showPopup(View parent) {
    popup.showAtLocation(parent.getRootView(), Gravity.NO_GRAVITY, 0, 0);
  }

  // マウスカーソルを指定した場所に移動する
  public void moveCursor(int toLeft, int toTop) {
    // 移動中の文言は表示しない
    messageLabel.setVisibility(View.INVISIBLE);
    // The cursor must sit in a RelativeLayout; its margins are its position, so the target point
    // lands at its top-left corner.
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cursor.getLayoutParams();
    int fromLeft = params.leftMargin;
    int fromTop = params.topMargin;
    // マウスを動かす
    params.leftMargin = toLeft;
    params.topMargin = toTop;
    cursor.setLayoutParams(params);
    // 前の位置から指定した座標まで1.0秒でアニメーションする
    TranslateAnimation animation = new TranslateAnimation(fromLeft - toLeft, 0f, fromTop - toTop, 0f);
    animation.setDuration(1000L);
    animation.setAnimationListener(new ShowcaseAnimationListener(this));
    cursor.startAnimation(animation);
  }

  public void setCursorBackground(int resId) {
    cursor.setBackgroundResource(resId);
  }

  public void dismissPopup() {
    popup.dismiss();
  }

  public void setMessage(String message) {
    messageLabel.setText(message);
  }

  private View.OnClickListener createNextListener() {
    return new NextClickListener(this);
  }

  private View.OnClickListener createDismissListener() {
    return new DismissClickListener(this);
  }
}
