/*
 * Builds and shows read-only info-table dialogs for a single payment, a single fuel-economy
 * record, the mileage between two refuels, or totals over a date range. Each public method creates
 * an InfoTableDialog, adds label/value rows formatted by FuelUnitFormatter with the car's
 * CarSettings, and then shows the dialog. The range methods take graphType: Calendar.YEAR runs the
 * monthly queries and Calendar.MONTH runs the daily ones. Any other graphType leaves the cursor
 * null, so nothing is shown. A method that opens a cursor also closes it, after its rows are
 * built; showCursorSummary and formatPeriod only reposition and read the cursor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.statistics.dto.Refuel;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Eco;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.app.forsythia.model.Payment;

import java.util.Calendar;
import java.util.List;

/**
 * Keeps no fields, so each call builds new repositories or statistics objects and queries its data
 * again.
 */
public class PaymentDialogs {
	
	/**
	 * Shows one payment with a modify button wired to positiveListener and a delete button wired
	 * to negativeListener. The dialog only relays clicks to the caller; it does not change the
	 * payment itself.
	 */
	public static void showPaymentDialog(Context context, String title,
			Payment payment, 
			View.OnClickListener positiveListener,
			View.OnClickListener negativeListener) {
		InfoTableDialog dialog = new InfoTableDialog(context);
		dialog.setTitleText(title);
		
		// Items are matched by id against Item.refuelItem(). A refuel gets rows for unit price,
		// total price and volume, while any other item gets a single price row.
		if (payment.item.id != Item.refuelItem().id) {
			// Row 1: Payment Price
			String valueWithUnit = FuelUnitFormatter.formatValueWithUnit(context, payment.car, payment.paymentPrice);
			dialog.addRow(context.getString(R.string.labelPaymentPrice), valueWithUnit);
		} else {
			// The labelPricePerLiter resource is a format string that takes the car's volume unit,
			// so the label follows the unit chosen for that car.
			String formatString = context.getString(R.string.labelPricePerLiter);
			String volumeUnit = CarSettings.getInstance(context).getVolumeUnit(payment.car);
			formatString = String.format(formatString, volumeUnit);
			dialog.addRow(formatString, FuelUnitFormatter.formatValueWithUnit(context, payment.car, payment.pricePerLiter));
			dialog.addRow(context.getString(R.string.labelRefuelPrice), 
					FuelUnitFormatter.formatValueWithUnit(context, payment.car, payment.paymentPrice));
			dialog.addRow(context.getString(R.string.labelRefuelLiter),
					FuelUnitFormatter.formatPrimaryRate(context, payment.car, payment.refuelVolume));
		}
		
		// Odometer
		dialog.addRow(context.getString(R.string.labelOdometer),
				FuelUnitFormatter.formatSecondaryRate(context, payment.car, payment.totalMileage));
		
		// Both date branches below use the same pattern, taken per car from the
		// simple_date_formats array; only the label differs between refuels and other payments.
		String pattern = CarSettings.getInstance(context).getDateFormatText(payment.car, R.array.simple_date_formats);
		// Payment Date
		if (payment.item.id == Item.refuelItem().id) {
			dialog.addRow(context.getString(R.string.labelRefuelDate), payment.getPaymentDate(pattern));
		} else {
			dialog.addRow(context.getString(R.string.labelPaymentDate), payment.getPaymentDate(pattern));
		}
		
		// Payment Place
		if (payment.place != null && !TextUtils.isEmpty(payment.place.name)) {
			dialog.addRow(context.getString(R.string.labelPaymentPlace), payment.place.name);
		}
		
		// Payment Memo
		if (!TextUtils.isEmpty(payment.memo)) {
			dialog.addRow(context.getString(R.string.labelMemo), payment.memo);
		}
		
		dialog.setPositiveText(context.getString(R.string.modify));
		dialog.setPositiveListener(positiveListener);
		
		dialog.setNegativeText(context.getString(R.string.delete));
		dialog.setNegativeListener(negativeListener);
		
		dialog.show();
	}
	
