/*
 * Screen-position helpers for views that return coordinates as an x, y pair of ints.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public class ViewUtil {

	public static int[] getScreenLocation(View view) {
		int[] location = new int[2];

		view.getLocationOnScreen(location);

		return location;
	}

	/**
	 * Gives the center of the view's visible area in global coordinates; a null view gives 0, 0.
	 */
	public static int[] getCenterOnScreen(View view) {
		int[] center = new int[2];

		if (view != null) {
			Rect bounds = new Rect();
			view.getGlobalVisibleRect(bounds);

			center[0] = bounds.centerX();
			center[1] = bounds.centerY();

			// Only an exact 0, 0 center triggers the fallback.
			if (center[0] == 0 && center[1] == 0) {
				// Fall back to the top-left of the view on screen
				view.getLocationOnScreen(center);
			}
		}

		return center;
	}
}
