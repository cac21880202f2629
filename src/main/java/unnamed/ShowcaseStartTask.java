/*
 * Posted by ShowcaseSequence.start to show the first step after the delay.
 */
package unnamed;

class ShowcaseStartTask implements Runnable {

  final ShowcaseSequence tour;

  ShowcaseStartTask(ShowcaseSequence tour) {
    this.tour = tour;
  }

  @Override
  public void run() {
    tour.showCurrentStep();
  }
}
