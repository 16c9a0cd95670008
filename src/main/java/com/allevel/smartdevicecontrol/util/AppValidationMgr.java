package com.allevel.smartdevicecontrol.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Checks on what a user types as a password.
 */
public class AppValidationMgr {

    private static final Pattern SPECIAL = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"_\\-！￥…（）—【】‘’；：“”。，、？·]");

    private static final Pattern NUM_OR_LETTER = Pattern.compile("^[0-9A-Za-z]+$");

    /**
     * Drops typed emoji and other symbols outside the basic plane.
     */
    public static final InputFilter[] emoJiFilters = new InputFilter[]{new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        }
    }};

    /**
     * True when the text is one character repeated, such as "111111".
     */
    public static boolean isRepeat(String str) {
        if (str == null || str.length() < 2) {
            return false;
        }
        char first = str.charAt(0);
        for (int i = 1; i < str.length(); i++) {
            if (str.charAt(i) != first) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the text holds a punctuation or symbol character.
     */
    public static boolean hasSpecial(String str) {
        return str != null && SPECIAL.matcher(str).find();
    }

    /**
     * True when every character is a digit or a Latin letter.
     */
    public static boolean isAllNumOrLetter(String str) {
        return str != null && NUM_OR_LETTER.matcher(str).matches();
    }
}
