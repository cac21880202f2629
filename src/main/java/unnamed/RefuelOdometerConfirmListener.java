/*
 * Positive answer to the odometer warning: saves the refuel through RefuelFragment.onSaveClicked
 * anyway.
 */
package unnamed;

import android.content.DialogInterface;

import com.telrilia.app.forsythia.app.refuel.RefuelFragment;

class RefuelOdometerConfirmListener implements DialogInterface.OnClickListener {
    final RefuelSubmitClickListener submitListener;

    RefuelOdometerConfirmListener(RefuelSubmitClickListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        RefuelFragment.onSaveClicked(submitListener.fragment);
    }
}
