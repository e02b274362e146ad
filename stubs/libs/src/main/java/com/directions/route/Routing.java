// Stand-in for Google-Directions-Android (com.github.jd-alexander:library), which is not served: the Directions service cannot be reached, so routing fails.
package com.directions.route;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Routing extends AbstractRouting {
    private final RoutingListener listener;

    /**
     * Only the listener is kept; the travel mode, waypoints and alternativeRoutes set on the
     * builder are dropped, whereas the library builds its Directions request from them.
     */
    private Routing(Builder builder) {
        this.listener = builder.listener;
    }

    /** Reports the start, then the failure, on the main thread. */
    @Override
    public void execute() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onRoutingStart();
            listener.onRoutingFailure(new RouteException("The directions service is not available"));
        });
    }

    public static class Builder {
        private TravelMode travelMode = TravelMode.DRIVING;
        private boolean alternativeRoutes;
        private final List<LatLng> waypoints = new ArrayList<>();
        private RoutingListener listener;

        public Builder travelMode(TravelMode travelMode) {
            this.travelMode = travelMode;
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder alternativeRoutes(boolean alternativeRoutes) {
            this.alternativeRoutes = alternativeRoutes;
            return this;
        }

        public Builder waypoints(LatLng... points) {
            waypoints.clear();
            waypoints.addAll(Arrays.asList(points));
            return this;
        }

        public Routing build() {
            if (waypoints.size() < 2) throw new IllegalArgumentException("Must supply at least two waypoints to route between.");
            return new Routing(this);
        }
    }
}
