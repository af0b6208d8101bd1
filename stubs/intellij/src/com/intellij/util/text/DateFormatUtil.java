// Stand-in for the IDE's DateFormatUtil: dates in the default locale's short format.
package com.intellij.util.text;

import java.text.DateFormat;
import java.util.Date;

public class DateFormatUtil {

    public static String formatDateTime(long time) {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(new Date(time));
    }
}
