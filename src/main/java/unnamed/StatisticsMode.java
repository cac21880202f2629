/*
 * Row modes: NONE payments, KPG eco records, MILEAGE refuel distances.
 */
package unnamed;

public enum StatisticsMode {
    NONE, KPG, MILEAGE
}
