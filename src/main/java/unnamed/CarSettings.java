/*
 * Keeps per-car display and input settings in PreferenceHelper storage, one value per car, by
 * appending the car id to a fixed key name. String getters fall back to a resource default when
 * the stored value is empty, so a car with no saved units shows the defaults from resources.
 * Boolean flags read false when unset. One instance is shared for the process and keeps the
 * context passed to the first getInstance call.
 */
package unnamed;

import android.content.Context;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;

public class CarSettings extends PreferenceHelper {
    /**
     * volatile so that a thread seeing a non-null value also sees the finished object; later
     * getInstance calls ignore their context argument.
     */
    private static volatile CarSettings instance;

    public static synchronized CarSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (CarSettings.class) {
                if (instance == null) {
                    instance = new CarSettings(context);
                }
            }
        }

        return instance;
    }

    private CarSettings(Context context) {
        super(context);
    }

    public void setRefuelInputType(Car car, RefuelInputType inputType) {
        putString(keyFor(car, "refuelInputType"), inputType.name());
    }

    public RefuelInputType getRefuelInputType(Car car) {
        String inputType = getString(keyFor(car, "refuelInputType"));

        // Stores the enum name; any stored text other than VOLUME, including an empty one, reads
        // back as PRICE.
        return inputType.equals(RefuelInputType.VOLUME.name()) ? RefuelInputType.VOLUME : RefuelInputType.PRICE;
    }

    public void setAdditionalRefuel(Car car, boolean additionalRefuel) {
        // A fixed key (the one the default strings gave), so a change in locale keeps the earlier
        // setting.
        putBoolean(keyFor(car, "additionalRefuel"), additionalRefuel);
    }

    public void setAdditionalPayment(Car car, boolean additionalPayment) {
        putBoolean(keyFor(car, "additionalPayment"), additionalPayment);
    }

    public boolean isAdditionalRefuel(Car car) {
        // These flags read the stored boolean through getBoolean(); an unsaved one reads false.
        return getBoolean(keyFor(car, "additionalRefuel"));
    }

    public boolean isAdditionalPayment(Car car) {
        return getBoolean(keyFor(car, "additionalPayment"));
    }

    public void setFullToFull(Car car, boolean fullToFull) {
        putBoolean(keyFor(car, "fullTofull"), fullToFull);
    }

    public boolean isFullToFull(Car car) {
        return getBoolean(keyFor(car, "fullTofull"));
    }

    public void setEcoTypeLpk(Car car, boolean ecoTypeLpk) {
        putBoolean(keyFor(car, "ecoTypeLPK"), ecoTypeLpk);
    }

    public boolean isEcoTypeLpk(Car car) {
        return getBoolean(keyFor(car, "ecoTypeLPK"));
    }

    public void setCurrencyUnit(Car car, String currencyUnit) {
        putString(keyFor(car, "currencyUnit"), currencyUnit);
    }

    public String getCurrencyUnit(Car car) {
        String currencyUnit = getString(keyFor(car, "currencyUnit"));

        // An unset value reads as empty here, so the won string from resources becomes the
        // default.
        return "".equals(currencyUnit) ? getContext().getString(R.string.won) : currencyUnit;
    }

    public void setVolumeUnit(Car car, String volumeUnit) {
        putString(keyFor(car, "volumeUnit"), volumeUnit);
    }

    public String getVolumeUnit(Car car) {
        String volumeUnit = getString(keyFor(car, "volumeUnit"));

        return "".equals(volumeUnit) ? getContext().getString(R.string.volumeUnitDefault) : volumeUnit;
    }

    public void setDistanceUnit(Car car, String distanceUnit) {
        putString(keyFor(car, "distanceUnit"), distanceUnit);
    }

    public String getDistanceUnit(Car car) {
        String distanceUnit = getString(keyFor(car, "distanceUnit"));

        return "".equals(distanceUnit) ? getContext().getString(R.string.distanceUnitDefault) : distanceUnit;
    }

    public void setPriceTick(Car car, String priceTick) {
        putString(keyFor(car, "priceTick"), priceTick);
    }

    public String getPriceTick(Car car) {
        String priceTick = getString(keyFor(car, "priceTick"));

        return "".equals(priceTick) ? getContext().getString(R.string.priceTick) : priceTick;
    }

    public void setDateFormat(Car car, int dateFormatId) {
        putInt(keyFor(car, "dateFormat"), dateFormatId);
    }

    /**
     * Returns the entry of the given string array at the stored index; that index must lie within
     * the array, or the lookup throws ArrayIndexOutOfBoundsException.
     */
    public String getDateFormatText(Car car, int dateFormatResId) {
        int dateFormatId = getInt(keyFor(car, "dateFormat"));
        String[] textArray = getContext().getResources().getStringArray(dateFormatResId);

        return textArray[dateFormatId];
    }

    public void setAtTheEnd(Car car, boolean atTheEnd) {
        putBoolean(keyFor(car, "atTheEnd"), atTheEnd);
    }

    public boolean isAtTheEnd(Car car) {
        return getBoolean(keyFor(car, "atTheEnd"));
    }

    /**
     * For key "currencyUnit" and car id 12 this gives "currencyUnit12"; a car's settings are found
     * only through its id, so cars sharing an id share settings.
     */
    private String keyFor(Car car, String key) {
        return new StringBuilder(String.valueOf(key)).append(car.id).toString();
    }
}
