/*
 * Formats a price with grouping separators, with either optional or fixed decimals.
 */
package com.lorvara.fun.utils;

import java.text.DecimalFormat;

public class StringUtils {

  public static String getPrice(double price) {
    return new DecimalFormat("#,###.##").format(price);
  }

  public static String getPrice(double price, int decimalDigit) {
    StringBuilder format = new StringBuilder("#,###.##");
    // For example, 1234.5 with 2 uses "#,##0.00" and gives "1,234.50"; zero or less keeps the
    // default and gives "1,234.5".
    if (decimalDigit > 0) {
      format = new StringBuilder("#,##0.");

      for (int i = 0; i < decimalDigit; i++) {
        format.append("0");
      }
    }

    return new DecimalFormat(format.toString()).format(price);
  }
}
