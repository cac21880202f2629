/*
 * Creates, stores and deletes the alert messages for maintenance items, and stores server notices.
 * For each car and each item with an alarm, it checks two things: the distance since the item's
 * last service against its replacement distance, and the months since that service against its
 * replacement period. It saves a message when either one is due within 500 units or 7 days, or is
 * already overdue. Messages go into the shared MessageRepository under keys built from the item
 * key, the car id and a fixed suffix of 500 or 7; the cancel methods build the same keys to delete
 * them.
 */
package unnamed;

import android.content.Context;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.message.Message;

import java.util.Calendar;
import java.util.List;

public class MaintenanceNotifier {

    // 전체 차량의 알람이벤트를 등록한다.
    public static void notifyAllCars(Context context) {
        List<Car> carList = new CarCatalog(context).listCars();

        for (Car car : carList) {
            notifyCar(context, car);
        }
    }

    public static void notifyCar(Context context, Car car) {
        // The alarm item list does not depend on the car, so the same items are checked for every
        // car.
        List<Item> itemList = new ItemRepository(context).getAlarmItems();

        // 등록된 알람이 정비항목에 대해서 알람이벤트를 작성한다.
        for (Item item : itemList) {
            // Each item can yield zero, one or two messages, one for each check that finds it due.
            Message mMsg = buildMileageMessage(context, car, item);
            Message dMsg = buildDateMessage(context, car, item);

            // 주행거리와 경과날짜에 대해서 알람이벤트를 기록한다.
            if (mMsg != null) {
                MessageRepository.getInstance().save(mMsg);
            }

            if (dMsg != null) {
                MessageRepository.getInstance().save(dMsg);
            }
        }
    }

    public static Message buildMileageMessage(Context context, Car car, Item item) {
        Message message = null;
        String contents = buildMileageContents(context, car, item);

        // 주행거리 알람 설정에 의해서 정비항목의 알람메시지를 조회한다.
        if (contents != null) {
            message = new Message();
            // Key is item key + "/" + car id + "500", the slash keeping item 1 with car 15 apart from
            // item 11 with car 5; cancelItemNotices must build the same string to delete it.
            message.key = new StringBuilder(String.valueOf(item.getKey())).append('/').append(car.id).append(500).toString();
            message.title = buildTitle(context, item);
            message.contents = contents;
            message.insertDate = DateUtils.now();
            message.putData("itemId", PriceFormatter.of(item.id).toString());
        }

        return message;
    }

    private static String buildMileageContents(Context context, Car car, Item item) {
        String message = null;

        // DEFAULT 값(0)이면 해당정비에 대해서 알람생성을 중지한다.
        if (item.replacementMileage == 0) {
            return null;
        }

        CarCatalog carCatalog = new CarCatalog(context);
        ItemRepository itemRepository = new ItemRepository(context);
        // The car is read again by its id, so the calculation uses the stored mileage rather than
        // the values of the passed object.
        Car carReloaded = carCatalog.getCarWithId(car.id);
        double carValue = carCatalog.getMaxTotalMileage(carReloaded);
        double mValue = itemRepository.getMaxMileageForItem(carReloaded, item.id);
        // The distance left before replacement. With a 5000 interval, the car at 12700 and the
        // last service at 8000: 5000 - (12700 - 8000) = 300 remains. With the car at 13500 the
        // value is -500, which is 500 past due.
        double dValue = item.replacementMileage - (carValue - mValue);
        String unit = CarSettings.getInstance(context).getDistanceUnit(carReloaded);

        // A used-only item is checked only once a reading above 0 exists for it; other items are
        // checked whatever mValue is. Values from 0 to 500 give the remaining text; values above
        // 500 return null.
        if (((item.isUsedOnly() && mValue > 0) || !item.isUsedOnly()) && 500 >= dValue && dValue >= 0) {
            String messageState = String.format(context.getString(R.string.messageMileageRemaining), PriceFormatter.of(dValue).appendSuffix(unit));

            message = String.format(context.getString(R.string.messageItemAlarm), carReloaded.name, item.name, messageState, item.name);
        } else if (((item.isUsedOnly() && mValue > 0) || !item.isUsedOnly()) && 0 > dValue) {
            String messageState = String.format(context.getString(R.string.messageMileagePassed), PriceFormatter.of(Math.abs(dValue)).appendSuffix(unit));

            message = String.format(context.getString(R.string.messageItemAlarm), carReloaded.name, item.name, messageState, item.name);
        }

        return message;
    }

