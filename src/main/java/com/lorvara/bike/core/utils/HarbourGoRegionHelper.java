/*
 * Decides whether a map coordinate lies in the service region formed by two fixed polygons.
 * isInHarbourGoRegion rejects null, then tests each polygon in turn with a ray-casting
 * point-in-polygon check; the point counts as inside when either polygon contains it.
 */
package com.lorvara.bike.core.utils;

import com.google.android.gms.maps.model.LatLng;

public final class HarbourGoRegionHelper {
    private HarbourGoRegionHelper() {}

    /**
     * Vertices are {latitude, longitude}; the last row repeats the first to close the ring, and
     * that zero-length closing edge never straddles the test latitude, so it adds no crossing.
     */
    private static final double[][] HK_ISLAND = {
        {22.19264000, 114.20001000},
        {22.26120000, 114.11024000},
        {22.29760000, 114.10987000},
        {22.29748000, 114.14951000},
        {22.28805000, 114.17430000},
        {22.30026000, 114.19954000},
        {22.30028000, 114.21087000},
        {22.27301000, 114.26160000},
        {22.24573000, 114.26158000},
        {22.19283000, 114.30907000},
        {22.19264000, 114.20001000}
    };

    /**
     * Its first three and last two vertices are island vertices, the first three in reverse order,
     * so the two rings meet along a common border.
     */
    private static final double[][] KOWLOON = {
        {22.30026000, 114.19954000},
        {22.28805000, 114.17430000},
        {22.29748000, 114.14951000},
        {22.31380000, 114.14952000},
        {22.31375000, 114.13176000},
        {22.32138000, 114.13042000},
        {22.32361000, 114.13511000},
        {22.33096000, 114.14214000},
        {22.33572000, 114.13399000},
        {22.33931000, 114.13168000},
        {22.33964000, 114.13520000},
        {22.34203000, 114.13818000},
        {22.33988000, 114.14088000},
        {22.34126000, 114.14333000},
        {22.34000000, 114.14536000},
        {22.34060000, 114.14893000},
        {22.34151000, 114.14696000},
        {22.34417000, 114.14684000},
        {22.34500000, 114.15075000},
        {22.34722000, 114.15126000},
        {22.34545000, 114.15868000},
        {22.34862000, 114.16373000},
        {22.34571000, 114.16627000},
        {22.34637000, 114.17258000},
        {22.34917000, 114.17564000},
        {22.34986000, 114.19138000},
        {22.35318000, 114.19089000},
        {22.35269000, 114.19267000},
        {22.35396000, 114.19309000},
        {22.35255000, 114.19677000},
        {22.35558000, 114.19885000},
        {22.35463000, 114.20679000},
        {22.35841000, 114.22234000},
        {22.35318000, 114.22112000},
        {22.33452000, 114.22403000},
        {22.33436000, 114.22859000},
        {22.32213000, 114.23403000},
        {22.32221000, 114.23642000},
        {22.31939000, 114.23921000},
        {22.32165000, 114.24284000},
        {22.31652000, 114.24159000},
        {22.31360000, 114.24558000},
        {22.31062000, 114.24190000},
        {22.30594000, 114.23986000},
        {22.30220000, 114.24372000},
        {22.29713000, 114.24542000},
        {22.29479000, 114.24539000},
        {22.29421000, 114.24215000},
        {22.29212000, 114.24106000},
        {22.28634000, 114.24197000},
        {22.28564000, 114.24423000},
        {22.28229000, 114.24424000},
        {22.30028000, 114.21087000},
        {22.30026000, 114.19954000}
    };

    public static boolean isInHarbourGoRegion(LatLng point) {
        if (point == null) return false;
        return contains(HK_ISLAND, point) || contains(KOWLOON, point);
    }

    // Ray-casting point-in-polygon test
    private static boolean contains(double[][] polygon, LatLng point) {
        int n = polygon.length;
        if (n < 3) return false;

        // Latitude is treated as x and longitude as y, matching the column order of the tables;
        // the test is planar, with no spherical correction.
        double x = point.latitude;
        double y = point.longitude;
        boolean inside = false;

        // j trails i by one and starts at the last vertex, so each pass examines edge (j, i) and
        // every edge, including the wrap-around one, is visited once.
        for (int i = 0, j = n - 1; i < n; j = i++) {
            double xi = polygon[i][0], yi = polygon[i][1];
            double xj = polygon[j][0], yj = polygon[j][1];

            // An edge counts when its ends lie on opposite sides of the point's latitude and the
            // point lies below it in longitude at that latitude. The straddle check guarantees xj
            // differs from xi, so the division is never by zero. Each crossing flips inside, so an
            // odd count means inside.
            boolean intersect = ((xi > x) != (xj > x)) &&
                (y < (yj - yi) * (x - xi) / (xj - xi) + yi);
            if (intersect) inside = !inside;
        }
        return inside;
    }
}
