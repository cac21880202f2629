/*
 * Imports a car's data from a CSV file in the backup directory, one kind of data per file. Rows
 * are read through UnicodeBomReader with EUC-KR passed in. The first row then decides whether the
 * remaining rows go to importRefuelRows or importPaymentRows. isRefuelFile and isPaymentFile read
 * only that header, so listeners can decide what to delete before the import.
 */
package unnamed;

import android.content.Context;

import au.com.bytecode.opencsv.CSVReader;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

/**
 * CSV file만 import 되고 export는 제공되지 않는다.
 */

public class CsvBackupHandler extends BackupFileHandler {

    public CsvBackupHandler(Context context, File directory) {
        super(context, directory);
    }

    @Override
    @Deprecated
    public File exportFile(Car car) {
        AppLog.error(this, "CSV export not working");
        return null;
    }

    @Override
    @Deprecated
    public File createFile(Car car, String filename) {
        AppLog.error(this, "CSV export not working");
        return null;
    }

    @Override
    public boolean importFile(Car car, String filename) {
        // Three cases return false without importing: a null result from readRows, whose message
        // is already set; an empty file; or an empty first row.
        List<String[]> rows = readRows(filename);

        if (rows != null && rows.size() > 0 && rows.get(0).length > 0) {
            String[] headerRow = rows.get(0);
            // The header is removed here, so the import helpers see only data rows.
            rows.remove(0);
            if (isRefuelHeader(headerRow)) {
                return importRefuelRows(car, rows);
            } else if (isPaymentHeader(headerRow)) {
                return importPaymentRows(car, rows);
            } else {
                // A header that matches neither keyword stores the messageNotFoundDataType text
                // and returns false.
                setErrorMessage(getContext().getString(R.string.messageNotFoundDataType));
            }
        }
        return false;
    }

    @Override
    public boolean isRefuelFile(String filename) {
        // Opens the file again just to read the header. A read failure gives null, which counts as
        // no match.
        return isRefuelHeader(readHeader(filename));
    }

    @Override
    public boolean isPaymentFile(String filename) {
        return isPaymentHeader(readHeader(filename));
    }

    /**
     * Returns every parsed record, or null after storing the exception type as the error message.
     * The reader is closed on success, and finally closes the input stream in every case.
     */
    private List<String[]> readRows(String filename) {
        List<String[]> rows = new LinkedList<String[]>();
        File f = new File(getDirectory(), filename);

        try {

            FileInputStream targetStream = new FileInputStream(f);
            try {
                UnicodeBomReader bomReader = new UnicodeBomReader(targetStream, "EUC-KR");
                CSVReader reader = new CSVReader(bomReader);

                String[] row = null;
                while ((row = reader.readNext()) != null) {
                    rows.add(row);
                }
                reader.close();
                return rows;
            } finally {
                targetStream.close();
            }
        } catch (FileNotFoundException e) {
            setErrorMessage("FileNotFoundException");
            AppLog.error(this, e);
        } catch (UnsupportedEncodingException e) {
            setErrorMessage("UnsupportedEncodingException");
            AppLog.error(this, e);
        } catch (IOException e) {
            setErrorMessage("IOException");
            AppLog.error(this, e);
        }

        return null;
    }

    /**
     * Same read setup as readRows, but it stops after the first record. It returns null for an
     * empty file or on failure.
     */
    private String[] readHeader(String filename) {
        File f = new File(getDirectory(), filename);

        try {
            FileInputStream targetStream = new FileInputStream(f);
            try {
                UnicodeBomReader bomReader = new UnicodeBomReader(targetStream, "EUC-KR");
                CSVReader reader = new CSVReader(bomReader);
                String[] header = reader.readNext();
                reader.close();

                return header;
            } finally {
                targetStream.close();
            }
        } catch (FileNotFoundException e) {
            setErrorMessage("FileNotFoundException");
            AppLog.error(this, e);
        } catch (UnsupportedEncodingException e) {
            setErrorMessage("UnsupportedEncodingException");
            AppLog.error(this, e);
        } catch (IOException e) {
            setErrorMessage("IOException");
            AppLog.error(this, e);
        }

        return null;
    }
}
