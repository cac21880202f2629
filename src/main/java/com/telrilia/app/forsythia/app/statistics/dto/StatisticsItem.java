/*
 * Carries one statistics row for a payment: its car, item name, date, price, volume, mileage,
 * per-liter price and memo. The date stays as stored text and is parsed or reformatted through
 * DateUtils on each getPaymentDate call.
 */
package com.telrilia.app.forsythia.app.statistics.dto;

import com.telrilia.app.forsythia.model.Car;

import java.util.Calendar;

import unnamed.BaseEntity;
import unnamed.Column;
import unnamed.DateUtils;

public class StatisticsItem extends BaseEntity {
    @Column
    public Car car;

    @Column
    public String itemName;

    @Column
    public String paymentDate;

    @Column
    public double paymentPrice;

    @Column
    public double refuelVolume;

    @Column
    public double totalMileage;

    @Column
    public double pricePerLiter;

    @Column
    public String memo;

    public Calendar getPaymentDate() {
        return DateUtils.parseCalendar(paymentDate);
    }

    public String getPaymentDate(String dateFormat) {
        return DateUtils.formatDate(DateUtils.parseDate(paymentDate), dateFormat);
    }
}
