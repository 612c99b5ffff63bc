/*
 * Defines three shared SimpleDateFormat instances, implicitly public static final, for full
 * timestamps, day-month-year display dates and year-month-day dates.
 */
package com.syvino.dealer.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public interface DateConstants {

    SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

    SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
}
