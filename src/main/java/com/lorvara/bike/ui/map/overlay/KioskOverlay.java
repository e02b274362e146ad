/*
 * Places one map marker for each kiosk in the supplied list and keeps a marker-to-kiosk lookup so
 * a tapped marker can be traced back to its data. Both are cleared on removal. addToMap decodes
 * the kiosk icon once and reuses that bitmap for every marker. Each new marker starts transparent
 * and fades in over 500 ms. Running fade-ins are counted, and once the count reaches the limit,
 * new markers wait in a queue; each finished animation starts the next one.
 */
package com.lorvara.bike.ui.map.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorvara.bike.bean.BikeBean;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;

public class KioskOverlay {
    private final Context context;
    private final GoogleMap googleMap;
    private final List<BikeBean.KioskLatLonPointBean> kioskBeanList;
    private final Resources resources;
    /**
     * Every marker this overlay added, in order, so removeFromMap can take each one off the map.
     */
    private final ArrayList<Marker> mKioskMarks = new ArrayList<>();
    /**
     * Maps a marker to its kiosk. It is filled and cleared together with mKioskMarks.
     */
    private final HashMap<Marker, BikeBean.KioskLatLonPointBean> kioskMarkerHashMap = new HashMap<>();
    /**
     * Holds up to four icon descriptors keyed by drawable resource id, dropping the least recently
     * used. Only getDescriptorFromCache fills it.
     */
    private final LruCache<Integer, BitmapDescriptor> iconDescriptorCache = new LruCache<>(4);
    /**
     * Decoded kiosk icon shared by all markers. It is decoded again whenever it is missing or
     * recycled.
     */
    private Bitmap cachedKioskBitmap;

    public KioskOverlay(Context context, GoogleMap googleMap, List<BikeBean.KioskLatLonPointBean> kioskBeanList, Resources resources) {
        this.context = context;
        this.googleMap = googleMap;
        this.kioskBeanList = kioskBeanList;
        this.resources = resources;
    }

