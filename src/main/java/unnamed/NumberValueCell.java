package unnamed;

/**
 * A cell whose value is available as a double.
 */
public interface NumberValueCell extends Cell {
    /**
     * @return The numeric value of this cell.
     */
    double getNumericValue();
}
