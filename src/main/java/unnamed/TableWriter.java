package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.DateFormat;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Instances come only from open(), which sets both cellFormat and workbook before returning.
 */
public class TableWriter {

  private WritableCellFormat cellFormat;

  private WritableWorkbook workbook;
  private Map<String, WritableCellFormat> dateFormats = new HashMap<String, WritableCellFormat>();

  private TableWriter() {
  }

  public static TableWriter open(File file) throws IOException {
    WorkbookSettings settings = new WorkbookSettings();
    settings.setLocale(Locale.getDefault());
    // Shared by every text and number cell, while date cells get a cell format per format string.
    WritableFont font = new WritableFont(WritableFont.ARIAL, 10);
    TableWriter writer = new TableWriter();
    writer.cellFormat = new WritableCellFormat(font);
    writer.workbook = Workbook.createWorkbook(file, settings);
    return writer;
  }

  public void createSheet(int sheetIndex, String name) {
    // Adds a sheet with this name at sheetIndex.
    workbook.createSheet(name, sheetIndex);
  }

  public void writeText(int sheetIndex, int column, int row, String value)
      throws WriteException {
    workbook.getSheet(sheetIndex).addCell(
        new Label(column, row, value, cellFormat));
  }

  public void writeNumber(int sheetIndex, int column, int row, double value)
      throws WriteException {
    workbook.getSheet(sheetIndex).addCell(
        new Number(column, row, value, cellFormat));
  }

  public void writeDate(int sheetIndex, int column, int row, Date date,
      String format) throws WriteException {
    WritableSheet sheet = workbook.getSheet(sheetIndex);
    // Reuses one cell format per distinct format, so repeated dates with the same format share it.
    WritableCellFormat dateCellFormat = dateFormats.get(format);
    if (dateCellFormat == null) {
      DateFormat dateFormat = new DateFormat(format);
      dateCellFormat = new WritableCellFormat(dateFormat);
      dateFormats.put(format, dateCellFormat);
    }
    sheet.addCell(new DateTime(column, row, date, dateCellFormat));
  }

  /**
   * write must run before close so the workbook is completed before the file is released.
   */
  public void save() throws IOException, WriteException {
    try {
      workbook.write();
    } finally {
      workbook.close();
    }
  }

}
