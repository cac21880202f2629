package unnamed;

/**
 * A pair of {@link Cell} instances.
 */
public interface CellPair {
    /**
     * @return The first cell in the cell pair.
     */
    Cell getFirst();

    /**
     * @return The second cell in the cell pair.
     */
    Cell getSecond();
}
