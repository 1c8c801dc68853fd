/*
 * Formats a date with the device's default locale and builds a new formatter on each call, so no
 * formatter is shared between threads.
 */
package br.com.renrozo.phonecorp.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * The date as day/month/year, such as 17/12/2026.
     */
    public static String dateToString(Date date) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date);
    }
}
