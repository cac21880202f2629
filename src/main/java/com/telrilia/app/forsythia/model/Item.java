/*
 * Item is a payment category with optional replacement reminders. Its alarm and used-only flags
 * are stored as the text Y/N and the integers 1/0, and paired getters and setters expose them as
 * booleans.
 */
package com.telrilia.app.forsythia.model;

import unnamed.BaseEntity;
import unnamed.Column;

public class Item extends BaseEntity
{
    private static final int CHECK_OFF = 0;
    private static final int CHECK_ON = 1;

    private static final String ALARM_ON = "Y";
    private static final String ALARM_OFF = "N";

    @Column(value = "TEXT NOT NULL")
    public String name;

    /**
     * 알람사용 필드 -> ok or not
     * @keyword alarm
     */
    @Column(value = "TEXT NOT NULL")
    public String alarmOk = ALARM_OFF;

    /**
     * 교환주기 필드(주행미터) 정수배(기본값 0)
     * @Keyword MILE
     */
    @Column(value = "INT NOT NULL")
    public int replacementMileage = 0;
    
    /**
     * 교환주기 필드(월) 정수배(기본값 0)
     * @Keyword MONTH
     */
    @Column(value = "INT NOT NULL")
    public int replacementMonth = 0;

    /**
     * 이 아이템이 사용된 횟수를 저장.
     */
    @Column(value = "INT NOT NULL")
    public int useCount = 0;

    /**
     * Holds 1 after setUsedOnly(true) and 0 after setUsedOnly(false); isUsedOnly is true only for
     * 1.
     */
    @Column(value = "INT NOT NULL")
    public int usedOnly = 0;
    
    public Item() {
    }

    public Item(String name) {
        this.name = name;
    }

    public Item(int id) {
        this.id = id;
    }
    
    public static Item newInstance() {
        return new Item();
    }

    /**
     * Only the id, 1, is set and the name stays null; RegisterCarActivity passes this item when it
     * seeds refuel statistics.
     */
    public static Item refuelItem() {
        return new Item(1);
    }

    public boolean useAlarm() {
        boolean isAlarmOk = false;
    
        // Any value other than "Y", including a lowercase "y", counts as off; a null alarmOk
        // throws here.
        if (this.alarmOk.equals(ALARM_ON)) {
            isAlarmOk = true;
        }
    
        return isAlarmOk;
    }

    public void setAlarm(boolean flag) {
        alarmOk = flag ? ALARM_ON : ALARM_OFF;
    }

    public boolean isUsedOnly() {
        return usedOnly == CHECK_ON;
    }

    public void setUsedOnly(boolean usedOnly) {
        this.usedOnly = usedOnly ? CHECK_ON : CHECK_OFF;
    }

    /**
     * Builds a key such as "Item7" for id 7.
     */
    public String getKey() {
        return "Item" + this.id;
    }
}
