/*
 * Gives the current moment as text in the pattern yyyy-MM-dd HH:mm:ss, with hours counted 0 to 23.
 */
package com.selvarex.lib_base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
