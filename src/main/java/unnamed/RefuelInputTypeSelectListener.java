/*
 * Handles the refuel input-type choice. It logs the index, then for 0 or 1 shows the matching
 * explanation alert and updates the fragment's unit for the car to that index.
 */
package unnamed;

import android.content.DialogInterface;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.refuel.RefuelFragment;

public class RefuelInputTypeSelectListener implements DialogInterface.OnClickListener {
    final RefuelFragment fragment;

    public RefuelInputTypeSelectListener(RefuelFragment refuelFragment) {
        fragment = refuelFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int type) {
        // The event is logged before the switch, so any index is recorded, even ones ignored
        // below.
        Analytics.logEvent("refuelInputType", String.valueOf(type), type);
        switch (type) {
            case 0:
                ConfirmDialog.showAlert(fragment.getActivity(), fragment.getString(R.string.messageRefuelInputType1));
                fragment.updateUnit(RefuelFragment.getCar(fragment), 0, fragment.getView());
                return;
            case 1:
                ConfirmDialog.showAlert(fragment.getActivity(), fragment.getString(R.string.messageRefuelInputType2));
                fragment.updateUnit(RefuelFragment.getCar(fragment), 1, fragment.getView());
                return;
            // Indices other than 0 and 1 change nothing.
            default:
                return;
        }
    }
}
