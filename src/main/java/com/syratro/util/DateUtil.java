package com.syratro.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * The current local time as yyyyMMddHHmmss, the 14-character width of the message date fields.
     */
    public static String getTodayTime() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
