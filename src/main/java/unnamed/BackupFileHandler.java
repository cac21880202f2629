/*
 * Shared base of the backup formats. For export, it turns a car's refuel payments and its other
 * payments into row lists of six cells, each led by a header row. For import, it turns rows read
 * back from a file into payments stored through PaymentManager. Subclasses open and write the
 * actual files and call the protected export and import helpers in between. Failures are kept in
 * one error message, which callers read through getErrorMessage after a false or null result.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.app.forsythia.model.Payment;
import com.telrilia.app.forsythia.model.Place;

import java.io.File;
import java.util.Date;
import java.util.List;

public abstract class BackupFileHandler {

    private File directory;
    private Context context;
    private String[] refuelHeaders;
    private String[] paymentHeaders;
    private PaymentManager dao;
    /**
     * Cursor columns read for each refuel row. Their order matches refuelHeaders and the cell
     * positions importRefuelRows reads back: price per liter, payment price, mileage, date, then
     * the fifth cell as a place name and the sixth as memo.
     */
    private final String[] refuelColumns = {
            "pricePerLiter", "paymentPrice", "totalMileage", "paymentDate", "name", "memo"
    };
    /**
     * Cursor columns for non-refuel rows. The first cell is the item name, which importPaymentRows
     * turns back into an Item. The fifth cell is the place name.
     */
    private final String[] paymentColumns = {
            "name", "paymentPrice", "totalMileage", "paymentDate", "placeName", "memo"
    };
    /**
     * Last failure text, set by the import helpers and by subclasses. A later successful call does
     * not reset it.
     */
    private String errorMessage;

    public BackupFileHandler(Context context, File directory) {
        this.directory = directory;
        this.context = context;
        this.dao = new PaymentManager(this.context);

        refuelHeaders = new String[]{
                context.getString(R.string.backupRefuelHeader1),
                context.getString(R.string.backupRefuelHeader2),
                context.getString(R.string.backupRefuelHeader3),
                context.getString(R.string.backupRefuelHeader4),
                context.getString(R.string.backupRefuelHeader5),
                context.getString(R.string.backupRefuelHeader6)
        };

        paymentHeaders = new String[]{
                context.getString(R.string.backupPaymentHeader1),
                context.getString(R.string.backupPaymentHeader2),
                context.getString(R.string.backupPaymentHeader3),
                context.getString(R.string.backupPaymentHeader4),
                context.getString(R.string.backupPaymentHeader5),
                context.getString(R.string.backupPaymentHeader6)
        };
    }

    public abstract File createFile(Car car, String filename);

    public abstract File exportFile(Car car);

    public abstract boolean importFile(Car car, String filename);

    public abstract boolean isRefuelFile(String filename);

    public abstract boolean isPaymentFile(String filename);

    /**
     * Reads every refuel payment of the car and inserts the header at index 0, so writers can take
     * rows.get(0) as the header and the rest as data. A car with no refuels still yields a one-row
     * list.
     */
    protected List<String[]> exportRefuelRows(Car car) {
        Cursor cursor = dao.queryRefuelPayments(car);
        List<String[]> rows = PersistenceUtil.readRows(cursor, refuelColumns);
        rows.add(0, refuelHeaders);
        cursor.close();
        return rows;
    }

    protected List<String[]> exportPaymentRows(Car car) {
        Cursor cursor = dao.queryNonRefuelPayments(car);
        List<String[]> rows = PersistenceUtil.readRows(cursor, paymentColumns);
        rows.add(0, paymentHeaders);
        cursor.close();
        return rows;
    }

    /**
     * Expects data rows only, with the header already removed. Each valid row becomes a refuel
     * payment. The first bad number or date stops the loop: rows already passed to addRefuel are
     * not undone, the exception text is kept and false is returned.
     */
    protected boolean importRefuelRows(Car car, List<String[]> rows) {
        try {
            for (String row[] : rows) {
                if (isValidRow(row)) {
                    Payment payment = new Payment();
                    payment.car = car;
                    payment.item = Item.refuelItem();
                    payment.pricePerLiter = PriceFormatter.parse(row[0]).doubleValue();
                    payment.paymentPrice = PriceFormatter.parse(row[1]).doubleValue();
                    payment.totalMileage = PriceFormatter.parse(row[2]).doubleValue();
                    payment.paymentDate = validateDate(row[3]);
                    // A row of five cells lacks the memo cell, which then stays empty.
                    if (row.length > 4) {
                        payment.place = new Place(row[4]);
                        payment.memo = row.length > 5 ? row[5] : "";
                    } else {
                        // With only the four required cells, a fresh Place from newInstance and an
                        // empty memo are stored.
                        payment.place = Place.newInstance();
                        payment.memo = "";
                    }

                    dao.addRefuel(payment);
                }
            }
            return true;
        } catch (Exception e) {
            AppLog.error(this, e);
            errorMessage = e.getMessage();
            return false;
        }
    }

    /**
     * Same flow as importRefuelRows, with two differences: cell 0 becomes an item by name and no
     * price per liter is set. Each row is stored through addPayment.
     */
    protected boolean importPaymentRows(Car car, List<String[]> rows) {
        try {
            for (String row[] : rows) {
                if (isValidRow(row)) {
                    Payment payment = new Payment();
                    payment.car = car;
                    payment.item = new Item(row[0]);
                    payment.paymentPrice = PriceFormatter.parse(row[1]).doubleValue();
                    payment.totalMileage = PriceFormatter.parse(row[2]).doubleValue();
                    payment.paymentDate = validateDate(row[3]);
                    if (row.length > 4) {
                        payment.place = new Place(row[4]);
                        payment.memo = row.length > 5 ? row[5] : "";
                    } else {
                        payment.memo = "";
                        payment.place = Place.newInstance();
                    }

                    dao.addPayment(payment);
                }
            }
            return true;
        } catch (Exception e) {
            AppLog.error(this, e);
            errorMessage = e.getMessage();
            return false;
        }
    }

    /**
     * 날짜 형식 검증
     */
    protected String validateDate(String date) {
        // Round-trip check: the text is parsed, then formatted again with DateUtils' default
        // pattern. Only an exact match passes, so text that parses but is written in any other
        // form is rejected. The IllegalArgumentException this throws is caught by the import loops
        // and turned into a false result.
        Date d = DateUtils.parseDate(date);
        String sqlDate = DateUtils.formatDate(d);
        if (!sqlDate.equals(date)) {
            throw new IllegalArgumentException(String.format("Invalid date format date=%s", date));
        }
        return date;
    }

    /**
     * A row is skipped when it has under four cells (a blank line gives one) or any of the first
     * four cells is empty.
     */
    private boolean isValidRow(String[] row) {
        return row.length >= 4 && !"".equals(row[0]) && !"".equals(row[1]) && !"".equals(row[2]) && !"".equals(row[3]);
    }

    /**
     * Compares only the first cell, exactly and case-sensitively, with either of the two keywords.
     * A null or empty row never matches.
     */
    protected boolean isRefuelHeader(String[] row) {
        String[] refuelKeywords = {"리터당가격", "Fuel Price"};
        for (String keyword : refuelKeywords) {
            if (keyword.equals(firstCell(row))) {
                return true;
            }
        }
        return false;
    }

    protected boolean isPaymentHeader(String[] row) {
        String[] paymentKeywords = {"항목명", "Item Name"};
        for (String keyword : paymentKeywords) {
            if (keyword.equals(firstCell(row))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets the header checks accept the null row that readHeader and readRow return when a read
     * fails.
     */
    private String firstCell(String[] row) {
        return (row != null && row.length > 0) ? row[0] : "";
    }

    protected File getDirectory() {
        return directory;
    }

    protected void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    protected Context getContext() {
        return context;
    }
}
