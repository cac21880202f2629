/*
 * Cell subtype that declares no members beyond those of Cell.
 */
package unnamed;

public interface TextCell extends Cell {

}
