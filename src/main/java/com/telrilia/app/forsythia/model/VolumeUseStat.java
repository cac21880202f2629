/*
 * VolumeUseStat counts how often a volume has been used for one item and car. useCount starts at
 * 0, and the one-argument constructor sets the volume.
 */
package com.telrilia.app.forsythia.model;

import unnamed.BaseEntity;
import unnamed.Column;

public class VolumeUseStat extends BaseEntity {
    @Column(value = "REAL NOT NULL")
    public double volume;

    @Column(value = "INT NOT NULL")
    public int useCount = 0;

    @Column(value = "INT NOT NULL")
    public Item item;

    @Column(value = "INT NOT NULL")
    public Car car;

    public VolumeUseStat() {
    }

    public VolumeUseStat(double volume) {
        this.volume = volume;
    }

    public static VolumeUseStat newInstance() {
        return new VolumeUseStat();
    }
}
