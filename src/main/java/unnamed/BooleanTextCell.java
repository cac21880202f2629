/*
 * Joins BooleanCell and TextCell into one type without adding members.
 */
package unnamed;

public interface BooleanTextCell extends BooleanCell, TextCell {

}
