/*
 * Eco stores one fuel-economy record for a car: the mileage and volume covered, a date, the refuel
 * it starts from and how many refuels it spans. The constructor stores in kpg either a
 * distance-per-volume figure or a volume-per-100-distance figure, depending on lpk. getKPG and
 * getLPK recompute both forms from mileage and volume. The static helpers do the arithmetic and
 * the mile/gallon to kilometer/liter conversions, and each returns 0 instead of dividing when its
 * divisor is zero.
 */
package com.telrilia.app.forsythia.model;

import com.telrilia.app.forsythia.app.statistics.dto.Refuel;

import java.util.Calendar;

import unnamed.BaseEntity;
import unnamed.Column;
import unnamed.DateUtils;

public class Eco extends BaseEntity
{
    @Column(value = "INT NOT NULL")
    public Car car;
    
    @Column(value = "REAL NOT NULL")
    public double kpg;
    
    @Column(value = "REAL NOT NULL")
    public double mileage;
    
    @Column(value = "REAL NOT NULL")
    public double volume;
    
    @Column(value = "TEXT NOT NULL")
    public String date;
    
    @Column(value = "INT NOT NULL")
    public Refuel startRefuel;

    @Column(value = "INT NOT NULL")
    public int refuelCount;
    
    public Eco() {
    }
    
    public Eco(double mileage, double volume, String date, Refuel startRefuel, int refuelCount, boolean lpk) {
        // kpg receives the figure chosen by lpk: mileage 500 and volume 40 give 12.5 when lpk is
        // false and 8.0 when it is true.
        this.kpg = calcEco(mileage, volume, lpk);
        this.mileage = mileage;
        this.volume = volume;
        this.date = date;
        this.startRefuel = startRefuel;
        this.refuelCount = refuelCount;
    }
    
    public Calendar getDate() {
        return DateUtils.parseCalendar(date);
    }
    
    public String getPaymentDate(String format) {
        return DateUtils.formatDate(DateUtils.parseDate(date), format);
    }
    
    public double getLPK() {
        return Eco.calcLPK(this.mileage, this.volume);
    }
    
    public double getKPG() {
        return Eco.calcKPG(this.mileage, this.volume);
    }
    
    public static double calcEco(double mileage, double volume, boolean lpk) {
        return lpk ? calcLPK(mileage, volume) : calcKPG(mileage, volume);
    }
    
    public static double calcKPG(double mileage, double volume) {
        double kpg = 0d;

        // A zero volume returns 0 rather than Infinity or NaN.
        if (volume != 0)
            kpg = mileage / volume;
        
        return kpg;
    }
    
    public static double calcLPK(double mileage, double volume) {
        double lpk = 0d;

        // A zero mileage returns 0 instead of dividing.
        if (mileage != 0)
            lpk = (volume * 100) / mileage;
        
        return lpk;
    }
    
    /**
     * US Gallon이기 때문에 GpLiteral 사용하였음. KpLiteral 아님.
     */
    public static double calcMPGtoLPK(double mile, double GpLiteral)
    {
        double LpKilometer = 0;
        double oneGallon = 3.785411834716797; // Liters
        double oneMile = 1.6093440055847168; // Kilometers
        
        if (mile != 0)
        {
            // Example: 300 miles on 10 gallons gives 37.854 L*100 / 482.8 km, about 7.84 L per 100
            // km. Zero miles gives 0, as calcLPK does.
            LpKilometer = (GpLiteral * oneGallon * 100) / (mile * oneMile);
        }
        
        return LpKilometer;
    }
    
    public static double calcMPGtoKPL(double mile, double GpLiteral)
    {
        double KpLiteral = 0;
        double oneGallon = 3.785411834716797; // Liters
        double oneMile = 1.6093440055847168; // Kilometers
        
        if (GpLiteral != 0)
        {
            // Example: 300 miles on 10 gallons gives 482.8 km divided by 37.85 L, about 12.75.
            KpLiteral = (mile * oneMile) / (GpLiteral * oneGallon);
        }
        
        return KpLiteral;
    }

    public static double calcKPLtoMPG(double kilometers, double liters)
    {
        double mPerGalon = 0;
        double oneLiter = 0.2641720473766327; // Gallons
        double oneKilometer = 0.6213712096214294; // Miles
        if (liters != 0)
        {
            // Example: 500 km on 40 L gives 310.7 miles divided by 10.57 gallons, about 29.4.
            mPerGalon = (kilometers * oneKilometer) / (liters * oneLiter);
        }
        
        return mPerGalon;
    }
}
