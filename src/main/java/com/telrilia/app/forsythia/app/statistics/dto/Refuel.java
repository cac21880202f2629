/*
 * Refuel holds the part of a Payment that fuel statistics need. convert copies the id, car, date,
 * mileage and volume, and leaves out price, item, place and memo.
 */
package com.telrilia.app.forsythia.app.statistics.dto;

import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Payment;

import java.util.Calendar;

import unnamed.BaseEntity;
import unnamed.Column;
import unnamed.DateUtils;

public class Refuel extends BaseEntity {
    @Column
    public Car car;

    @Column
    public String paymentDate;

    @Column
    public double totalMileage;

    @Column
    public double refuelVolume;

    public static Refuel convert(Payment payment) {
        Refuel refuel = new Refuel();
        refuel.id = payment.id;
        refuel.car = payment.car;
        refuel.paymentDate = payment.paymentDate;
        refuel.totalMileage = payment.totalMileage;
        refuel.refuelVolume = payment.refuelVolume;

        return refuel;
    }

    /**
     * This overloads Object.equals instead of overriding it, so collections that call
     * equals(Object) or hashCode never use it. It compares car id, date text, mileage and volume,
     * ignores the entity id, and needs non-null cars and dates on both sides.
     */
    public boolean equals(Refuel obj) {
        boolean equal = false;

        if (car.id == obj.car.id &&
                paymentDate.equals(obj.paymentDate) &&
                totalMileage == obj.totalMileage &&
                refuelVolume == obj.refuelVolume)
            equal = true;

        return equal;
    }

    public Calendar getPaymentDate() {
        return DateUtils.parseCalendar(paymentDate);
    }

    public String getPaymentDate(String dateFormat) {
        return DateUtils.formatDate(DateUtils.parseDate(paymentDate), dateFormat);
    }
}
