package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Instances come only from open(), which sets both rootNode and writer before returning.
 */
public class TableWriter {

  private Node rootNode;

  private WorkbookWriter writer;
  private Map<String, Node> sharedStrings = new HashMap<String, Node>();

  private TableWriter() {
  }

  public static TableWriter open(File file) throws IOException {
    TableOptions tableOptions = new TableOptions();
    tableOptions.setLocale(Locale.getDefault());
    // Shared by every text and number cell, while date cells get a Node per format string.
    Options options = new Options(Options.DEFAULT, 10);
    TableWriter writer = new TableWriter();
    writer.rootNode = new Node(options);
    writer.writer = TableFile.create(file, tableOptions);
    return writer;
  }

  public void writeString(int sheetIndex, String value) {
    // Despite the method name, the value becomes the name of the sheet at sheetIndex.
    writer.setSheetName(value, sheetIndex);
  }

  public void writeText(int sheetIndex, int row, int column, String value)
      throws WriteException {
    writer.getSheet(sheetIndex).addCell(
        new TextCell(row, column, value, rootNode));
  }

  public void writeNumber(int sheetIndex, int row, int column, double value)
      throws WriteException {
    writer.getSheet(sheetIndex).addCell(
        new NumberCell(row, column, value, rootNode));
  }

  public void writeDate(int sheetIndex, int row, int column, Date date,
      String format) throws WriteException {
    WriterSheet sheet = writer.getSheet(sheetIndex);
    // Reuses one Node per distinct format, so repeated dates with the same format share it.
    Node node = sharedStrings.get(format);
    if (node == null) {
      Text text = new Text(format);
      node = new Node(text);
      sharedStrings.put(format, node);
    }
    sheet.addCell(new DateCell(row, column, date, node));
  }

  /**
   * finish must run before close so the workbook is completed before the file is released.
   */
  public void save() throws IOException, SaveException {
    writer.finish();
    writer.close();
  }

}
