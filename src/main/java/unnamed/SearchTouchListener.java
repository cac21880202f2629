package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.telrilia.view.layout.SearchBarController;

public class SearchTouchListener implements View.OnTouchListener {
	final SearchBarController controller;

	public SearchTouchListener(SearchBarController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Acts only when the finger lifts.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			SearchBarController.setSearchActive(controller, true);

			// Show the cancel button on search
			SearchBarController.getCancelButton(controller).setVisibility(
					View.VISIBLE);

			// Display the keyboard for the search term
			controller.showKeyboard();

			// Send callback to the open search bar action
			SearchBarController.getSearchBarListener(controller).onSearchOpened(v);
		}
		// Returns false so the view still handles the touch itself, such as focus and cursor
		// placement.
		return false;
	}
}
