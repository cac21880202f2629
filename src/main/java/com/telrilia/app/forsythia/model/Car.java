package com.telrilia.app.forsythia.model;

import unnamed.BaseEntity;
import unnamed.Column;
import unnamed.KeyboardHelper;

/**
 * A stored car; name and number are required columns, and the image path may be null.
 */
public class Car extends BaseEntity
{
    @Column(value = "text not null")
    public String name;

    @Column(value = "text not null")
    public String number;

    @Column(value = "text null")
    public String imagePath;
    
    public Car() {
    }

    public Car(int id) {
        this.id = id;
    }
    
    /**
     * 자동차번호: invalidNameChars에 맞는 문자를 제거하여 반환
     */
    public String getNumber() {
        // The stored number keeps its raw form; callers get it with invalidNameChars matches
        // removed. A null number throws here.
        return this.number.replaceAll(KeyboardHelper.invalidNameChars, "");
    }
}