	/**
	 * Shows one economy record whose period runs from its start refuel to the record's own date.
	 * The start refuel is loaded again by id through RefuelRepository, and the date of that loaded
	 * row opens the period.
	 */
	public static void showEcoDialog(Context context, Eco eco) {
		InfoTableDialog dialog = new InfoTableDialog(context);
		dialog.setTitleText(context.getString(R.string.kpg));
		
		CarSettings settings = CarSettings.getInstance(context);
		RefuelRepository dao = new RefuelRepository(context);
		Refuel start = dao.getRefuelById(eco.startRefuel.id);
		String pattern = settings.getDateFormatText(eco.car, R.array.month_day_date_formats);
		String d1 = start.getPaymentDate(pattern), d2 = eco.getPaymentDate(pattern);
		String periodText = d1 + " ~ " + d2;
		// isLPK chooses which form of economy is the main row and which forms appear in the
		// converted rows below it. The same flag is passed to formatWithConsumptionUnit so the
		// unit text matches.
		boolean isLPK = CarSettings.getInstance(context).isEcoTypeLpk(eco.car);
		
		dialog.addRow(context.getString(R.string.labelPeriod), periodText);
		dialog.addRow(context.getString(R.string.statisticsMileage), 
				FuelUnitFormatter.formatSecondaryRate(context, eco.car, eco.mileage));
		dialog.addRow(context.getString(R.string.labelUseFuel), 
				FuelUnitFormatter.formatPrimaryRate(context, eco.car, eco.volume));
		dialog.addRow(context.getString(R.string.kpg), 
				FuelUnitFormatter.formatWithConsumptionUnit(context, eco.car, eco.kpg, isLPK));
		// The units are compared against localized resource strings, so a conversion row appears
		// only when the settings return exactly these strings.
		String km = context.getString(R.string.distanceUnitKm);
		String mi = context.getString(R.string.distanceUnitMi);
		String l = context.getString(R.string.volumeUnitL);
		String gal = context.getString(R.string.volumeUnitGal);
		String volumeUnit = settings.getVolumeUnit(eco.car);
		String distanceUnit = settings.getDistanceUnit(eco.car);
		// With isLPK set, units of L and km add a miles-per-gallon row, and then a row from
		// eco.getKPG() with the flag false is always added. Without isLPK, gal and mi units get
		// two converted rows (per 100 km and per liter); any other unit pair gets one row from
		// eco.getLPK().
		if (isLPK) {
			if (l.equals(volumeUnit) && km.equals(distanceUnit))
				dialog.addRow("", 
						FuelUnitFormatter.formatMilesPerGallon(context, Eco.calcKPLtoMPG(eco.mileage, eco.volume)));
			dialog.addRow("",
					FuelUnitFormatter.formatWithConsumptionUnit(context, eco.car, eco.getKPG(), false));
		} else {
			if (gal.equals(volumeUnit) && mi.equals(distanceUnit)) {
				dialog.addRow("",
						FuelUnitFormatter.formatLitersPer100Km(context, Eco.calcMPGtoLPK(eco.mileage, eco.volume)));
				dialog.addRow("", FuelUnitFormatter.formatKmPerLiter(context, Eco.calcMPGtoKPL(eco.mileage, eco.volume)));
			} else {
				dialog.addRow("",
						FuelUnitFormatter.formatWithConsumptionUnit(context, eco.car, eco.getLPK(), true));
			}
		}
		
		// A null listener is passed, because this summary offers no action beyond viewing.
		dialog.setPositiveListener(null);
		
		dialog.show();
	}
	
