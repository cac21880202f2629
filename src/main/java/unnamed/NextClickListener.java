/*
 * Advances the showcase one step; start installs it until the last step replaces it.
 */
package unnamed;

import android.view.View;

class NextClickListener implements View.OnClickListener {

  final ShowcaseSequence tour;

  NextClickListener(ShowcaseSequence tour) {
    this.tour = tour;
  }

  @Override
  public void onClick(View v) {
    tour.showCurrentStep();
  }
}
