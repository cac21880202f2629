/*
 * Listens to the cursor's move animation; when it ends, the message that moveCursor hid is shown
 * again with a one-second fade-in, while start and repeat events are ignored. It reads the
 * sequence's package-visible context and message label.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ShowcaseAnimationListener implements Animation.AnimationListener {

  final ShowcaseSequence tour;

  ShowcaseAnimationListener(ShowcaseSequence tour) {
    this.tour = tour;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // アニメーション終了後、文言を表示する
    tour.messageLabel.setVisibility(View.VISIBLE);
    Animation anim = AnimationUtils.loadAnimation(tour.context, android.R.anim.fade_in);
    anim.setDuration(1000L);
    tour.messageLabel.startAnimation(anim);
  }
}
