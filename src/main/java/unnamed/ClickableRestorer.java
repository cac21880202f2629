/*
 * A posted runnable that turns a view's clickability back on.
 */
package unnamed;

import android.view.View;

class ClickableRestorer implements Runnable {

    private final View view;

    ClickableRestorer(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Does nothing when it was built with a null view.
        if (view != null) {
            view.setClickable(true);
        }
    }
}
