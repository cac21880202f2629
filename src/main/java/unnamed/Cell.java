package unnamed;

/**
 * A single cell of a spreadsheet.
 */
public interface Cell {
    /**
     * @return The row of this cell.
     */
    int getRow();

    /**
     * @return The column of this cell.
     */
    int getColumn();

    /**
     * @return The style of this cell.
     */
    jxl.format.CellFormat getStyle();

    /**
     * @return The cell type of this cell.
     */
    CellType getCellType();

    /**
     * @return The text contents of this cell.
     */
    String getText();

    /**
     * @return The cell result of this cell.
     */
    CellResult getResult();
}
