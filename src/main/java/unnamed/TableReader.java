package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class TableReader {

  private TableFile store;

  /**
   * Loads the whole file through TableFile.read when constructed; a read failure surfaces here as
   * IOException or ReadException.
   */
  public TableReader(File file) throws IOException, ReadException {
    store = TableFile.read(file);
  }

  /**
   * Returns one String array per row, each as wide as the sheet's column count.
   */
  public List<String[]> readTable(int sheetIndex) {
    List<String[]> table = new LinkedList<String[]>();
    Sheet sheet = store.getSheet(sheetIndex);

    for (int row = 0; row < sheet.getRowCount(); row++) {
      table.add(readRowValues(sheet, row));
    }
    return table;
  }

  public String[] readRow(int sheetIndex, int row) {
    return readRowValues(store.getSheet(sheetIndex), row);
  }

  /**
   * Only TEXT, NUMBER and STRING cells get a value; any other cell type leaves its slot null.
   */
  private String[] readRowValues(Sheet sheet, int row) {
    int columnCount = sheet.getColumnCount();
    String[] values = new String[columnCount];

    for (int column = 0; column < columnCount; column++) {
      Cell cell = sheet.getCell(column, row);
      CellType type = cell.getType();
      if (type == CellType.TEXT || type == CellType.NUMBER) {
        values[column] = cell.getText();
      } else if (type == CellType.STRING) {
        // STRING cells are passed through DateUtils.localize instead of being taken as plain text.
        values[column] = DateUtils.localize(((StringCell) cell).getValue());
      }
    }
    return values;
  }

  /**
   * Closes the underlying store, so no read call should follow this one.
   */
  public void close() {
    store.close();
  }

}
