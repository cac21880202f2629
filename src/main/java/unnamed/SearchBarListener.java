package unnamed;

import android.view.View;

/**
 * A callback base with empty defaults, so subclasses override only the events they need.
 */
public abstract class SearchBarListener {
    public void onSearchTextChanged(String searchText) {};
    public void onSearchOpened(View searchButton) {};
	public void onSearchClosed(View searchButton)  {};
}
