/*
 * The two ways a refuel amount is entered; CarSettings stores the chosen one by name for each car.
 */
package unnamed;

public enum RefuelInputType {
    PRICE,
    VOLUME
}
