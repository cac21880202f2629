/*
 * Joins NumericCell and TextCell into one type without adding members.
 */
package unnamed;

public interface NumericTextCell extends NumericCell, TextCell {

}
