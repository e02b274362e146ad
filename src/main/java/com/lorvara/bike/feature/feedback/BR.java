/*
 * Assigns integer ids to the bindable property names used by this module's data binding, with _all
 * as zero.
 */
package com.lorvara.bike.feature.feedback;

public class BR {
    public static final int _all = 0;
    public static final int mapViewModel = 1;
    public static final int record = 2;
    public static final int viewModel = 3;
}
