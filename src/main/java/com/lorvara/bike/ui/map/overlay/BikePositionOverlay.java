/*
 * Places one fading-in marker per bike position on a Google map and lets callers look up the bike
 * behind a tapped marker. addToMap walks the bike list and picks one of three icons per bike: a
 * remotely loaded special icon, a bundled coupon icon, or the plain bike pin. Every path ends in
 * addMarker, which records the marker in both the marker list and the marker-to-bike map.
 * removeFromMap bumps a generation counter so that icon loads still running from an earlier
 * addToMap are dropped rather than adding markers after removal.
 */
package com.lorvara.bike.ui.map.overlay;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorvara.bike.bean.BikeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BikePositionOverlay {

    private final Context context;
    private final GoogleMap googleMap;
    private final List<BikeBean.BikeLatLonPointBean> bikeBeanList;
    private final Resources resources;
    private final ArrayList<Marker> mPoiMarks = new ArrayList<>();
    private final HashMap<Marker, BikeBean.BikeLatLonPointBean> bikeMarkerHashMap = new HashMap<>();
    /**
     * Compared by the asynchronous icon callbacks; each removeFromMap increments it, so callbacks
     * that captured an older value do nothing.
     */
    private int mapGeneration = 0;
    /**
     * Static, so the setting is shared by every instance and read afresh on each addToMap; when
     * false, every bike gets the plain pin whatever its card value.
     */
    private static Boolean allowCouponBike = true;

    public BikePositionOverlay(Context context, GoogleMap googleMap, List<BikeBean.BikeLatLonPointBean> bikeBeanList, Resources resources) {
        this.context = context;
        this.googleMap = googleMap;
        this.bikeBeanList = bikeBeanList;
        this.resources = resources;
    }

    public static void setAllowCouponBike(Boolean allowCouponBike) {
        BikePositionOverlay.allowCouponBike = allowCouponBike;
    }

    public void addToMap() {

        // Snapshot for this pass; if removeFromMap runs before a remote icon arrives, e.g. 0
        // captured against 1 current, that bike gets no marker.
        final int generation = mapGeneration;
        if (null != bikeBeanList) {
            try {
                for (int i = 0; i < bikeBeanList.size(); i++) {
                    BikeBean.BikeLatLonPointBean bean = bikeBeanList.get(i);
                    // A bike takes the coupon path only when the flag is on and its card value is
                    // positive; a card of 0 or less falls through to the plain pin.
                    if (allowCouponBike && bean.getCard() > 0) { //优惠车
                        if (bean.isSpecialIcon()) {//如果有Icon就塞进去
                            try {
                                // The icon loads asynchronously into a 120 by 120 bitmap target,
                                // so these markers can appear after the loop ends and in a
                                // different order from the locally decoded ones.
                                Glide.with(context).asBitmap()
                                        .load(bean.getSpecialIcon())
                                        .into(new SimpleTarget<Bitmap>(120, 120) {

                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                if (generation == mapGeneration) {
                                                    addMarker(resource,bean);
                                                }
                                            }

                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Decoded synchronously, so this marker is added during the loop
                            // itself.
                            addMarker(BitmapFactory.decodeResource(resources, com.lorvara.bike.R.mipmap.ic_bikefreecard), bean);
                        }
                    } else {
                        addMarker(BitmapFactory.decodeResource(resources, com.lorvara.bike.R.drawable.ic_map_pin_bike), bean);
                    }
                }
            } catch (Throwable e) {
                // Any throwable ends the whole loop, so bikes after the failing one get no marker
                // in this pass.
                e.printStackTrace();
            }
        }
    }

    private void addMarker(Bitmap resource,BikeBean.BikeLatLonPointBean bean) {
        // An info window anchor of (0.5, 0) places the window at the top centre of the icon.
        Marker marker = googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(bean.getLat(), bean.getLon()))
                .icon(BitmapDescriptorFactory.fromBitmap(resource))
                .infoWindowAnchor(0.5f, 0.f));
        // The bean is kept both as the marker tag and in bikeMarkerHashMap; getBikeDetail reads
        // only the map.
        marker.setTag(bean);
        mPoiMarks.add(marker);
        bikeMarkerHashMap.put(marker, bean);
        fadeInAnimation(marker);
    }


    public void removeFromMap() {
        // Incremented first so that any icon load completing during or after removal is ignored.
        mapGeneration++;
        if (mPoiMarks != null) {
            for (Marker marker : mPoiMarks) {
                marker.remove();
            }
        }
        if (bikeMarkerHashMap != null) bikeMarkerHashMap.clear();
    }

    /**
     * Returns null for a marker this overlay did not add, or once removeFromMap has cleared the
     * map.
     */
    public BikeBean.BikeLatLonPointBean getBikeDetail(Marker marker) {
        return bikeMarkerHashMap.get(marker);
    }


    private void fadeInAnimation(final Marker moveMarker) {
        // Drives the marker's alpha from 0 to 1 over 500 ms, setting it on every animation frame.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                moveMarker.setAlpha(v);
            }
        });

        valueAnimator.start();
    }
}