	/**
	 * Loads the refuel by id and the refuel before it, then subtracts the two odometer readings.
	 * For example, 12,000 then 12,450 over 9 days gives a mileage of 450 and an average of 50 per
	 * day. The code relies on both lookups returning a refuel.
	 */
	public static void showMileageBetweenRefuels(Context context, int refuelId) {
		InfoTableDialog dialog = new InfoTableDialog(context);
		dialog.setTitleText(context.getString(R.string.statisticsMileage));
		RefuelRepository dao = new RefuelRepository(context);
		final Refuel payment = dao.getRefuelById(refuelId);
		final Refuel beforeRefuel = dao.resolvePreviousRefuel(payment);
		final double mileage = payment.totalMileage - beforeRefuel.totalMileage;
		final int dayCount = DateUtils.daysBetween(beforeRefuel.getPaymentDate(), payment.getPaymentDate());
		
		String pattern = CarSettings.getInstance(context).getDateFormatText(payment.car, R.array.month_day_date_formats);
		final String fromDateText = beforeRefuel.getPaymentDate(pattern);
		final String toDateText = payment.getPaymentDate(pattern);
		final String periodText = fromDateText + " ~ " + toDateText;
		final String mileageText = FuelUnitFormatter.formatSecondaryRate(context, payment.car, mileage);
		final String averageText = String.format(context.getString(R.string.avgMileageUnit),
				FuelUnitFormatter.formatSecondaryRate(context, payment.car, mileage / (dayCount == 0 ? 1 : dayCount)));
		dialog.addRow(context.getString(R.string.labelPeriod), periodText);
		dialog.addRow(context.getString(R.string.statisticsMileage), mileageText);
		dialog.addRow(context.getString(R.string.labelAverageMileage), averageText);
		
		dialog.setPositiveListener(null);
		
		dialog.show();
	}
	
	/**
	 * Summarizes payments for a single item id over the range. It uses the id-filtered overloads
	 * of the monthly or daily queries, together with the matching total-price query.
	 */
	public static void showItemStatistics(Context context, String title, Calendar fromCal, Calendar toCal, int graphType, Car car, int id) {
		PaymentStatistics statistics = new PaymentStatistics(context);
		double price = 0;
		Cursor c = null;
		
		switch (graphType) {
		case Calendar.YEAR:
			c = statistics.getMonthlyPayments(car, fromCal, toCal, id);
			price = statistics.getMonthlyTotalPrice(car, fromCal, toCal, id);
			break;
		case Calendar.MONTH:
			c = statistics.getDailyPayments(car, fromCal, toCal, id);
			price = statistics.getDailyTotalPrice(car, fromCal, toCal, id);
			break;
		}
		
		// The cursor supplies only the row count and the first and last dates. It is closed here
		// after the dialog is shown.
		if (c != null) {
			showCursorSummary(context, c, title, price, car);
			c.close();
		}
	}
	
	/**
	 * Same flow as showItemStatistics, but uses the unfiltered overloads, so payments for every
	 * item in the range are counted.
	 */
	public static void showStatistics(Context context, String title, Calendar fromCal, Calendar toCal, int graphType, Car car) {
		PaymentStatistics statistics = new PaymentStatistics(context);
		double price = 0;
		Cursor c = null;
		
		switch (graphType) {
		case Calendar.YEAR:
			c = statistics.getMonthlyPayments(car, fromCal, toCal);
			price = statistics.getMonthlyTotalPrice(car, fromCal, toCal);
			break;
		case Calendar.MONTH:
			c = statistics.getDailyPayments(car, fromCal, toCal);
			price = statistics.getDailyTotalPrice(car, fromCal, toCal);
			break;
		}
		
		if (c != null) {
			showCursorSummary(context, c, title, price, car);
			c.close();
		}
		
	}
	
