/*
 * Reads and writes the Excel backup workbook, which keeps refuel rows on sheet 0 and other
 * payments on sheet 1. Export takes the header-led rows from the base class and writes each sheet
 * through TableWriter, then saves the file. Import reads both sheets with TableReader and runs
 * each through the same header check the CSV path uses. On failure, the error message is set and
 * the result is null or false.
 */
package unnamed;

import android.content.Context;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExcelBackupHandler extends BackupFileHandler {

    public ExcelBackupHandler(Context context, File directory) {
        super(context, directory);
    }

    @Override
    public File exportFile(Car car) {
        // create file name
        String filename = new StringBuilder(String.valueOf(car.getNumber())).append("_").append(DateUtils.formatNow("y-MM-dd")).toString();
        return createFile(car, filename);
    }

    @Override
    public File createFile(Car car, String filename) {

        // The .xls suffix is added here, so callers pass the name without an extension.
        filename = new StringBuilder(String.valueOf(filename)).append(".xls").toString();
        String dateFormat = CarSettings.getInstance(getContext()).getDateFormatText(car, R.array.simple_date_formats);
        try {

            File file = new File(getDirectory(), filename);
            TableWriter writer = TableWriter.open(file);

            List<String[]> refuelRows = exportRefuelRows(car);
            // The refuel sheet is written first at index 0, then payments at index 1. save runs
            // only after both sheets are in place, and any exception before it yields null.
            writeSheet(writer, DataType.RFUEL, refuelRows, dateFormat);

            List<String[]> paymentRows = exportPaymentRows(car);
            writeSheet(writer, DataType.PAYMENT, paymentRows, dateFormat);
            writer.save();
            return file;

        } catch (jxl.write.biff.RowsExceededException e) {
            setErrorMessage("RowsExceededException");
            AppLog.error(this, e);
        } catch (jxl.write.WriteException e) {
            setErrorMessage("WriteException");
            AppLog.error(this, e);
        } catch (IOException e) {
            setErrorMessage("IOException");
            AppLog.error(this, e);
        }

        return null;
    }

    @Override
    public boolean importFile(Car car, String filename) {
        // Both sheets are read up front. Because && short-circuits, the payment sheet is imported
        // only if the refuel import succeeds. A sheet holding only its header imports nothing and
        // still counts as success. A null or empty read result returns false.
        List<String[]> refuelRows = readRows(filename, DataType.RFUEL);
        List<String[]> paymentRows = readRows(filename, DataType.PAYMENT);
        return importRows(car, refuelRows) && importRows(car, paymentRows);
    }

    private boolean importRows(Car car, List<String[]> rows) {
        // The header row, not the sheet index the rows came from, decides which import helper
        // runs.
        if (hasRows(rows)) {
            String[] headerRow = rows.get(0);
            rows.remove(0);
            if (isRefuelHeader(headerRow)) {
                return importRefuelRows(car, rows);
            } else if (isPaymentHeader(headerRow)) {
                return importPaymentRows(car, rows);
            } else {
                setErrorMessage(getContext().getString(R.string.messageNotFoundDataType));
            }
        }
        return false;
    }

    private boolean hasRows(List<String[]> rows) {
        return (rows != null && rows.size() > 0 && rows.get(0).length > 0);
    }

    @Override
    public boolean isRefuelFile(String filename) {
        return isRefuelHeader(readRow(filename, DataType.RFUEL.getCode()));
    }

    @Override
    public boolean isPaymentFile(String filename) {
        return isPaymentHeader(readRow(filename, DataType.PAYMENT.getCode()));
    }

    /**
     * Expects a header row first and six cells in every row. Row 0 gets the six header texts, and
     * data goes from sheet row 1, so three list rows fill sheet rows 0 to 2. Column 0 is a number
     * on the refuel sheet and text on the payment sheet. Columns 1 and 2 are numbers, column 3 is
     * a date shown in dateFormat, and columns 4 and 5 are text.
     */
    private void writeSheet(TableWriter tableWriter, DataType dataType, List<String[]> rows, String dateFormat) throws jxl.write.WriteException {

        int docIndex = dataType.getCode();
        tableWriter.createSheet(docIndex, sheetName(dataType));

        // header writing
        tableWriter.writeText(docIndex, 0, 0, rows.get(0)[0]);
        tableWriter.writeText(docIndex, 1, 0, rows.get(0)[1]);
        tableWriter.writeText(docIndex, 2, 0, rows.get(0)[2]);
        tableWriter.writeText(docIndex, 3, 0, rows.get(0)[3]);
        tableWriter.writeText(docIndex, 4, 0, rows.get(0)[4]);
        tableWriter.writeText(docIndex, 5, 0, rows.get(0)[5]);

        for (int i = 1; i < rows.size(); i++) {
            if (dataType == DataType.RFUEL) {
                tableWriter.writeNumber(docIndex, 0, i, PriceFormatter.parse(rows.get(i)[0], Locale.ENGLISH).doubleValue());
            } else if (dataType == DataType.PAYMENT) {
                tableWriter.writeText(docIndex, 0, i, rows.get(i)[0]);
            }

            // The stored date text must be yyyy-MM-dd. Prices and mileage are parsed with
            // Locale.ENGLISH regardless of the device locale.
            Date date = DateUtils.parseDate(rows.get(i)[3], "yyyy-MM-dd");
            tableWriter.writeNumber(docIndex, 1, i, PriceFormatter.parse(rows.get(i)[1], Locale.ENGLISH).doubleValue());
            tableWriter.writeNumber(docIndex, 2, i, PriceFormatter.parse(rows.get(i)[2], Locale.ENGLISH).doubleValue());
            tableWriter.writeDate(docIndex, 3, i, date, dateFormat);
            tableWriter.writeText(docIndex, 4, i, rows.get(i)[4]);
            tableWriter.writeText(docIndex, 5, i, rows.get(i)[5]);
        }
    }

    /**
     * Reads the whole sheet at the DataType's index, header included. Any exception gives null,
     * with its message stored.
     */
    private List<String[]> readRows(String filename, DataType dataType) {
        List<String[]> rows = null;

        try {
            File file = new File(AppPreferences.storyDirectory, filename);
            TableReader reader = new TableReader(file);
            try {
                rows = reader.readTable(dataType.getCode());
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            setErrorMessage(e.getMessage());
            AppLog.error(this, e);
        }
        return rows;
    }

    /**
     * Reads only row 0 of the given sheet, its header, for the isRefuelFile and isPaymentFile
     * checks.
     */
    private String[] readRow(String filename, int documentIndex) {
        String[] row = null;

        try {
            File file = new File(AppPreferences.storyDirectory, filename);
            TableReader reader = new TableReader(file);
            try {
                row = reader.readRow(documentIndex, 0);
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            setErrorMessage(e.getMessage());
            AppLog.error(this, e);
        }
        return row;
    }

    private String sheetName(DataType dataType) {
        String sheetName = "";
        switch (dataType) {
            case RFUEL:
                sheetName = getContext().getString(R.string.refuel);
                break;
            case PAYMENT:
                sheetName = getContext().getString(R.string.payment);
                break;
        }
        return sheetName;
    }
}
