/*
 * Stores and returns a map position; unlike the other view interfaces, it extends nothing.
 */
package com.lorvara.bike.iview;

import com.google.android.gms.maps.model.LatLng;

public interface ILocationCenter {
    void setLocation(LatLng latLng);

    LatLng getLocation();

}
