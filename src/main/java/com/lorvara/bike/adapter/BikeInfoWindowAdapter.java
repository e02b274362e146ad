/*
 * Supplies the contents of Google Maps marker info windows for bikes, reusing one inflated view
 * for every marker and refilling it on each call. getInfoWindow returns null, so the map keeps its
 * default frame and asks getInfoContents for the inner view. getInfoContents reads the
 * BikeLatLonPointBean from the marker tag and picks a bundled bike drawable from the model's major
 * and minor version. It may then replace that drawable with a card icon or a remote image. Remote
 * images go through loadIcon, which caches the last bitmap and reopens the window once a download
 * finishes so the map redraws it.
 */
package com.lorvara.bike.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.lorvara.bike.R;
import com.lorvara.bike.bean.BikeBean;
import com.lorvara.bike.utils.LockManager;
import com.lorvara.utils.LocoUtils;

public class BikeInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    Context context;
    private final View myContentsView;
    ImageView ivIcon;
    ImageView ivBikeCreditIcon;
    TextView tvTitle;
    TextView tvSnippet;
    TextView tvHints;
    LinearLayout llTextInfoContainer;

    private static final int INFO_DEFAULT_PADDING = 16;

    /**
     * One-entry cache shared by all markers: the source Glide loaded last and its bitmap, reused
     * when getInfoContents runs again for the same source.
     */
    private Object loadedIconUrl;
    private Bitmap loadedIcon;

    public BikeInfoWindowAdapter(Context context) {
        // Inflated once with no parent; every getInfoContents call refills and returns this same
        // instance, so any visibility it changes must be reset on each call.
        this.myContentsView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bike_info_window_content, null);
        this.context = context;
        llTextInfoContainer = myContentsView.findViewById(R.id.ll_text_info_container);
        ivIcon = myContentsView.findViewById(R.id.iv_icon);
        tvTitle = myContentsView.findViewById(R.id.title);
        tvSnippet = myContentsView.findViewById(R.id.snippet);
        tvHints = myContentsView.findViewById(R.id.tv_hints);
        ivBikeCreditIcon = myContentsView.findViewById(R.id.iv_icon_bike_credit);
        ivBikeCreditIcon.setVisibility(View.GONE);

        ViewGroup.MarginLayoutParams llTextInfoContainerLayoutParams = (ViewGroup.MarginLayoutParams) llTextInfoContainer.getLayoutParams();
        // The text column width is the screen width minus the icon's layout width, the column's
        // right margin and 32dp. For example, a 1080 px screen at density 3 with a 150 px icon and
        // a 30 px margin gives 1080 − 150 − 30 − 96 = 804 px.
        int infoContainerWidth = LocoUtils.getDisplayMetrics().widthPixels - ivIcon.getLayoutParams().width - llTextInfoContainerLayoutParams.rightMargin - (int) (32 * LocoUtils.getDisplayMetrics().density);
        llTextInfoContainerLayoutParams.width = infoContainerWidth;
        llTextInfoContainer.setLayoutParams(llTextInfoContainerLayoutParams);
    }

    /**
     * Puts the bitmap for url into ivIcon. It comes from the cache when the same non-null source
     * was the last one loaded, and otherwise from an asynchronous Glide load sized 120 by 120.
     */
    private void loadIcon(final Marker marker, final Object url) {
        if (loadedIcon != null && url != null && url.equals(loadedIconUrl)) {
            ivIcon.setImageBitmap(loadedIcon);
            return;
        }
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>(120, 120) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                loadedIconUrl = url;
                loadedIcon = resource;
                ivIcon.setImageBitmap(resource);
                // The map draws the info window from its view when the window is shown, so a
                // bitmap that arrives later only appears after a hide and show. Showing again
                // calls getInfoContents, whose loadIcon call now hits the cache.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                    marker.showInfoWindow();
                }
            }
        });
    }

    @Override
    public View getInfoWindow(Marker arg0) {
        // Returning null makes the map use its default window frame and call getInfoContents for
        // the contents.
        return null;
    }

    @Override
    public View getInfoContents(final Marker marker) {
        BikeBean.BikeLatLonPointBean item = null;
        try {
            // A tag that is not a BikeLatLonPointBean throws ClassCastException, which is caught
            // and leaves item null. The window then shows only the marker title and snippet, with
            // an empty description.
            item = (BikeBean.BikeLatLonPointBean) marker.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvTitle.setText(marker.getTitle());
        tvHints.setText(marker.getSnippet());
        // Reset on every call because the view is shared across markers; otherwise a credit icon
        // shown for an earlier marker would persist.
        ivBikeCreditIcon.setVisibility(View.GONE);
        if (item != null) {
            // Major and minor versions come from the model through LockManager, and the switch
            // maps them to drawables. For example, major 5 minor 6 gives loco_bike_v5_6, major 4
            // minor 2 reuses the v1 image, and an unlisted major such as 7 also falls back to
            // loco_bike_v5_6.
            int majorVersion = LockManager.getBikeMajorVersion(item.getModel());
            int minorVersion = LockManager.getBikeMinorVersion(item.getModel());
            switch (majorVersion) {
                case 1:
                case 2:
                    ivIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.loco_bike_v1, null));
                    break;
                case 3:
                    ivIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.loco_bike_v3, null));
                    break;
                case 4:
                    switch (minorVersion) {
                        case 2:
                            ivIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.loco_bike_v1, null));
                            break;
                        case 3:
                            ivIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.loco_bike_v3, null));
                            break;
                        default:
                            ivIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.loco_bike_v4, null));
                            break;
                    }
                    break;
                case 5:
                    switch (minorVersion) {
                        case 2:
                            ivIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.loco_bike_v1, null));
                            break;
                        case 3:
                            ivIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.loco_bike_v3, null));
                            break;
                        case 4:
                            ivIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.loco_bike_v4, null));
                            break;
                        case 6:
                            ivIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.loco_bike_v5_6, null));
                            break;
                        default:
                            ivIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.loco_bike_v5, null));
                            break;
                    }
                    break;
                case 6:
                    ivIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.loco_bike_v6, null));
                    break;
                case 9:
                    switch (minorVersion) {
                        case 6:
                            ivIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.loco_bike_v9_6, null));
                            break;
                        default:
                            ivIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.loco_bike_v9, null));
                            break;
                    }
                    break;
                default:
                    ivIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.loco_bike_v5_6, null));
                    break;
            }

            // A card value of 1 replaces the version drawable with either the remote special icon
            // or the free-card image, and uses the card description text.
            if (item.getCard() == 1) {
                if (item.isSpecialIcon()) {
                    loadIcon(marker, item.getSpecialIcon());
                } else {
                    ivIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.mipmap.ic_bikefreecard, null));
                }
                tvSnippet.setText(context.getResources().getString(com.lorvara.assets.R.string.BikeInfoDescription));
            } else {
                // A non-empty parking image replaces the version drawable with the remote photo
                // and clears the description. The hints line then shows the photo's update time
                // instead of the marker snippet.
                if (!item.getParkingImg().isEmpty()) {
                    loadIcon(marker, item.getParkingImg());
                    tvSnippet.setText("");
                    tvHints.setText(context.getResources().getString(com.lorvara.assets.R.string.text_latest_updated, item.getParkingImgUpdatedAt()));
                } else {
                    // This branch is the only place that makes the credit icon visible; the
                    // constructor and every call above hide it first.
                    if (LocoUtils.getAllowedFeatures().isRechargePackages2022()) {
                        tvSnippet.setText(context.getResources().getString(com.lorvara.assets.R.string.text_map_bike_charge));
                        ivBikeCreditIcon.setVisibility(View.VISIBLE);
                    } else {
                        tvSnippet.setText(context.getResources().getString(com.lorvara.assets.R.string.BikeInfoPrice));
                    }
                }
            }
        } else {
            tvSnippet.setText("");
        }
        return myContentsView;
    }
}
