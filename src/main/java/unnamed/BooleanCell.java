/*
 * Subtype of Cell that adds no members of its own.
 */
package unnamed;

public interface BooleanCell extends Cell {

}
