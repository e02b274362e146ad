// Stand-in for Google-Directions-Android (com.github.jd-alexander:library), which is not served: the Directions service cannot be reached, so routing fails.
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Route {
    private final List<LatLng> points = new ArrayList<>();
    private int distanceValue;

    public List<LatLng> getPoints() {
        return points;
    }

    /** The route length in metres. */
    public int getDistanceValue() {
        return distanceValue;
    }
}
