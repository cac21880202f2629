/*
 * Cell subtype that declares no members of its own.
 */
package unnamed;

public interface NumericCell extends Cell {

}
