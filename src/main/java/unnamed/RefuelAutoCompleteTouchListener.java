/*
 * Touch handler for refuel auto-complete fields. It requests suggestions for the field's Integer
 * tag, shows the drop-down and focuses the field.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.telrilia.app.forsythia.app.refuel.RefuelFragment;

public class RefuelAutoCompleteTouchListener implements View.OnTouchListener {
    final RefuelFragment fragment;

    public RefuelAutoCompleteTouchListener(RefuelFragment refuelFragment) {
        fragment = refuelFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The view must be an AutoCompleteTextView with an Integer tag, or these casts throw.
        RefuelFragment.onSuggestionRequested(this.fragment, ((Integer) view.getTag()).intValue());
        ((AutoCompleteTextView) view).showDropDown();
        ((AutoCompleteTextView) view).requestFocus();
        // false leaves the touch for the field's own handling.
        return false;
    }
}