	/**
	 * Same flow again, but the query and the total are limited to the given category list.
	 */
	public static void showCategoryStatistics(Context context, String title, Calendar fromCal, Calendar toCal, int graphType, Car car, List<String> categories) {
		PaymentStatistics statistics = new PaymentStatistics(context);
		double price = 0;
		Cursor c = null;
		
		switch (graphType) {
		case Calendar.YEAR:
			c = statistics.getMonthlyPayments(car, fromCal, toCal, categories);
			price = statistics.getMonthlyTotalPrice(car, fromCal, toCal, categories);
			break;
		case Calendar.MONTH:
			c = statistics.getDailyPayments(car, fromCal, toCal, categories);
			price = statistics.getDailyTotalPrice(car, fromCal, toCal, categories);
			break;
		}
		
		if (c != null) {
			showCursorSummary(context, c, title, price, car);
			c.close();
		}
	}
	
	/**
	 * Builds the common three-row summary: the period from the first and last cursor rows, the
	 * total price, and the payment count. It leaves closing the cursor to its caller.
	 */
	private static void showCursorSummary(Context context, Cursor c, String title, double price, Car car) {
		InfoTableDialog dialog = new InfoTableDialog(context);
		dialog.setTitleText(title);
		
		dialog.addRow(context.getString(R.string.labelPeriod), formatPeriod(context, car, c));
		dialog.addRow(context.getString(R.string.labelTotalPrice), FuelUnitFormatter.formatValueWithUnit(context, car, price));
		// The count is the number of cursor rows, that is, how many payments the query returned,
		// followed by the localized count suffix.
		dialog.addRow(context.getString(R.string.labelCount), String.valueOf(c.getCount()) + context.getString(R.string.count));
		
		dialog.setPositiveListener(null);
		
		dialog.show();
	}
	
	/**
	 * A refuel summary that adds a total volume row. Period queries pair with the monthly (YEAR)
	 * query and range queries pair with the daily (MONTH) query, just as in the economy and
	 * mileage methods below.
	 */
	public static void showRefuelStatistics(Context context, String title, Calendar fromCal, Calendar toCal, int graphType, Car car) {
		InfoTableDialog dialog = new InfoTableDialog(context);
		dialog.setTitleText(title);
		PaymentStatistics statistics = new PaymentStatistics(context);
		RefuelRepository refuelDAO = new RefuelRepository(context);
		Cursor c = null;
		double price = 0, volume = 0;
		
		switch (graphType) {
		case Calendar.YEAR:
			c = statistics.getMonthlyPayments(car, fromCal, toCal, Item.refuelItem().id);
			price = statistics.getMonthlyTotalPrice(car, fromCal, toCal, Item.refuelItem().id);
			volume = refuelDAO.getVolumeInPeriod(car, fromCal, toCal);
			break;
		case Calendar.MONTH:
			c = statistics.getDailyPayments(car, fromCal, toCal, Item.refuelItem().id);
			price = statistics.getDailyTotalPrice(car, fromCal, toCal, Item.refuelItem().id);
			volume = refuelDAO.getVolumeInRange(car, fromCal, toCal);
			break;
		}
		
		if (c != null) {
			dialog.addRow(context.getString(R.string.labelPeriod),
					formatPeriod(context, car, c));
			dialog.addRow(context.getString(R.string.labelTotalPrice), FuelUnitFormatter.formatValueWithUnit(context, car, price));
			dialog.addRow(context.getString(R.string.labelTotalLiter), FuelUnitFormatter.formatPrimaryRate(context, car, volume));
			dialog.addRow(context.getString(R.string.labelCount), String.valueOf(c.getCount()) + context.getString(R.string.count));
			
			dialog.setPositiveListener(null);
			
			dialog.show();
			// Closed only after show(), since formatPeriod and getCount read the cursor while the
			// rows are being built.
			c.close();
		}
	}
	
