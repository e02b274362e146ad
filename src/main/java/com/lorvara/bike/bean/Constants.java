package com.lorvara.bike.bean;

import com.lorvara.bike.R;

/**
 * Values of the legacy ride map.
 */
public class Constants {

    /**
     * Colour resources of route lines, the first for the main route.
     */
    public static final int[] POLY_LINE_COLORS = {R.color.brand_primary};
}