    public static Message buildDateMessage(Context context, Car car, Item item) {
        Message message = null;
        String contents = buildDateContents(context, car, item);

        // 경과일 알람 설정에 의해서 정비항목의 알람메시지를 조회한다.
        if (contents != null) {
            message = new Message();
            // Same key form as the mileage message, with 7 in place of 500, so both messages can
            // exist for one item and car.
            message.key = new StringBuilder(String.valueOf(item.getKey())).append('/').append(car.id).append(7).toString();
            message.title = buildTitle(context, item);
            message.contents = contents;
            message.insertDate = DateUtils.now();
            message.putData("itemId", PriceFormatter.of(item.id).toString());
        }

        return message;
    }

    private static String buildDateContents(Context context, Car car, Item item) {

        CarCatalog carCatalog = new CarCatalog(context);
        ItemRepository itemRepository = new ItemRepository(context);
        Car carReloaded = carCatalog.getCarWithId(car.id);

        Calendar lCal = itemRepository.getLastUsedDate(carReloaded, item);
        String message = null;

        // 마지막 정비일자가 없거나, DEFAULT 값(0)이면 해당정비에 대해서 알람생성을 중지한다.
        if (lCal == null || item.replacementMonth == 0) {
            return null;
        }

        // Moves the last service date forward by the replacement period to get the due date; this
        // changes lCal itself.
        lCal.add(Calendar.MONTH, item.replacementMonth);
        int dDays = DateUtils.daysBetween(Calendar.getInstance(), lCal);

        // dDays from 0 to 7 gives the days-remaining text, so 5 shows 5 days; a negative value
        // such as -3 gives the days-passed text with 3; a value above 7 returns null.
        if (7 >= dDays && dDays >= 0) {
            String messageState = String.format(context.getString(R.string.messageDayRemaining), dDays);

            message = String.format(context.getString(R.string.messageItemAlarm), carReloaded.name, item.name, messageState, item.name);
        } else if (dDays < 0) {
            String messageState = String.format(context.getString(R.string.messageDayPassed), Math.abs(dDays));

            message = String.format(context.getString(R.string.messageItemAlarm), carReloaded.name, item.name, messageState, item.name);
        }

        return message;
    }

    // 전체 차량에 대해서 해당 정비항목의 알람이벤트를 삭제한다.
    public static void cancelItemNoticesForAllCars(Context context, Item item) {
        List<Car> carList = new CarCatalog(context).listCars();

        for (Car car : carList) {
            cancelItemNotices(car, item);
        }
    }

    // 차량의 전체 정비항목에 대한 알람이벤트를 삭제한다.
    public static void cancelAllItemNoticesForCar(Context context, Car car) {
        List<Item> itemList = new ItemRepository(context).getAlarmItems();

        for (Item item : itemList) {
            cancelItemNotices(car, item);
        }
    }

    // 차량, 정비항목에 대한 알람이벤트 삭제
    public static void cancelItemNotices(Car car, Item item) {
        // Must match the key built in buildMileageMessage exactly, or the stored message is not
        // removed.
        String mKey = new StringBuilder(String.valueOf(item.getKey())).append('/').append(car.id).append(500).toString();

        MessageRepository.getInstance().deleteByKey(mKey);

        // Matches the key from buildDateMessage, so both alerts for the item and car are cleared
        // in one call.
        String dKey = new StringBuilder(String.valueOf(item.getKey())).append('/').append(car.id).append(7).toString();

        MessageRepository.getInstance().deleteByKey(dKey);
    }

    public static void postNotice(String title, String contents, String link) {
        Message message = new Message();
        // The notice's title is also its key.
        message.key = title;
        message.title = title;
        message.contents = contents;
        message.insertDate = DateUtils.now();
        message.putData("noticeLink", link);

        MessageRepository.getInstance().save(message);
    }

    public static List<Message> getMessages() {
        return MessageRepository.getInstance().getMessages();
    }

    public static void clearMessages() {
        MessageRepository.getInstance().clear();
    }

    public static void deleteMessage(Message message) {
        MessageRepository.getInstance().delete(message);
    }

    public static String buildTitle(Context context, Item item) {
        return String.format(context.getString(R.string.labelServiceTitle), item.name);
    }
}