    /**
     * Decodes on first use or after recycling, otherwise returns the cached bitmap. A failed or
     * throwing decode leaves the field null, so callers must handle null.
     */
    private Bitmap getCachedKioskBitmap() {
        try {
            if (cachedKioskBitmap == null || cachedKioskBitmap.isRecycled()) {
                Bitmap originalBitmap = BitmapFactory.decodeResource(resources, com.lorvara.bike.R.drawable.ic_map_kiosk_marker);
                if (originalBitmap != null) {
                    cachedKioskBitmap = originalBitmap;
                } else {
                    cachedKioskBitmap = null;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cachedKioskBitmap;
    }

    /**
     * Each side is floored at 1 px: a 48x64 source at 0.5 gives 24x32, and at 0.01 gives 1x1. A
     * null or recycled source, or a scale that throws, is returned unchanged.
     */
    private Bitmap scaleBitmap(Bitmap source, float scaleFactor) {
        if (source == null || source.isRecycled()) {
            return source;
        }

        int width = Math.max(1, (int)(source.getWidth() * scaleFactor));
        int height = Math.max(1, (int)(source.getHeight() * scaleFactor));

        try {
            return Bitmap.createScaledBitmap(source, width, height, true);
        } catch (Throwable e) {
            e.printStackTrace();
            return source;
        }
    }

    /**
     * Creates the descriptor for a resource id only while it is not among the four kept in the
     * cache.
     */
    private BitmapDescriptor getDescriptorFromCache(int drawableRes) {
        BitmapDescriptor descriptor = iconDescriptorCache.get(drawableRes);
        if (descriptor != null) {
            return descriptor;
        }

        descriptor = BitmapDescriptorFactory.fromResource(drawableRes);
        iconDescriptorCache.put(drawableRes, descriptor);
        return descriptor;
    }

    /**
     * Anchors the icon at its bottom centre so its tip sits on the kiosk's coordinate, with the
     * info window opening at the icon's top edge. Unlike addToMap, it sets no title.
     */
    private void addMarkerWithDescriptor(BitmapDescriptor descriptor, BikeBean.KioskLatLonPointBean bean) {
        Marker marker = googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(bean.getLat().floatValue(), bean.getLon().floatValue()))
                .icon(descriptor)
                .anchor(0.5f, 1f)
                .zIndex(5f)
                .infoWindowAnchor(0.5f, 0f));
        
        if (marker != null) {
            marker.setTag(bean);
            mKioskMarks.add(marker);
            kioskMarkerHashMap.put(marker, bean);
            scheduleFadeIn(marker);
        }
    }



    /**
     * Evicts only the cached descriptors. The shared bitmap and the markers on the map stay.
     */
    public void clearCache() {
        iconDescriptorCache.evictAll();
    }

    /**
     * Adds one titled marker per kiosk at z-index 5. A null list adds nothing. An exception on any
     * kiosk ends the loop and keeps the markers added so far. Calling this again without
     * removeFromMap adds a second set of markers.
     */
    public void addToMap() {
        if (kioskBeanList != null) {
            try {
                for (int i = 0; i < kioskBeanList.size(); i++) {
                    BikeBean.KioskLatLonPointBean kioskBean = kioskBeanList.get(i);
                    Bitmap originalBitmap = getCachedKioskBitmap();
                    // Falls back to a direct decode when the cached bitmap is unavailable.
                    if (originalBitmap == null) {
                        originalBitmap = BitmapFactory.decodeResource(resources, com.lorvara.bike.R.drawable.ic_map_kiosk_marker);
                    }
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(originalBitmap);
                    Marker marker = googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(kioskBean.getLat().floatValue(), kioskBean.getLon().floatValue()))
                            .icon(descriptor)
                            .anchor(0.5f, 1f)
                            .zIndex(5f)
                            .title(kioskBean.getTitleHk())
                            .infoWindowAnchor(0.5f, 0f));
                    
                    // addMarker can return null. Such a kiosk is not tracked and gets no fade-in.
                    if (marker != null) {
                        marker.setTag(kioskBean);
                        mKioskMarks.add(marker);
                        kioskMarkerHashMap.put(marker, kioskBean);
                        scheduleFadeIn(marker);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * After this, getKioskDetail returns null for every marker that was removed, since both the
     * list and the lookup are emptied.
     */
    public void removeFromMap() {
        if (mKioskMarks != null) {
            for (Marker marker : mKioskMarks) {
                marker.remove();
            }
            mKioskMarks.clear();
        }
        if (kioskMarkerHashMap != null) {
            kioskMarkerHashMap.clear();
        }
    }

    /**
     * Returns null for any marker this overlay did not add or has already removed.
     */
    public BikeBean.KioskLatLonPointBean getKioskDetail(Marker marker) {
        return kioskMarkerHashMap.get(marker);
    }

    /**
     * Number of fade-ins started and not yet finished. scheduleFadeIn raises it and
     * onAnimationFinished lowers it, never below zero.
     */
    private int animationCount = 0;
    /**
     * Once this many fade-ins are running, further markers are queued instead of started.
     */
    private static final int MAX_CONCURRENT_ANIMATIONS = 100000;
    private final Deque<Marker> pendingAnimationQueue = new ArrayDeque<>();

    /**
     * The marker is made transparent in both branches, so a queued marker stays hidden until its
     * turn comes.
     */
    private void scheduleFadeIn(Marker marker) {
        if (animationCount < MAX_CONCURRENT_ANIMATIONS) {
            animationCount++;
            marker.setAlpha(0f);
            fadeInAnimation(marker);
        } else {
            marker.setAlpha(0f);
            pendingAnimationQueue.offer(marker);
        }
    }

    private void fadeInAnimation(Marker marker) {
        float startAlpha = marker.getAlpha();
        float endAlpha = 1f;
        // A marker that is already fully opaque needs no animation, but it still frees its slot so
        // the next queued marker can start.
        if (startAlpha >= endAlpha) {
            onAnimationFinished();
            return;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(startAlpha, endAlpha);
        animator.setDuration(500L);
        // Raises the alpha from its start value to 1 over 500 ms. The end listener then frees the
        // slot.
        animator.addUpdateListener(animation -> marker.setAlpha((float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onAnimationFinished();
            }
        });
        animator.start();
    }

    /**
     * Frees one slot and gives it straight to the oldest queued marker, if there is one, so the
     * count stays at the limit while the queue drains.
     */
    private void onAnimationFinished() {
        animationCount = Math.max(0, animationCount - 1);
        Marker next = pendingAnimationQueue.poll();
        if (next != null) {
            animationCount++;
            fadeInAnimation(next);
        }
    }
}
