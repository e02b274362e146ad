/*
 * Draws power-bank cabinets from the supplied list as titled map markers at z-index 10. It records
 * which cabinet each marker stands for, so a tap can be resolved back to its data and checked for
 * ownership. addToMap reuses one decoded icon bitmap for every marker, and removeFromMap takes
 * every marker off and forgets the lookup. Each new marker starts transparent and fades in over
 * 500 ms. A running count plus a waiting queue limits how many fade-ins run at once, and every
 * finished fade-in starts the next queued one.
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
import com.lorvara.bike.bean.ChargeMapBean;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;

public class PowerBankCabinetOverlay {

    private final Context context;
    private final GoogleMap googleMap;
    private final List<ChargeMapBean.PowerBankCabinet> cabinetList;
    private final Resources resources;

    /**
     * Every marker added, in insertion order, so removeFromMap can remove each from the map.
     */
    private final ArrayList<Marker> mCabinetMarks = new ArrayList<>();
    /**
     * Lookup from marker to cabinet, backing getCabinetDetail and containsMarker. It is cleared
     * together with mCabinetMarks.
     */
    private final HashMap<Marker, ChargeMapBean.PowerBankCabinet> cabinetMarkerHashMap = new HashMap<>();
    /**
     * Up to four icon descriptors keyed by drawable resource id, least recently used dropped
     * first. Only getDescriptorFromCache fills it.
     */
    private final LruCache<Integer, BitmapDescriptor> iconDescriptorCache = new LruCache<>(4);
    /**
     * Cabinet icon decoded once and shared by every marker. It is decoded again if null or
     * recycled.
     */
    private Bitmap cachedPowerBankBitmap;

    public PowerBankCabinetOverlay(Context context, GoogleMap googleMap,
                                   List<ChargeMapBean.PowerBankCabinet> cabinetList, Resources resources) {
        this.context = context;
        this.googleMap = googleMap;
        this.cabinetList = cabinetList;
        this.resources = resources;
    }

    /**
     * Returns the cached icon, decoding it when it is absent or recycled. A decode that fails or
     * throws leaves null, which the caller must handle.
     */
    private Bitmap getCachedPowerBankBitmap() {
        try {
            if (cachedPowerBankBitmap == null || cachedPowerBankBitmap.isRecycled()) {
                Bitmap originalBitmap = BitmapFactory.decodeResource(resources, com.lorvara.bike.R.drawable.ic_map_powerbank_cabinet_marker);
                if (originalBitmap != null) {
                    cachedPowerBankBitmap = originalBitmap;
                } else {
                    cachedPowerBankBitmap = null;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cachedPowerBankBitmap;
    }

    /**
     * Scales each side by scaleFactor with a floor of 1 px, so a 40x60 source at 0.5 gives 20x30,
     * and at 0.001 gives 1x1. A null or recycled source, or a scale that throws, comes back
     * unchanged.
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
     * Creates a descriptor for a resource id only when it is not among the four most recently used
     * in the cache.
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
     * Bottom-centre anchoring puts the icon's tip on the cabinet's coordinate, and the info window
     * opens at the icon's top. Markers at z-index 10 draw above markers with a lower z-index.
     */
    private void addMarkerWithDescriptor(BitmapDescriptor descriptor, ChargeMapBean.PowerBankCabinet cabinet) {
        Marker marker = googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(cabinet.getLatitude(), cabinet.getLongitude()))
                .icon(descriptor)
                .anchor(0.5f, 1f)
                .zIndex(10f)
                .title(cabinet.getTitle())
                .infoWindowAnchor(0.5f, 0f));

        if (marker != null) {
            marker.setTag(cabinet);
            mCabinetMarks.add(marker);
            cabinetMarkerHashMap.put(marker, cabinet);
            scheduleFadeIn(marker);
        }
    }

    /**
     * Count of fade-ins started and not yet ended. It is raised when a fade-in starts and lowered,
     * never below zero, when one ends.
     */
    private int animationCount = 0;
    /**
     * Fade-ins beyond this many running at once wait in pendingAnimationQueue.
     */
    private static final int MAX_CONCURRENT_ANIMATIONS = 100000;
    private final Deque<Marker> pendingAnimationQueue = new ArrayDeque<>();

    /**
     * Evicts only the cached descriptors; the shared bitmap and the placed markers are kept.
     */
    public void clearCache() {
        iconDescriptorCache.evictAll();
    }

    /**
     * Adds one marker per cabinet. A null list adds nothing. An exception on any cabinet stops the
     * loop, and markers placed before it remain. A repeat call without removeFromMap places a
     * duplicate set.
     */
    public void addToMap() {
        if (cabinetList != null) {
            try {
                for (int i = 0; i < cabinetList.size(); i++) {
                    ChargeMapBean.PowerBankCabinet cabinet = cabinetList.get(i);
                    Bitmap originalBitmap = getCachedPowerBankBitmap();
                    // Falls back to decoding directly when the cached bitmap is unavailable.
                    if (originalBitmap == null) {
                        originalBitmap = BitmapFactory.decodeResource(resources, com.lorvara.bike.R.drawable.ic_map_powerbank_cabinet_marker);
                    }

                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(originalBitmap);
                    Marker marker = googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(cabinet.getLatitude(), cabinet.getLongitude()))
                            .icon(descriptor)
                            .anchor(0.5f, 1f)
                            .zIndex(10f)
                            .title(cabinet.getTitle())
                            .infoWindowAnchor(0.5f, 0f));

                    // addMarker can return null, and such a cabinet is neither tracked nor
                    // animated.
                    if (marker != null) {
                        marker.setTag(cabinet);
                        mCabinetMarks.add(marker);
                        cabinetMarkerHashMap.put(marker, cabinet);
                        scheduleFadeIn(marker);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Removes every tracked marker and empties both the list and the lookup, so getCabinetDetail
     * and containsMarker no longer recognise those markers.
     */
    public void removeFromMap() {
        if (mCabinetMarks != null) {
            for (Marker marker : mCabinetMarks) {
                marker.remove();
            }
            mCabinetMarks.clear();
        }
        if (cabinetMarkerHashMap != null) {
            cabinetMarkerHashMap.clear();
        }
    }

    /**
     * Returns null for markers this overlay did not add or has already removed.
     */
    public ChargeMapBean.PowerBankCabinet getCabinetDetail(Marker marker) {
        return cabinetMarkerHashMap.get(marker);
    }

    /**
     * Tells whether a marker belongs to this overlay, so a tap on it can be told apart from taps
     * on markers placed by others.
     */
    public boolean containsMarker(Marker marker) {
        return cabinetMarkerHashMap.containsKey(marker);
    }

    /**
     * Transparency is set in both branches, so a queued marker stays hidden until its fade-in
     * starts.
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
        // A marker already at full alpha skips the animation, but it still releases its slot and
        // starts the next queued marker.
        if (startAlpha >= endAlpha) {
            onAnimationFinished();
            return;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(startAlpha, endAlpha);
        animator.setDuration(500L);
        // Sets the alpha on every frame while it rises from its start value to 1 over 500 ms. The
        // end listener then hands the slot on.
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
     * Releases one slot and immediately reuses it for the oldest queued marker, if any, so the
     * running count holds at the limit until the queue is empty.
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
