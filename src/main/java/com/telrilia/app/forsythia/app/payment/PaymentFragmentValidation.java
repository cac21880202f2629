/*
 * Validates the new-payment form. Item name and price must be non-empty, the name must differ from
 * the item at position 0, and total mileage must be non-empty. Each check stores a message
 * resource and returns false at its first failure.
 */
package com.telrilia.app.forsythia.app.payment;

import android.content.Context;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Item;

import unnamed.ReflectiveValidator;
import unnamed.ItemRepository;
import unnamed.StringUtil;

public class PaymentFragmentValidation extends ReflectiveValidator {
	private String itemName;
	private String paymentPrice;
	private String totalMileage;

	public PaymentFragmentValidation(Context context, String itemName, String paymentPrice, String totalMileage) {
		super(context);

		this.itemName = itemName;
		this.paymentPrice = paymentPrice;
		this.totalMileage = totalMileage;
	}

	public boolean checkItemName() {
		if (StringUtil.isNullOrEmpty(itemName)) {
			setMessage(R.string.validationPaymentItemName);
			return false;
		}

		// The price is tested inside checkItemName, so an empty price is reported before the name
		// comparison runs.
		if (StringUtil.isNullOrEmpty(paymentPrice)) {
			setMessage(R.string.validationPaymentPrice);
			return false;
		}

		ItemRepository itemDao = new ItemRepository(getContext());
		Item initialItem = itemDao.findItemAt(0);

		// Assumes an item with id 0 exists; findItemAt returning null would fail here.
		if (itemName.equals(initialItem.name)) {
			setMessage(R.string.validationSameItemName);
			return false;
		}

		return true;
	}

	public boolean checkTotalMileage() {
		// Only emptiness is checked here; the mileage text is not parsed.
		if (StringUtil.isNullOrEmpty(totalMileage)) {
			setMessage(R.string.validationPaymentTotalMileage);
			return false;
		}

		return true;
	}

}
