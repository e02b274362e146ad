package com.lorvara.bike.adapter;

import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

/**
 * Info window of a coupon bike: the bike info window with the bike credit icon shown.
 */
public class CouponBikeInfoWindowAdapter extends BikeInfoWindowAdapter {

    public CouponBikeInfoWindowAdapter(Context context) {
        super(context);
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = super.getInfoContents(marker);
        ivBikeCreditIcon.setVisibility(View.VISIBLE);
        return view;
    }
}
