/*
 * Joins TextCell and NumberValueCell, so one cell offers both text and getNumericValue.
 */
package unnamed;

public interface NumberTextCell extends TextCell, NumberValueCell {

}
