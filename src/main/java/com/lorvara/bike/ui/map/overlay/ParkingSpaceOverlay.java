/*
 * Marks each parking spot on a Google map with a pin marker plus a circle of the spot's radius,
 * and maps each marker back to its spot for taps. addToMap builds both shapes for each spot by
 * index into the stored list and records them in the marker list, the circle list and the
 * marker-to-spot map. removeFromMap removes every marker and circle, empties both lists and sets
 * the map to null. getParkingDetail only works between addToMap and removeFromMap.
 */
package com.lorvara.bike.ui.map.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorvara.assets.R;
import com.lorvara.bike.bean.BikeBean;
import com.lorvara.bike.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ParkingSpaceOverlay {
    private Context context;
    private GoogleMap googleMap;
    private Resources resources;
    private ArrayList<Circle> mCircles = new ArrayList<>();
    private ArrayList<Marker> mPoiMarks = new ArrayList<>();

    private List<BikeBean.ParkLatLonPointBean> parkLatLonPointList;
    /**
     * Created by addToMap and set to null by removeFromMap.
     */
    private HashMap<Marker, BikeBean.ParkLatLonPointBean> eventMarkerHashMap;

    public ParkingSpaceOverlay(Context context, GoogleMap googleMap, List<BikeBean.ParkLatLonPointBean> parkLatLonPointList, Resources resources) {
        this.context = context;
        this.googleMap = googleMap;
        this.parkLatLonPointList = parkLatLonPointList;
        this.resources = resources;
    }

    /**
     * Throws NullPointerException before addToMap or after removeFromMap, since the map is then
     * null.
     */
    public BikeBean.ParkLatLonPointBean getParkingDetail(Marker marker) {
        return eventMarkerHashMap.get(marker);
    }

    public void addToMap() {
        // Replaced on every call, so markers from an earlier call stay drawn but are no longer
        // found by getParkingDetail.
        eventMarkerHashMap = new HashMap<>();
        if (parkLatLonPointList != null) {
            Circle circle;
            Marker marker;
            try {
                for (int i = 0; i < parkLatLonPointList.size(); i++) {
                    // Marker and circle for spot i share the same centre, read from the list by
                    // index.
                    marker = googleMap.addMarker(getMarkerOptions(i));
                    circle = googleMap.addCircle(getCircleOptions(i));
                    eventMarkerHashMap.put(marker, parkLatLonPointList.get(i));
                    mPoiMarks.add(marker);
                    mCircles.add(circle);
                }
            } catch (Throwable t) {
                // Any throwable ends the loop, so spots after the failing index are not drawn.
                t.printStackTrace();
            }
        }
    }


    public void removeFromMap() {
        if (mPoiMarks != null) {
            for (Marker marker : mPoiMarks) {
                marker.remove();
            }
            mPoiMarks.clear();
        }
        if (mCircles != null) {
            for (Circle circle : mCircles) {
                circle.remove();
            }
            mCircles.clear();
        }
        if (eventMarkerHashMap != null) {
            eventMarkerHashMap.clear();
            eventMarkerHashMap = null;
        }
    }

    /**
     * The marker sits at the spot's lat/lon with the bundled parking pin as its icon.
     */
    private MarkerOptions getMarkerOptions(int i) {
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(parkLatLonPointList.get(i).getLat(), parkLatLonPointList.get(i).getLon()))
                .icon(setBitmapDescriptor(resources));
        return markerOptions;
    }

    //Set the circle options
    private CircleOptions getCircleOptions(int i) {
        // Radius is in metres, as CircleOptions.radius expects.
        double radius = parkLatLonPointList.get(i).getRadius();
        // Stroke and fill come from the same two resources for every spot, so circles differ only
        // in centre and radius.
        int strokeColor = context.getResources().getColor(R.color.theme_light_color);
        int shadeColor = context.getResources().getColor(R.color.theme_light_color_translucent);
        CircleOptions circleOptions = new CircleOptions()
                .center(new LatLng(parkLatLonPointList.get(i).getLat(), parkLatLonPointList.get(i).getLon()))
                .radius(radius)
                .fillColor(shadeColor)
                .strokeColor(strokeColor)
                .strokeWidth(AppUtils.dip2px(context, 1.2f));
        return circleOptions;
    }

    private BitmapDescriptor setBitmapDescriptor(Resources resources) {
        // The bitmap is decoded again for every marker; nothing is cached between calls.
        Bitmap rawBitmap = BitmapFactory.decodeResource(resources, com.lorvara.bike.R.drawable.ic_map_pin_bike_parking);
        return BitmapDescriptorFactory.fromBitmap(rawBitmap);
    }
}
