package com.sydetix.mymusic.util;

import com.sydetix.mymusic.Config1;

public class ValidationUtil {

    /**
     * True for null, an empty text, or a text of spaces only.
     */
    public static boolean isNull(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * True for digits only, after an optional leading "+", with at least Config1.MobileLength
     * digits (the field allows one more, for a leading 0).
     */
    public static boolean isValidMobile(String number) {
        if (isNull(number)) {
            return false;
        }
        String digits = number.startsWith("+") ? number.substring(1) : number;
        if (!digits.matches("[0-9]+")) {
            return false;
        }
        return digits.length() >= Integer.parseInt(Config1.MobileLength);
    }
}
