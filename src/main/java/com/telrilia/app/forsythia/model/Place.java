/*
 * Place is a named location tied to an item and a car, with a running use count and total mileage.
 */
package com.telrilia.app.forsythia.model;

import unnamed.BaseEntity;
import unnamed.Column;

public class Place extends BaseEntity
{
	@Column(value = "TEXT NOT NULL")
	public String name;

	@Column(value = "REAL NOT NULL")
	public double useTotalMileage = 0.0d;

	@Column(value = "INT NOT NULL")
	public int useCount = 0;
	
	@Column(value = "INT NOT NULL")
	public Item item;
	
	@Column(value = "INT NOT NULL")
	public Car car;

	public Place() {
	}
	
	public Place(String name) {
		// A null name becomes empty and any other name is trimmed, so the not-null name column
		// always gets a value.
		this.name = name == null ? "" : name.trim();
	}
	
	public static Place newInstance() {
		return new Place();
	}
}
