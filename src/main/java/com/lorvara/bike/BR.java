package com.lorvara.bike;

/**
 * A generated class to hold constant values for data binding expressions. Useful for
 * reflection-based frameworks that may need to use data binding constants. In general though, you
 * should use the generated Binding classes in order to access constants in an order-independent
 * manner.
 */
public class BR {
  /**
   * Id 0 stands for all bindable properties; the named ids count up from 1.
   */
  public static final int _all = 0;

  public static final int mapViewModel = 1;

  public static final int record = 2;

  public static final int viewModel = 3;
}
