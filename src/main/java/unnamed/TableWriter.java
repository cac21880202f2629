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
 * Instances come only from open(), which sets both rootNode and writer before returning.
 */
public class TableWriter {

  private WritableCellFormat rootNode;

  private WritableWorkbook writer;
  private Map<String, WritableCellFormat> sharedStrings = new HashMap<String, WritableCellFormat>();

  private TableWriter() {
  }

  public static TableWriter open(File file) throws IOException {
    WorkbookSettings tableOptions = new WorkbookSettings();
    tableOptions.setLocale(Locale.getDefault());
    // Shared by every text and number cell, while date cells get a Node per format string.
    WritableFont options = new WritableFont(WritableFont.ARIAL, 10);
    TableWriter writer = new TableWriter();
    writer.rootNode = new WritableCellFormat(options);
    writer.writer = Workbook.createWorkbook(file, tableOptions);
    return writer;
  }

  public void writeString(int sheetIndex, String value) {
    // Despite the method name, the value becomes the name of the sheet at sheetIndex.
    writer.createSheet(value, sheetIndex);
  }

  public void writeText(int sheetIndex, int row, int column, String value)
      throws WriteException {
    writer.getSheet(sheetIndex).addCell(
        new Label(row, column, value, rootNode));
  }

  public void writeNumber(int sheetIndex, int row, int column, double value)
      throws WriteException {
    writer.getSheet(sheetIndex).addCell(
        new Number(row, column, value, rootNode));
  }

  public void writeDate(int sheetIndex, int row, int column, Date date,
      String format) throws WriteException {
    WritableSheet sheet = writer.getSheet(sheetIndex);
    // Reuses one Node per distinct format, so repeated dates with the same format share it.
    WritableCellFormat node = sharedStrings.get(format);
    if (node == null) {
      DateFormat text = new DateFormat(format);
      node = new WritableCellFormat(text);
      sharedStrings.put(format, node);
    }
    sheet.addCell(new DateTime(row, column, date, node));
  }

  /**
   * finish must run before close so the workbook is completed before the file is released.
   */
  public void save() throws IOException, WriteException {
    try {
      writer.write();
    } finally {
      writer.close();
    }
  }

}
