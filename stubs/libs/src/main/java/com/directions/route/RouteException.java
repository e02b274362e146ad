// Stand-in for Google-Directions-Android (com.github.jd-alexander:library), which is not served: the Directions service cannot be reached, so routing fails.
package com.directions.route;

public class RouteException extends Exception {
    public RouteException(String message) {
        super(message);
    }
}
