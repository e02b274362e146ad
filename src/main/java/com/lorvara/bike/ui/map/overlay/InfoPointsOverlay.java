/*
 * Puts one marker per information point on a Google map using each point's remote icon, and maps
 * each marker back to its point for taps. addToMap creates a fresh marker map and starts one
 * asynchronous icon load per point; each completed load calls addMarker. removeFromMap removes the
 * markers and sets the map to null, which addMarker checks so that loads finishing after removal
 * add nothing.
 */
package com.lorvara.bike.ui.map.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorvara.bike.bean.InfoPointsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InfoPointsOverlay {

    private Context context;
    private GoogleMap googleMap;
    private Resources resources;
    private ArrayList<Marker> mPoiMarks = new ArrayList<>();
    private List<InfoPointsBean.InfoPointsBeanDetail> infoPointsList;
    /**
     * Created by addToMap and set to null by removeFromMap; null also signals that the overlay is
     * off the map.
     */
    private HashMap<Marker, InfoPointsBean.InfoPointsBeanDetail> eventMarkerHashMap;

    public InfoPointsOverlay(Context context, GoogleMap googleMap, List<InfoPointsBean.InfoPointsBeanDetail> infoPointsList, Resources resources) {
        this.context = context;
        this.googleMap = googleMap;
        this.infoPointsList = infoPointsList;
        this.resources = resources;
    }

    /**
     * Throws NullPointerException before addToMap or after removeFromMap, since the map is then
     * null.
     */
    public InfoPointsBean.InfoPointsBeanDetail getInfoPointsDetail(Marker marker) {
        return eventMarkerHashMap.get(marker);
    }

    public void addToMap() {
        // Replaced on every call, so markers from an earlier call are no longer found by
        // getInfoPointsDetail although they stay in mPoiMarks.
        eventMarkerHashMap = new HashMap<>();
        if (infoPointsList != null) {
            try {
                for (int i = 0; i < infoPointsList.size(); i++) {
                    InfoPointsBean.InfoPointsBeanDetail bean = infoPointsList.get(i);
                    try {
                        // Icons load asynchronously at 120 by 120, so markers appear in order of
                        // load completion rather than list order.
                        Glide.with(context).asBitmap()
                                .load(bean.getIcon())
                                .into(new SimpleTarget<Bitmap>(120, 120) {

                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        addMarker(resource,bean);
                                    }

                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                // Any throwable while starting loads ends the loop, so later points start no load.
                e.printStackTrace();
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
        if (eventMarkerHashMap != null) {
            eventMarkerHashMap.clear();
            // Set to null rather than left empty, so addMarker rejects icon loads that finish
            // later.
            eventMarkerHashMap = null;
        }
    }

    private void addMarker(Bitmap resource, InfoPointsBean.InfoPointsBeanDetail bean) {
        // Guard for loads completing after removeFromMap: no marker is created.
        if (eventMarkerHashMap == null) {
            return;
        }
        Marker marker = googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(bean.getLat(), bean.getLon()))
                .icon(BitmapDescriptorFactory.fromBitmap(resource)));
        mPoiMarks.add(marker);
        eventMarkerHashMap.put(marker, bean);
    }
}
