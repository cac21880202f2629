/*
 * A text watcher that forwards edits of the search field to the controller's listener and skips
 * text equal to what is already stored.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.telrilia.view.layout.SearchBarController;

public class SearchTextWatcher implements TextWatcher {
    final SearchBarController controller;

    public SearchTextWatcher(SearchBarController controller) {
        this.controller = controller;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();

        // The stored text must be non-null. The listener sees the new text before the controller
        // stores it, so the listener can still read the previous search text.
        if (!SearchBarController.getSearchText(controller).equals(text)) {
            SearchBarController.getSearchBarListener(controller).onSearchTextChanged(text);
            SearchBarController.setSearchText(controller, text);
        }
    }
}
