/*
 * Checks the three required refuel inputs, price per liter, total and mileage, as raw strings
 * captured at construction. Each check returns false and records a message resource through
 * setMessage when its string is null or empty, and true otherwise.
 */
package com.telrilia.app.forsythia.app.refuel;

import android.content.Context;

import com.telrilia.app.forsythia.R;

import unnamed.ReflectiveValidator;
import unnamed.StringUtil;

public class RefuelFragmentValidation extends ReflectiveValidator {

    private String pricePerliter;
    private String paymentPrice;
    private String totalMileage;

    /**
     * The strings are stored as given, so the checks see the text exactly as it was entered,
     * without trimming.
     */
    public RefuelFragmentValidation(Context context, String _pricePerliter, String _paymentPrice,
                                    String _totalMileage) {
        super(context);

        pricePerliter = _pricePerliter;
        paymentPrice = _paymentPrice;
        totalMileage = _totalMileage;
    }

    public boolean check1PricePerliter() {
        boolean bRet = true;

        // Only emptiness is checked here. Non-numeric text passes and reaches PriceFormatter.parse
        // at save time.
        if (StringUtil.isNullOrEmpty(pricePerliter)) {
            setMessage(R.string.validationPricePerLiter);
            bRet = false;
        }

        return bRet;
    }

    public boolean check2PaymentPrice() {
        boolean bRet = true;

        // Whether this text is a price or a volume depends on the form's mode; only its presence
        // is checked.
        if (StringUtil.isNullOrEmpty(paymentPrice)) {
            setMessage(R.string.validationRefuelPrice);
            bRet = false;
        }

        return bRet;
    }

    public boolean check3TotalMileage() {
        boolean bRet = true;

        // Like the other checks, it tests presence only, so any non-empty mileage text passes.
        if (StringUtil.isNullOrEmpty(totalMileage)) {
            setMessage(R.string.validationPaymentTotalMileage);
            bRet = false;
        }

        return bRet;
    }
}
