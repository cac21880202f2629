/*
 * Submit handler for the refuel screen. It validates price per liter, total price and mileage. A
 * new refuel whose mileage is below the last refuel's, while dated after it, first needs the
 * user's confirmation. Editing an existing refuel updates it without that check.
 */
package unnamed;

import android.view.View;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.refuel.RefuelFragment;
import com.telrilia.app.forsythia.app.refuel.RefuelFragmentValidation;
import com.telrilia.app.forsythia.app.statistics.dto.Refuel;

import java.util.Calendar;

public class RefuelSubmitClickListener implements View.OnClickListener {
    final RefuelFragment fragment;

    public RefuelSubmitClickListener(RefuelFragment refuelFragment) {
        fragment = refuelFragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.disableClickBriefly(view);
        RefuelFragmentValidation validation = new RefuelFragmentValidation(fragment.getActivity(),
                RefuelFragment.getPricePerLiterField(fragment).getText().toString(),
                RefuelFragment.getTotalPriceField(fragment).getText().toString(),
                RefuelFragment.getMileageField(fragment).getText().toString());
        if (validation.isValid()) {
            // A null payment means a new refuel; only new ones go through the odometer check.
            if (RefuelFragment.getPayment(fragment) == null) {
                Refuel lastRefuel = new RefuelRepository(this.fragment.getActivity()).getLastRefuel(RefuelFragment.getCar(fragment));
                String dateFormat = RefuelFragment.getCarSettings(fragment).getDateFormatText(RefuelFragment.getCar(fragment), R.array.simple_date_formats);
                // The date is read back from the button text with the same per-car format used to
                // display it.
                Calendar refuelCal = DateUtils.parseCalendar(RefuelFragment.getDateButton(fragment).getText().toString(), dateFormat);
                // Saves directly when there is no earlier refuel, the new mileage is not below the
                // last one, or the last refuel is not before the new date. Example: last refuel at
                // 12000 and dated before the new one; entering 11800 prompts, 12500 saves.
                if (lastRefuel == null ||
                        lastRefuel.totalMileage <= PriceFormatter.parse(RefuelFragment.getMileageField(fragment).getText().toString()).doubleValue() ||
                        !lastRefuel.getPaymentDate().before(refuelCal)) {
                    RefuelFragment.onSaveClicked(fragment);
                } else {
                    // Confirming runs RefuelOdometerConfirmListener, which saves; a null second
                    // listener means declining saves nothing.
                    ConfirmDialog.showConfirmDialog(fragment.getActivity(), fragment.getString(R.string.validationRefuelOdometer), new RefuelOdometerConfirmListener(this), null);
                }
            } else {
                // An existing refuel is updated without the odometer comparison.
                RefuelFragment.updateExistingRefuel(fragment, RefuelFragment.getPayment(fragment));
            }
        } else {
            ConfirmDialog.showToast(validation.getMessage());
        }
    }
}
