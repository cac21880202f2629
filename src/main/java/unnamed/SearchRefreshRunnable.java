package unnamed;

import com.telrilia.view.layout.SearchBarController;

public class SearchRefreshRunnable implements Runnable {
	final SearchBarController controller;

	public SearchRefreshRunnable(SearchBarController controller) {
		this.controller = controller;
	}

	/**
	 * Notify the adapter that its data has changed
	 */
	@Override
	public void run() {
		// Redraws the search results list, so it must run on the UI thread.
		SearchBarController.getAdapter(controller).notifyDataSetChanged();
	}
}
