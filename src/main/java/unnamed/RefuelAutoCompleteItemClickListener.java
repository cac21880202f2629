/*
 * Suggestion-click handler for an input on the refuel screen. It refocuses the input. For an
 * auto-complete field it also tells the fragment which field, by its Integer tag, wants
 * suggestions and reopens the drop-down.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.telrilia.app.forsythia.app.refuel.RefuelFragment;

public class RefuelAutoCompleteItemClickListener implements AdapterView.OnItemClickListener {
    final RefuelFragment fragment;
    private final EditText input;

    public RefuelAutoCompleteItemClickListener(RefuelFragment refuelFragment, EditText editText) {
        fragment = refuelFragment;
        input = editText;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        input.requestFocus();
        // Plain EditText inputs only regain focus.
        if (input instanceof AutoCompleteTextView) {
            // The tag must be an Integer identifying the field, or the cast throws.
            RefuelFragment.onSuggestionRequested(fragment, ((Integer) input.getTag()).intValue());
            ((AutoCompleteTextView) input).showDropDown();
        }
    }
}
