package com.selnotix.cwealth.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the time of a forum post or reply ("yyyy-MM-dd HH:mm:ss") as short as it can be told
 * apart: only the time for today, month and day with the time for this year, else the date. A
 * time in another form is shown as it came.
 */
public class DateFormatter {

    public static String formatTime(String time) {
        if (time == null) {
            return "";
        }
        Date date;
        try {
            // A new formatter on each call, as SimpleDateFormat is not thread-safe and none is
            // shared.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            // An empty string fails to parse too and comes back unchanged.
            return time;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        String pattern;
        // Day of year counts only within one year: a post from the last evening of a year, seen
        // the next morning, shows the full date.
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
