/*
 * Formats numbers as grouped price strings with DecimalFormat in the default locale.
 */
package com.lorvara.bike.core.utils;

import java.text.DecimalFormat;

public class StringUtils {

    public static String getPrice(double value) {
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        return formatter.format(value);
    }

    public static String getPrice(double value, int decimal) {
        StringBuilder stringBuilder = new StringBuilder("#,###.##");
        // A positive decimal forces exactly that many fraction digits and a leading zero, so
        // decimal 2 turns 0.5 into 0.50. Zero or negative keeps the default of at most two digits,
        // with trailing zeros dropped.
        if(decimal > 0) {
            stringBuilder = new StringBuilder("#,##0.");
            for (int x = 0; x < decimal; x++) {
                stringBuilder.append("0");
            }
        }
        DecimalFormat formatter = new DecimalFormat(stringBuilder.toString());
        return formatter.format(value);
    }
}
