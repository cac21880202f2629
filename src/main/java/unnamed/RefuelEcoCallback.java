/*
 * Inserts, during a full Eco rebuild, each Eco the detector produces from a refuel row, tagged
 * with the car; once the owner is cancelled it ignores further rows without stopping the cursor.
 */
package unnamed;

import com.telrilia.app.forsythia.app.statistics.dto.Refuel;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Eco;

class RefuelEcoCallback extends RowHandler<Refuel> {
    final EcoManager owner;
    private final EcoDetector ecoCalculator;
    private final Car car;

    RefuelEcoCallback(EcoManager owner, EcoDetector ecoCalculator, Car car) {
        this.owner = owner;
        this.ecoCalculator = ecoCalculator;
        this.car = car;
    }

    @Override
    public void handleRow(Refuel refuel) {
        if (!this.owner.isCancelled()) {
            Eco calculated = ecoCalculator.addRefuel(refuel);
            if (calculated != null) {
                calculated.car = car;
                this.owner.ecoTable.insert(calculated);
            }
        }
    }
}
