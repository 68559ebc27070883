/*
 * Formats millisecond timestamps as text and compares them by calendar day, year or hour distance
 * in the default time zone and locale. formatDateTime and formatWithPattern share one formatter,
 * while the other formatters build their own.
 */
package app.device.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint({"SimpleDateFormat"})
public class TimeUtil {
    public static StringBuilder formatBuilder = new StringBuilder();
    private static Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    // Pattern used by formatDateTime; it is public and non-final, so reassigning it changes that
    // method's output.
    public static String defaultPattern = "yyyy-MM-dd HH:mm:ss";
    public static final SimpleDateFormat sharedFormat = new SimpleDateFormat();
    // Indexed by Calendar.MONTH; September is the four-letter "Sept".
    public static final String[] MONTH_NAMES = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sept", "Oct", "Nov", "Dec"};
    private static final ThreadLocal<Calendar> calendarRef = new ThreadLocal();

    public TimeUtil() {
    }

    public static String formatDateTime(long timestamp) {
        return formatWithPattern(timestamp, defaultPattern);
    }

    public static String formatWithPattern(long timestamp, String pattern) {
        SimpleDateFormat format = sharedFormat;
        // The pattern must be reapplied every time because the formatter is shared across callers.
        format.applyPattern(pattern);
        return format.format(new Date(timestamp));
    }

    // Takes seconds and returns the whole hours between them. A difference of 90000 s (25 h)
    // returns 25.
    public static int getHoursBetween(long comptime, long nowTime) {
        // Seconds are scaled to milliseconds; a comptime earlier than nowTime gives a negative
        // count, and partial hours are dropped.
        long diff = comptime * 1000 - nowTime * 1000;
        long day = diff / 86400000L;
        long hour = diff % 86400000L / 3600000L;
        long min = diff % 3600000L / 60000L;
        long sec = diff % 60000L / 1000L;
        int out_hour = (int) (day * 24 + hour);

        return out_hour;
    }

    // MONTH is 0-based, so it indexes MONTH_NAMES directly.
    public static String getMonthAbbr(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(timestamp);
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        return MONTH_NAMES[month];
    }

    public static boolean isSameDay(long timestamp1, long timestamp2) {
        // The one-day window rejects far-apart times cheaply before epoch days are compared; two
        // instants minutes apart but on either side of local midnight still differ.
        long delta = timestamp1 - timestamp2;
        return delta < 86400000L && delta > -86400000L && getEpochDay(timestamp1, TimeZone.getDefault()) == getEpochDay(timestamp2, TimeZone.getDefault());
    }

    public static boolean isSameYear(Long timestamp) {
        boolean issameyear = true;
        Calendar c = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(timestamp);
        // Only the year is compared with the current one; month and day are ignored.
        if (c2.get(Calendar.YEAR) != c.get(Calendar.YEAR)) {
            issameyear = false;
        }

        return issameyear;
    }

    public static boolean isToday(Long timestamp) {
        boolean istoday = true;
        Calendar c = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(timestamp);
        if (c2.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
            // Requires the same year and day of year as now in the default zone.
            if (c.get(Calendar.DAY_OF_YEAR) - c2.get(Calendar.DAY_OF_YEAR) != 0) {
                istoday = false;
            }
        } else {
            istoday = false;
        }

        return istoday;
    }

    public static boolean isYesterday(Long timestamp) {
        boolean isyesterday = true;
        Calendar c = Calendar.getInstance();
        // Stepping now back a day first lets a timestamp from the last day of the previous year
        // match on the first day of a year.
        c.add(Calendar.DAY_OF_YEAR, -1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(timestamp);
        if (c2.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
            if (c.get(Calendar.DAY_OF_YEAR) - c2.get(Calendar.DAY_OF_YEAR) != 0) {
                isyesterday = false;
            }
        } else {
            isyesterday = false;
        }

        return isyesterday;
    }

    public static long getEpochDay(long timestamp, TimeZone timeZone) {
        // Adding the zone offset before dividing makes days roll over at local midnight: with a +8
        // h offset, 20:00 UTC lands on the next epoch day.
        return (timestamp + (long)timeZone.getOffset(timestamp)) / 86400000L;
    }

    public static String formatHourMinute(long timestamp) {
        // HH gives a 24-hour clock, such as 13:05.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String time = sdf.format(new Date(timestamp));
        return time;
    }

    public static String formatDateHourMinute(long timestamp) {
        // A zero timestamp yields an empty string instead of a formatted date.
        if(timestamp == 0){
            return "";
        }
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = sdf.format(date);
        return time;
    }

    public static String formatDateHourMinuteDot(long timestamp) {
        if(timestamp == 0){
            return "";
        }
        Date date = new Date(timestamp);
        // Same as formatDateHourMinute but with dots between the date parts.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String time = sdf.format(date);
        return time;
    }
}