	/**
	 * Shows economy over a range. The average comes from the EcoManager query, while the converted
	 * rows are computed from the summed mileage and volume with Eco's static calculators instead
	 * of from a single record.
	 */
	public static void showEcoStatistics(Context context, String title, Calendar fromCal, Calendar toCal, int graphType, Car paymentCar) {
		InfoTableDialog dialog = new InfoTableDialog(context);
		dialog.setTitleText(title);
		
		CarSettings settings = CarSettings.getInstance(context);
		boolean isLPK = settings.isEcoTypeLpk(paymentCar);
		
		EcoManager ecoDAO = new EcoManager(context);
		// Here the cursor acts only as a presence check and is closed at the end; its rows are
		// never read, and no period row is added.
		Cursor c = null; 
		double kpg = 0, mileage = 0, volume = 0;
		
		switch (graphType) {
		case Calendar.YEAR:
			c = ecoDAO.queryEcosInPeriod(paymentCar, fromCal, toCal);
			kpg = ecoDAO.calcEcoInPeriod(paymentCar, fromCal, toCal, isLPK);
			mileage = ecoDAO.sumMileageInPeriod(paymentCar, fromCal, toCal);
			volume = ecoDAO.sumVolumeInPeriod(paymentCar, fromCal, toCal);
			break;
		case Calendar.MONTH:
			c = ecoDAO.queryEcosInRange(paymentCar, fromCal, toCal);
			kpg = ecoDAO.calcEcoInRange(paymentCar, fromCal, toCal, isLPK);
			mileage = ecoDAO.sumMileageInRange(paymentCar, fromCal, toCal);
			volume = ecoDAO.sumVolumeInRange(paymentCar, fromCal, toCal);
			break;
		}
		
		if (c != null) {
			dialog.addRow(context.getString(R.string.statisticsMileage), FuelUnitFormatter.formatSecondaryRate(context, paymentCar, mileage));
			dialog.addRow(context.getString(R.string.labelUseFuel), FuelUnitFormatter.formatPrimaryRate(context, paymentCar, volume));
			dialog.addRow(context.getString(R.string.avgKpg), FuelUnitFormatter.formatWithConsumptionUnit(context, paymentCar, kpg, isLPK));
			String km = context.getString(R.string.distanceUnitKm);
			String mi = context.getString(R.string.distanceUnitMi);
			String l = context.getString(R.string.volumeUnitL);
			String gal = context.getString(R.string.volumeUnitGal);
			String volumeUnit = settings.getVolumeUnit(paymentCar);
			String distanceUnit = settings.getDistanceUnit(paymentCar);
			if (isLPK) {
				if (l.equals(volumeUnit) && km.equals(distanceUnit))
					dialog.addRow("", 
							FuelUnitFormatter.formatMilesPerGallon(context, Eco.calcKPLtoMPG(mileage, volume)));
				// Unlike showEcoDialog, which reads the converted figures from the record's
				// getters, this row is derived from the range totals.
				dialog.addRow("",
						FuelUnitFormatter.formatWithConsumptionUnit(context, paymentCar, Eco.calcKPG(mileage, volume), false));
			} else {
				if (gal.equals(volumeUnit) && mi.equals(distanceUnit)) {
					dialog.addRow("",
							FuelUnitFormatter.formatLitersPer100Km(context, Eco.calcMPGtoLPK(mileage, volume)));
					dialog.addRow("", 
							FuelUnitFormatter.formatKmPerLiter(context, Eco.calcMPGtoKPL(mileage, volume)));
				} else {
					dialog.addRow("",
							FuelUnitFormatter.formatWithConsumptionUnit(context, paymentCar, Eco.calcLPK(mileage, volume), true));
				}
			}

			dialog.setPositiveListener(null);
			dialog.show();
			c.close();
		}
	}
	
