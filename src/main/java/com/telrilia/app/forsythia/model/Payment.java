/*
 * Payment is one recorded expense for a car: a date kept as text, the odometer reading, the item,
 * an optional place, the price, refuel volume, per-liter price and a memo. setPaymentDate writes
 * the date text through DateUtils.formatCalendar, and both getPaymentDate overloads parse it back
 * through DateUtils. The stored text must therefore be in a form those parsers accept.
 */
package com.telrilia.app.forsythia.model;

import java.util.Calendar;

import unnamed.BaseEntity;
import unnamed.Column;
import unnamed.PriceFormatter;
import unnamed.DateUtils;

public class Payment extends BaseEntity {
    @Column(value = "TEXT NOT NULL")
    public String paymentDate;
    
    @Column(value = "REAL NOT NULL")
    public double totalMileage;

    @Column(value = "INT NOT NULL")
    public Item item;
    
    /**
     * Place is the only nullable reference column here, so a payment can be saved without a place.
     */
    @Column(value = "INT NULL")
    public Place place;
    
    @Column(value = "REAL NOT NULL")
    public double paymentPrice;

    @Column(value = "REAL NOT NULL")
    public double refuelVolume;

    @Column(value = "REAL NOT NULL")
    public double pricePerLiter;

    @Column(value = "TEXT NULL")
    public String memo;

    @Column(value = "INT NOT NULL")
    public Car car;
    
    public Calendar getPaymentDate() {
        return DateUtils.parseCalendar(this.paymentDate);
    }

    public String getPaymentDate(String format) {
        return DateUtils.formatDate(DateUtils.parseDate(this.paymentDate), format);
    }

    /**
     * The numeric getters return text formatted through PriceFormatter, not the raw doubles.
     */
    public String getPricePerLiter() {
        return PriceFormatter.of(this.pricePerLiter).toString();
    }

    public String getTotalMileage() {
        return PriceFormatter.of(this.totalMileage).toString();
    }

    public String getPaymentPrice() {
        return PriceFormatter.of(this.paymentPrice).toString();
    }

    public String getRefuelVolume() {
        return PriceFormatter.of(this.refuelVolume).toString();
    }
    
    public void setPaymentDate(Calendar date) {
        this.paymentDate = DateUtils.formatCalendar(date);
    }
}
