package com.teltavik.manga.base.picker.utils;

/**
 * English month names for the birthday text ("1, January, 1995") and the date picker's month wheel.
 */
public final class MonthUtils {

    private static final String[] NAMES = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};

    private MonthUtils() {
    }

    /** Name of {@code month}, 1 = January ... 12 = December; any other number is returned as digits. */
    public static String getMonthName(int month) {
        return month >= 1 && month <= 12 ? NAMES[month - 1] : String.valueOf(month);
    }
}
