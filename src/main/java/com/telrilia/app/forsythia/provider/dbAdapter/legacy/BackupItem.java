/*
 * Describes one row of the backupPayment table: each public field is a column whose SQL type and
 * NOT NULL rule come from its Column annotation.
 */
package com.telrilia.app.forsythia.provider.dbAdapter.legacy;

import unnamed.BaseEntity;
import unnamed.Column;
import unnamed.Table;

@Table(tableName = BackupItem.TableName)
public class BackupItem extends BaseEntity {
	/**
	 * The Table annotation above reads this constant, so it sets the table name.
	 */
	static final String TableName = "backupPayment";

	@Column(value = "INT")
    public int itemId;

	@Column(value = "TEXT")
	public String itemName;

	@Column(value = "INT NOT NULL")
	public int car;

	@Column(value = "TEXT NOT NULL")
	public String paymentDate;
	
	@Column(value = "REAL")
	public double totalMileage;
	
	@Column(value = "REAL")
	public double pricePerLiter;
	
	@Column(value = "REAL NOT NULL")
	public double paymentPrice;
}
