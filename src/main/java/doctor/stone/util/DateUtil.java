/*
 * Converts between epoch millis and text forms with SimpleDateFormat in the default locale and
 * time zone. Parse failures become 0 millis, not exceptions, so an unparsable input flows on as
 * the epoch instant.
 */
package doctor.stone.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Server times are ISO strings such as "2018-07-12T08:30:00" (local time); days
 * travel as "yyyy-MM-dd".
 */
public class DateUtil {

    /**
     * Built in long arithmetic. Multiplying days by it promotes the product to long, so large day
     * counts do not overflow int.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static String longToDataWithFormat(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd" part of an ISO time.
     */
    public static String getDate(String iso) {
        // Precondition: at least 10 chars. The date occupies chars 0 to 9 of the ISO form.
        return iso.substring(0, 10);
    }

    /**
     * "HH:mm" part of an ISO time.
     */
    public static String getTime(String iso) {
        // Precondition: at least 16 chars. Chars 11 to 15 are the HH:mm after the 'T'.
        return iso.substring(11, 16);
    }

    /**
     * Millis of a "yyyy-MM-dd HH:mm" time, 0 if it does not parse.
     */
    public static long getlongFromString(String time) {
        return parse(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Millis of the start of a "yyyy-MM-dd" day, 0 if it does not parse.
     */
    public static long getTimeFromString(String date) {
        return parse(date, "yyyy-MM-dd");
    }

    /**
     * "sunday,saturday" (yyyy-MM-dd) of the week that holds the date, the week the calendar strip shows.
     */
    public static String getTimeInterval(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // SUNDAY is 1 and DAY_OF_WEEK runs from 1 to 7. A Wednesday (4) moves back 3 days to
        // Sunday, and the +6 below reaches Saturday.
        cal.add(Calendar.DATE, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));
        String sunday = getData(cal.getTimeInMillis());
        cal.add(Calendar.DATE, 6);
        return sunday + "," + getData(cal.getTimeInMillis());
    }

    /**
     * "yyyy-MM-dd" of the millis.
     */
    public static String getData(long millis) {
        return longToDataWithFormat(millis, "yyyy-MM-dd");
    }

    /**
     * Now plus the given number of days.
     */
    public static long getDayLater(int days) {
        // Adds fixed 24-hour blocks, unlike the String overload, which adds calendar days through
        // Calendar.
        return System.currentTimeMillis() + days * DAY;
    }

    /**
     * The given "yyyy-MM-dd" day plus the given number of days.
     */
    public static long getDayLater(String date, int days) {
        Calendar cal = Calendar.getInstance();
        // An unparsable date starts from 0, the epoch.
        cal.setTimeInMillis(getTimeFromString(date));
        cal.add(Calendar.DATE, days);
        return cal.getTimeInMillis();
    }

    public static long getTomorrow() {
        return getDayLater(1);
    }

    /**
     * "yyyy年MM月dd日 HH:mm" (date-time picker) to the server form "yyyy-MM-ddTHH:mm:ss".
     */
    public static String getRemindAt(String remindAt) {
        // "yyyy年MM月dd日 HH:mm" text becomes the ISO form with ":00" seconds. An unparsable input
        // gives the epoch formatted in local time.
        return longToDataWithFormat(parse(remindAt, "yyyy年MM月dd日 HH:mm"), "yyyy-MM-dd'T'HH:mm:ss");
    }

    /**
     * "yyyy-MM-dd" to the server form "yyyy-MM-ddT00:00:00".
     */
    public static String getRemindAtOfDay(String remindAt) {
        return longToDataWithFormat(getTimeFromString(remindAt), "yyyy-MM-dd'T'HH:mm:ss");
    }

    /**
     * A new formatter is made per call, because SimpleDateFormat instances are not thread-safe.
     * Only ParseException is mapped to 0.
     */
    private static long parse(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
