// Stand-in for Google-Directions-Android (com.github.jd-alexander:library), which is not served: the Directions service cannot be reached, so routing fails.
package com.directions.route;

public abstract class AbstractRouting {
    public enum TravelMode {
        BIKING,
        DRIVING,
        WALKING,
        TRANSIT
    }

    public abstract void execute();
}
