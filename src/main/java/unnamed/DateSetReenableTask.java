/*
 * Posted 100 ms after a date is set, this task re-enables the listener so that later picks are
 * accepted again.
 */
package unnamed;

class DateSetReenableTask implements Runnable {
    final DateSetListener listener;

    DateSetReenableTask(DateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.enabled = true;
    }
}
