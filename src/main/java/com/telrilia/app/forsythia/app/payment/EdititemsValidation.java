/*
 * Validates the item edit form. The name must be non-empty and not used by another item, and when
 * the alarm is on, at least one of recycle mileage or month must be given. Each check sets a
 * message resource and returns false on failure.
 */
package com.telrilia.app.forsythia.app.payment;

import android.content.Context;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Item;

import unnamed.ReflectiveValidator;
import unnamed.ItemRepository;
import unnamed.StringUtil;

public class EdititemsValidation extends ReflectiveValidator {
	private int itemId;
	private boolean alarm;
	private String itemName;
	private String recycleMileage;
	private String recycleMonth;

	public EdititemsValidation(Context context, int itemId, String itemName, boolean alarm, String recycleMileage,
			String recycleMonth) {
		super(context);

		this.itemId = itemId;
		this.alarm = alarm;
		this.itemName = itemName;
		this.recycleMileage = recycleMileage;
		this.recycleMonth = recycleMonth;
	}

	public boolean check1ItemName() {
		if (StringUtil.isNullOrEmpty(itemName)) {
			setMessage(R.string.validationPaymentItemName);
			return false;
		}

		ItemRepository itemDao = new ItemRepository(getContext());
		Item item = itemDao.findItemByName(itemName);

		// A match with the same id is the item being edited, so keeping its own name passes. For
		// example, renaming itemId 5 to a name held by item 7 fails.
		if (item != null && item.id != itemId) {
			setMessage(R.string.validationSameItemName);
			return false;

		}

		return true;
	}

	public boolean check2Recycle() {
		// Fails only when the alarm is on and both fields are empty; either one alone is enough.
		if (alarm && StringUtil.isNullOrEmpty(recycleMileage) && StringUtil.isNullOrEmpty(recycleMonth)) {
			setMessage(R.string.validationItemRecycle);
			return false;
		}

		return true;
	}

}
