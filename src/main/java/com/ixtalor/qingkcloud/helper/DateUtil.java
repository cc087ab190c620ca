package com.ixtalor.qingkcloud.helper;

import java.util.Calendar;
import java.util.Date;

/**
 * Date checks.
 */
public class DateUtil {

    /** Whether date falls on today (the phone's clock corrected to the server's). */
    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis() - AppConfig.TIME_LAG);
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        return today.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
