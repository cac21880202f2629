/*
 * A click handler that closes the search bar, then reports the closing to the controller's
 * listener with the clicked view.
 */
package unnamed;

import android.view.View;

import com.telrilia.view.layout.SearchBarController;

public class SearchClickListener implements View.OnClickListener {
	final SearchBarController controller;

	public SearchClickListener(SearchBarController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
        controller.closeSearchBar();

		// Send callback to the close search bar action
		SearchBarController.getSearchBarListener(controller).onSearchClosed(v);
	}
}
