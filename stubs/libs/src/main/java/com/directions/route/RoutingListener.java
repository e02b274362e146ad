// Stand-in for Google-Directions-Android (com.github.jd-alexander:library), which is not served: the Directions service cannot be reached, so routing fails.
package com.directions.route;

import java.util.ArrayList;

public interface RoutingListener {
    void onRoutingFailure(RouteException e);

    void onRoutingStart();

    void onRoutingSuccess(ArrayList<Route> route, int shortestRouteIndex);

    void onRoutingCancelled();
}
