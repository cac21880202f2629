/*
 * Builds and shows a table dialog that sums up one car: payment totals, fuel economy figures when
 * any economy record exists, and the odometer. The figures come from PaymentStatistics, EcoManager
 * and RefuelRepository, and FuelUnitFormatter formats each one with the car's units.
 */
package unnamed;

import android.content.Context;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Eco;

import java.util.Calendar;

public class CarSummaryDialog {

    public static void showCarSummary(Context context, String carName, Car currentCar) {
        InfoTableDialog dialog = new InfoTableDialog(context);
        dialog.setTitleText(carName);
        PaymentStatistics paymentStatistics = new PaymentStatistics(context);
        RefuelRepository refuelRepository = new RefuelRepository(context);
        EcoManager ecoRepository = new EcoManager(context);
        // Type 0 is used as the overall total and type 1 as the refuel share, since the payment
        // row below is their difference; a total of 900 with 600 for refuel shows 300.
        double paymentTotal = paymentStatistics.getTotalPrice(currentCar, 0);
        double refuelTotal = paymentStatistics.getTotalPrice(currentCar, 1);

        dialog.addRow(context.getString(R.string.totalPayment), FuelUnitFormatter.formatValueWithUnit(context, currentCar, paymentTotal));
        dialog.addRow("- " + context.getString(R.string.refuel), FuelUnitFormatter.formatValueWithUnit(context, currentCar, refuelTotal));
        dialog.addRow("- " + context.getString(R.string.payment), FuelUnitFormatter.formatValueWithUnit(context, currentCar, paymentTotal - refuelTotal));
        // An empty row serves as a spacer between sections.
        dialog.addRow("", "");

        Eco lastEco = ecoRepository.getEcoForCar(currentCar);

        // When the car has no economy record, the whole economy block is left out, its spacer
        // included.
        if(lastEco != null) {
            boolean typeLpk = CarSettings.getInstance(context).isEcoTypeLpk(currentCar);
            double totalKpg = ecoRepository.calcEco(currentCar, typeLpk);
            // The current calendar with a null end gives the figure for the year row; typeLpk
            // picks the consumption form used by all three economy rows.
            double kpgYear = ecoRepository.calcEcoInPeriod(currentCar, Calendar.getInstance(), null, typeLpk);
            double lastKpg = lastEco.kpg;

            if (CarSettings.getInstance(context).isFullToFull(currentCar)) {
                dialog.addRow(context.getString(R.string.ecoFuelType), context.getString(R.string.kpgTypeFull));
            } else {
                dialog.addRow(context.getString(R.string.ecoFuelType), context.getString(R.string.kpgTypeEmpty));
            }

            dialog.addRow(context.getString(R.string.totalKpg), FuelUnitFormatter.formatWithConsumptionUnit(context, currentCar, totalKpg, typeLpk));
            dialog.addRow(context.getString(R.string.yearKpg), FuelUnitFormatter.formatWithConsumptionUnit(context, currentCar, kpgYear, typeLpk));
            dialog.addRow(context.getString(R.string.lastKpg), FuelUnitFormatter.formatWithConsumptionUnit(context, currentCar, lastKpg, typeLpk));
            dialog.addRow("", "");
        }

        // The odometer row is formatted from getMaxMileage, the highest odometer reading.
        dialog.addRow(context.getString(R.string.labelOdometer), FuelUnitFormatter.formatSecondaryRate(context, currentCar, refuelRepository.getMaxMileage(currentCar)));
        dialog.setPositiveListener(null);
        dialog.show();
    }

}
