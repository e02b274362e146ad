/*
 * Fixed integer keys for bindable variables, numbered 0 to 3, with _all first.
 */
package com.lorvara.bike.feature.aichatbot;

public class BR {
    public static final int _all = 0;

    public static final int mapViewModel = 1;

    public static final int record = 2;

    public static final int viewModel = 3;
}
