/*
 * Blocks clicks on a view and re-enables them 300 ms later.
 */
package unnamed;

import android.view.View;

public class ClickTracker {

    public static void disableClickBriefly(final View v) {
        v.setClickable(false);
        v.postDelayed(new ClickableRestorer(v), 300);
    }
}