	/**
	 * Shows the distance driven over a range. The period starts at the refuel before the first one
	 * in range, so the first interval is measured from the previous fill-up. The total comes from
	 * the repository, and the per-day average divides by at least 1 day.
	 */
	public static void showRefuelMileageStatistics(Context context, String title, Calendar fromCal, Calendar toCal, int graphType, Car paymentCar) {
		RefuelRepository refuelRepository = new RefuelRepository(context);
		InfoTableDialog dialog = new InfoTableDialog(context);
		dialog.setTitleText(title);
		
		Cursor c = null;
		Refuel from = null, to = null;
		double totalMileage = 0;		
		switch (graphType) {
		case Calendar.YEAR:
			c = refuelRepository.queryRefuelsInPeriod(paymentCar, fromCal, toCal);
			totalMileage = refuelRepository.getMileageInPeriod(paymentCar, fromCal, toCal);
			break;
		case Calendar.MONTH:
			c = refuelRepository.queryRefuelsInRange(paymentCar, fromCal, toCal);
			totalMileage = refuelRepository.getMileageInRange(paymentCar, fromCal, toCal);
			break;
		}
		
		if (c != null) {
			// Load from & to date
			if (c.moveToFirst()) {
				// The first row is mapped to a Refuel and then swapped for its predecessor. If
				// resolvePreviousRefuel yields null, from stays null and the else branch below is
				// taken.
				from = (Refuel) PersistenceUtil.cursorToEntity(c, Refuel.class);
				from = refuelRepository.resolvePreviousRefuel(from);
			}
			// The last row in the cursor gives the closing date of the period.
			if (c.moveToLast()) to = (Refuel) PersistenceUtil.cursorToEntity(c, Refuel.class);
			if (from != null && to != null) {
				int dayCount = DateUtils.daysBetween(from.getPaymentDate(), to.getPaymentDate());
				String pattern = CarSettings.getInstance(context).getDateFormatText(paymentCar, R.array.month_day_date_formats);
				final String fromDateText = from.getPaymentDate(pattern);
				final String toDateText = to.getPaymentDate(pattern);
				final String periodText = fromDateText + " ~ " + toDateText;
				final String averageText = String.format(context.getString(R.string.avgMileageUnit), 
						FuelUnitFormatter.formatSecondaryRate(context, paymentCar, totalMileage / (dayCount == 0 ? 1 : dayCount)));
				dialog.addRow(context.getString(R.string.labelPeriod), periodText);
				dialog.addRow(context.getString(R.string.statisticsMileage), FuelUnitFormatter.formatSecondaryRate(context, paymentCar, totalMileage));
				dialog.addRow(context.getString(R.string.labelAverageMileage), averageText);
				
			} else {
				final String averageText = String.format(context.getString(R.string.avgMileageUnit), 
						FuelUnitFormatter.formatSecondaryRate(context, paymentCar, 0.0));
				dialog.addRow(context.getString(R.string.labelPeriod), "");
				dialog.addRow(context.getString(R.string.statisticsMileage), FuelUnitFormatter.formatSecondaryRate(context, paymentCar, totalMileage));
				dialog.addRow(context.getString(R.string.labelAverageMileage), averageText);
			}
			
			dialog.setPositiveListener(null);
			
			dialog.show();
			c.close();
		}
	}
	
	/**
	 * Moves the cursor to its first and last rows, maps each to a Payment, and joins their
	 * month-day dates with " ~ ". An empty cursor returns "", and a single row repeats the same
	 * date on both sides. The cursor is left on its last row.
	 */
	private static String formatPeriod(Context context, Car car, Cursor c) {
		String periodText = "";
		Payment from = null, to = null;
		if (c.moveToFirst()) from = (Payment) PersistenceUtil.cursorToEntity(c, Payment.class);
		if (c.moveToLast()) to = (Payment) PersistenceUtil.cursorToEntity(c, Payment.class);
		if (from != null && to != null) {
			String pattern = CarSettings.getInstance(context).getDateFormatText(car, R.array.month_day_date_formats);
			String d1 = from.getPaymentDate(pattern), d2 = to.getPaymentDate(pattern);
			periodText = d1 + " ~ " + d2;
		}
		return periodText;
	}
}
