/*
 * Static helpers that turn numbers into display strings with units, reading each car's currency,
 * volume and distance units and currency position from CarSettings. Amounts and rates go through
 * PriceFormatter, so they are floored to three decimals and grouped by the default locale, while
 * consumption figures use two-decimal String.format.
 */
package unnamed;

import android.content.Context;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;

import java.util.Locale;

public class FuelUnitFormatter {

  public static String formatValueWithUnit(Context context, Car car, double value) {
    CarSettings prefs = CarSettings.getInstance(context);
    String currency = prefs.getCurrencyUnit(car);
    String formated = PriceFormatter.of(value).toString();
    // The car's setting decides whether the currency unit trails or leads the formatted number.
    return prefs.isAtTheEnd(car) 
        ? formated + currency 
        : currency + formated;
  }

  public static String formatWithConsumptionUnit(Context context, Car car, double value, boolean isTotalConsume) {
    return String.format(Locale.getDefault(), "%.2f %s", value, getConsumptionUnit(context, car, isTotalConsume));
  }

  // 例: L/100km, km/L
  public static String getConsumptionUnit(Context context, Car car, boolean isTotalConsume) {
    CarSettings prefs = CarSettings.getInstance(context);
    String volUnit = prefs.getVolumeUnit(car);
    String distUnit = prefs.getDistanceUnit(car);
    // A total consumption figure is expressed per hundred distance units; otherwise the ratio is
    // distance per volume.
    return isTotalConsume 
        ? volUnit + "/100" + distUnit 
        : distUnit + "/" + volUnit;
  }

  public static String formatKmPerLiter(Context context, double value) {
    // Unlike the car-based methods, these use fixed unit strings from resources and ignore any car
    // setting.
    return String.format(Locale.getDefault(), "%.2f %s", value, getUnitLabel(context, 0));
  }
  
  public static String formatMilesPerGallon(Context context, double value) {
    return String.format(Locale.getDefault(), "%.2f %s", value, getUnitLabel(context, 1));
  }
  
  public static String formatLitersPer100Km(Context context, double value) {
    return String.format(Locale.getDefault(), "%.2f %s", value, getUnitLabel(context, 2));
  }

  private static String getUnitLabel(Context context, int unitKind) {
    String result;
    String km = context.getString(R.string.distanceUnitKm);
    String mi = context.getString(R.string.distanceUnitMi);
    String l = context.getString(R.string.volumeUnitL);
    String gal = context.getString(R.string.volumeUnitGal);
    
    switch (unitKind) {
    case 0:
      result = km + "/" + l;
      break;
    case 1:
      result = mi + "/" + gal;
      break;
    case 2:
      result = l + "/100" + km;
      break;
    default:
      // Any kind other than 0, 1 or 2 yields an empty label, so the caller gets the number
      // followed by a bare space.
      result = "";
    }
    return result;
  }

  public static String formatPrimaryRate(Context context, Car car, double value) {
    String volume = CarSettings.getInstance(context).getVolumeUnit(car);
    return PriceFormatter.of(value).appendSuffix(" " + volume);
  }

  public static String formatSecondaryRate(Context context, Car car, double value) {
    String distance = CarSettings.getInstance(context).getDistanceUnit(car);
    return PriceFormatter.of(value).appendSuffix(" " + distance);
  }

  public static String formatParsedValue(Context context, Car car, String value) {
    // The text is parsed with the default locale; text that cannot be parsed becomes 0 before
    // formatting.
    return formatSecondaryRate(context, car, PriceFormatter.parse(value).doubleValue());
  }
}
