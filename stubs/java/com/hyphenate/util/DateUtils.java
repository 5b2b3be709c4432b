// Stand-in for com.hyphenate.util.DateUtils of the Hyphenate chat SDK: the time text shown for
// messages and conversations.
package com.hyphenate.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * "14:05" today, "昨天 14:05" yesterday, "3月7日 14:05" earlier this year, "2023年3月7日" before.
     */
    public static String getTimestampString(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy年M月d日";
        } else if (then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) - 1) {
            pattern = "昨天 HH:mm";
        } else {
            pattern = "M月d日 HH:mm";
        }
        // Always formats in Chinese, whatever the device language, unlike the SDK, which chooses
        // by locale.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
