/*
 * Data binding variable ids; _all, at zero, stands for every property.
 */
package com.lorvara.bike.feature.biking;

public class BR {
  public static final int _all = 0;

  public static final int mapViewModel = 1;

  public static final int record = 2;

  public static final int viewModel = 3;
}
