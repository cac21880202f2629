package unnamed;

/**
 * Static helpers that all delegate to jxl's CellReferenceHelper.
 */
public final class CellAddressUtil {

    /**
     * Appends the A1 style address of the given column and row to the buffer.
     *
     * @param column The column of the address.
     * @param row The row of the address.
     * @param buffer The buffer to be appended with the A1 style address.
     */
    public static void appendAddress(int column, int row, StringBuffer buffer) {
        // Appends to the caller's buffer instead of returning a new string.
        jxl.CellReferenceHelper.getCellReference(column, row, buffer);
    }

    /**
     * Converts a column and row into an A1 style address.
     *
     * @param column The column of the address.
     * @param row The row of the address.
     *
     * @return The A1 style address.
     */
    public static String toAddress(int column, int row) {
        return jxl.CellReferenceHelper.getCellReference(column, row);
    }

    /**
     * Converts a {@link Cell}'s location to its A1 style address.
     *
     * @param cell The cell to retrieve the address for.
     * @return An A1 style address of the {@link Cell} passed in.
     */
    public static String toAddress(Cell cell) {
        // Column comes before row, matching A1 order where the column letters precede the row
        // number.
        return toAddress(cell.getColumn(), cell.getRow());
    }
}
