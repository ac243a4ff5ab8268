package com.tencent.sportsgames.util;

import android.text.TextUtils;

/**
 * Checks of the phone-binding form.
 */
public class PhoneCheckUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneLegal(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * True when the SMS code is NOT six digits: the form callers reject a code for which this
     * returns true.
     */
    public static boolean isCodeLegal(String code) {
        return code == null || !code.matches("\\d{6}");
    }

    /** Hides the middle four digits: "13812345678" gives "138****5678". */
    public static String phoneMask(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
