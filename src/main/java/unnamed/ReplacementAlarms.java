package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.telrilia.app.forsythia.CarStoryMessageReceiver;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;

import java.util.Calendar;

public class ReplacementAlarms {

	public static void scheduleAlarm(final Context context, final int requestCode, 
			final Calendar calendar, final String title) {
        final Intent intent = new Intent(context, CarStoryMessageReceiver.class);
        intent.setAction(ReplacementAlarms.class.getName());
        intent.putExtra("title", title);
        // The request code and action identify the alarm, so an alarm with the same code replaces
        // one set earlier.
        // Android 12 and later refuse a PendingIntent that does not state its mutability.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
	}

	public static void cancelAlarm(final Context context, final int requestCode) {
        final Intent intent = new Intent(context, CarStoryMessageReceiver.class);
        intent.setAction(ReplacementAlarms.class.getName());
        // Must build the same action and code as scheduleAlarm for cancel to match the alarm;
        // extras do not count in the match.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
	}

	public static void scheduleItemForAllCars(final Context context, final Item item) {
		final CarCatalog carCatalog = new CarCatalog(context);
		for (final Car car : carCatalog.listCars()) {
			scheduleItem(context, car, item);
		}
	}

	public static void cancelItemForAllCars(final Context context, final Item item) {
		final CarCatalog carCatalog = new CarCatalog(context);
		for (final Car car : carCatalog.listCars()) {
			cancelItem(context, car, item);
		}
	}

	/**
	 * Cancels the alarms of every alarm item for the car.
	 */
	public static void cancelAllItemsForCar(final Context context, final Car car) {
		final ItemRepository itemRepository = new ItemRepository(context);
		for (final Item itemWithAlarm : itemRepository.getAlarmItems()) {
			cancelItem(context, car, itemWithAlarm);
		}
	}

	public static void scheduleItem(final Context context, final Car car, final Item item) {
		final ItemRepository itemRepository = new ItemRepository(context);
		if (item == null || item.id <= 0) {
			return;
		}
    	final Calendar calendar = itemRepository.getLastUsedDate(car, item);
		final double lastServiceMileage = itemRepository.getMaxMileageForItem(car, item.id);
    	final Item storedItem = itemRepository.loadItemById(item.id);
    	// Needs alarms on, a replacement period, and a last-use date; items marked used-only also
    	// need a last service mileage above 0.
    	if (storedItem.useAlarm() && storedItem.replacementMonth > 0 && calendar != null &&
    			(storedItem.isUsedOnly() && lastServiceMileage > 0 || !storedItem.isUsedOnly())) {
			final String text = MaintenanceNotifier.buildTitle(context, storedItem);
			// The alarm rings at noon of the due day.
			calendar.set(Calendar.HOUR_OF_DAY, 12);
			calendar.add(Calendar.MONTH, storedItem.replacementMonth);
			// The code joins the two ids as digits, for example car 1 and item 23 give "123",
			// which is also what car 12 and item 3 give.
			final int code = PriceFormatter.parse("" + car.id + storedItem.id).intValue();
			scheduleAlarm(context, code, calendar, text);
		}
	}

	public static void cancelItem(final Context context, final Car car, final Item item) {
		final int code = PriceFormatter.parse("" + car.id + item.id).intValue();
		cancelAlarm(context, code);
	}
}
