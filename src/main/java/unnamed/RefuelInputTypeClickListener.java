/*
 * Refuel screen button that offers a two-entry list, price label then liter label, to choose the
 * input type. The choice goes to the fragment's dialog click listener.
 */
package unnamed;

import android.view.View;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.refuel.RefuelFragment;

public class RefuelInputTypeClickListener implements View.OnClickListener {
    final RefuelFragment fragment;

    public RefuelInputTypeClickListener(RefuelFragment refuelFragment) {
        fragment = refuelFragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.disableClickBriefly(view);
        // The order here sets the indices: 0 is the price entry and 1 is the liter entry.
        String[] options = new String[]{fragment.getString(R.string.labelRefuelPrice), fragment.getString(R.string.labelRefuelLiter)};
        ConfirmDialog.showListDialog(fragment.getActivity(), fragment.getString(R.string.messageRefuelInputType), options, RefuelFragment.getDialogClickListener(fragment));
    }
}
