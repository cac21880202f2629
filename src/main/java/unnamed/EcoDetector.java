package unnamed;

import com.telrilia.app.forsythia.app.statistics.dto.Refuel;
import com.telrilia.app.forsythia.model.Eco;

import java.util.LinkedList;

/**
 * Computes the fuel economy over a window of consecutive refuels and
 * accepts it only when it lies close to the baseline.
 */
public class EcoDetector {
	/**
	 * A window needs at least two refuels, one distance pair, before any economy is computed.
	 */
	private final int minRefuels = 2;
	private final int minWindow = 3;
	private final double lowerFactor = 0.5f;
	private final double upperFactor = 1.7f;
	private final double lowerCutoffFactor = 0.2f;
	private final double upperCutoffFactor = 2.0f;
	private LinkedList<Refuel> refuels;
	private double baseline;
	private boolean fullTank;
	private boolean lpk;

	public EcoDetector(final double baseline, final boolean fullTank, final boolean lpk) {
		this.refuels = new LinkedList<Refuel>();
		this.baseline = baseline;
		this.fullTank = fullTank;
		this.lpk = lpk;
	}
	
	/**
	 * Adds a refuel to the window and computes the fuel economy.
	 * 
	 * <br>A result within tolerance of the baseline restarts the window at this refuel;
	 * a result far outside it drops the oldest refuel of a window of three or more.
	 * 
	 * @param refuel The newly added refuel.
	 * @return the computed eco, or null if it was not accepted.
	 */
	public Eco addRefuel(final Refuel refuel) {
		refuels.add(refuel);
		Eco eco = computeEco();
		// An accepted result starts the next window at this refuel, so the next distance is
		// measured from it.
		if (eco != null && withinTolerance(eco.kpg)) {
			refuels.clear();
			refuels.add(refuel);
		} else if (eco != null && refuels.size() >= minWindow && outOfBounds(eco.kpg)) {
			refuels.removeFirst();
			eco = null;
		} else if (eco != null) {
			eco = null;
		}
		return eco;
	}
	
	/**
	 * Computes the fuel economy of the refuels in the current window.
	 * 
	 * @return the fuel economy, or null if there are fewer than two refuels.
	 */
	private Eco computeEco() {
		if (refuels.size() >= minRefuels) {
			double distanceSum = 0;
			double volumeSum = 0;
			final int count = refuels.size();
			final Refuel startRefuel = refuels.getFirst();
			final Refuel endRefuel = refuels.getLast();
			// With a full tank, the fuel added at the end of each leg covers it; otherwise the
			// fuel added at the start does.
			for (int i=0; i < count - 1; i++) {
				if (fullTank) {
					distanceSum += refuels.get(i + 1).totalMileage - refuels.get(i).totalMileage;
					volumeSum += refuels.get(i + 1).refuelVolume;
				} else {
					distanceSum += refuels.get(i + 1).totalMileage - refuels.get(i).totalMileage;
					volumeSum += refuels.get(i).refuelVolume;
				}
			}
			return new Eco(distanceSum, volumeSum, endRefuel.paymentDate, startRefuel, count, lpk);
		}
		return null;
	}
	
	/**
	 * Example: with a baseline of 10, only results strictly between 5 and 17 are accepted.
	 */
	private boolean withinTolerance(final double kpg) {
		return baseline * lowerFactor < kpg && kpg < baseline * upperFactor;
	}
	
	/**
	 * Example: with a baseline of 10, results below 2 or above 20 count as out of bounds.
	 */
	private boolean outOfBounds(final double kpg) {
		return baseline * lowerCutoffFactor > kpg || kpg > baseline * upperCutoffFactor;
	}
}
