package unnamed;

import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class TableReader {

  private Workbook workbook;

  /**
   * Loads the whole file through jxl's Workbook.getWorkbook when constructed; a read failure surfaces
   * here as IOException or BiffException.
   */
  public TableReader(File file) throws IOException, BiffException {
    workbook = Workbook.getWorkbook(file);
  }

  /**
   * Returns one String array per row, each as wide as the sheet's column count.
   */
  public List<String[]> readTable(int sheetIndex) {
    List<String[]> table = new LinkedList<String[]>();
    Sheet sheet = workbook.getSheet(sheetIndex);

    for (int row = 0; row < sheet.getRows(); row++) {
      table.add(readRowValues(sheet, row));
    }
    return table;
  }

  public String[] readRow(int sheetIndex, int row) {
    return readRowValues(workbook.getSheet(sheetIndex), row);
  }

  /**
   * Only LABEL, NUMBER and DATE cells get a value; any other cell type leaves its slot null.
   */
  private String[] readRowValues(Sheet sheet, int row) {
    int columnCount = sheet.getColumns();
    String[] values = new String[columnCount];

    for (int column = 0; column < columnCount; column++) {
      Cell cell = sheet.getCell(column, row);
      CellType type = cell.getType();
      if (type == CellType.LABEL || type == CellType.NUMBER) {
        values[column] = cell.getContents();
      } else if (type == CellType.DATE) {
        // DATE cells are passed through DateUtils.formatDate (yyyy-MM-dd) instead of being taken as plain text.
        values[column] = DateUtils.formatDate(((DateCell) cell).getDate());
      }
    }
    return values;
  }

  /**
   * Closes the underlying workbook, so no read call should follow this one.
   */
  public void close() {
    workbook.close();
  }

}
