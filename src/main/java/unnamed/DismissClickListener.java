/*
 * Closes the sequence's popup; used on the showcase button before start and after the last step.
 */
package unnamed;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

  final ShowcaseSequence tour;

  DismissClickListener(ShowcaseSequence tour) {
    this.tour = tour;
  }

  @Override
  public void onClick(View v) {
    tour.dismissPopup();
  }
}
