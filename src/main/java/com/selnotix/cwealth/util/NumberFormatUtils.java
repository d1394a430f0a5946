/*
 * Formats numbers for display with one or two fixed decimals, and shortens counts of 10000 or more
 * into units of ten thousand with a "w" suffix.
 */
package com.selnotix.cwealth.util;

import java.text.DecimalFormat;

public class NumberFormatUtils {
    //一位小数
    public static String formatOneDecimal(Float input){
        // DecimalFormat rounds HALF_EVEN by default, so 2.25 formats as "2.2".
        DecimalFormat mDecimalFormat = new DecimalFormat("##0.0");
        return mDecimalFormat.format(input);
    }

    public static String formatTwoDecimals(Float input){
        DecimalFormat mDecimalFormat = new DecimalFormat("##0.00");
        return mDecimalFormat.format(input);
    }

    public static String formatCount(int number){
        if(number >= 10000){
            // 12345 becomes 1.2345, which gives "1.2w". 10000 gives "1.0w", while 9999 and any
            // negative number stay plain integers.
            float tmp = number/10000f;
            return formatOneDecimal(tmp)+"w";
        }else {
            return String.valueOf(number);
        }
    }

}
