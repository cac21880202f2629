/*
 * A fixed set of named cell kinds, kept as constants of a final class.
 */
package unnamed;

public final class CellType {
    /**
     * Each constant is a distinct object, so kinds are compared with == and toString gives the
     * label. For example, DATE_FORMULA prints Date Formula.
     */
    public static final CellType EMPTY = new CellType("Empty");
    public static final CellType LABEL = new CellType("Label");
    public static final CellType NUMBER = new CellType("Number");
    public static final CellType BOOLEAN = new CellType("Boolean");
    public static final CellType ERROR = new CellType("Error");

    public static final CellType NUMERICAL_FORMULA = new CellType("Numerical Formula");
    public static final CellType DATE_FORMULA = new CellType("Date Formula");
    public static final CellType STRING_FORMULA = new CellType("String Formula");
    public static final CellType BOOLEAN_FORMULA = new CellType("Boolean Formula");
    public static final CellType FORMULA_ERROR = new CellType("Formula Error");

    public static final CellType DATE = new CellType("Date");

    private String label;

    /**
     * The constructor is private, so no kinds exist beyond the eleven constants above.
     */
    private CellType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
