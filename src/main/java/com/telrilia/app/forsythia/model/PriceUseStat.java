/*
 * PriceUseStat counts how often a price has been used for one item and car. useCount starts at 0,
 * and the one-argument constructor sets the price.
 */
package com.telrilia.app.forsythia.model;

import unnamed.BaseEntity;
import unnamed.Column;

public class PriceUseStat extends BaseEntity {
    @Column(value = "REAL NOT NULL")
    public double price;

    @Column(value = "INT NOT NULL")
    public int useCount = 0;

    @Column(value = "INT NOT NULL")
    public Item item;

    @Column(value = "INT NOT NULL")
    public Car car;

    public PriceUseStat() {
    }

    public PriceUseStat(double price) {
        this.price = price;
    }

    public static PriceUseStat newInstance() {
        return new PriceUseStat();
    }
}
