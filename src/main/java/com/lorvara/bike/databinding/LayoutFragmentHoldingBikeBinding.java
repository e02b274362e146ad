/*
 * Binds the layout_fragment_holding_bike layout, a RelativeLayout root, to a release button and
 * three text views held in final fields. Both inflate overloads end in bind, which looks the four
 * views up by id in field order and either builds the binding or throws for the first one missing.
 * No view is optional, so a returned binding has no null fields.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutFragmentHoldingBikeBinding implements ViewBinding {
  @NonNull
    private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnReleaseBike;

  @NonNull
  public final TextView tvBikingNumberTitle;

  @NonNull
  public final TextView tvHoldingBikeNum;

  @NonNull
  public final TextView tvHoldingBikeTimeRemain;

    /**
     * Only bind calls this, and only once all four views are non-null.
     */
    private LayoutFragmentHoldingBikeBinding(@NonNull RelativeLayout rootView,
        @NonNull ImageButton btnReleaseBike, @NonNull TextView tvBikingNumberTitle,
        @NonNull TextView tvHoldingBikeNum, @NonNull TextView tvHoldingBikeTimeRemain) {
    this.rootView = rootView;
    this.btnReleaseBike = btnReleaseBike;
    this.tvBikingNumberTitle = tvBikingNumberTitle;
    this.tvHoldingBikeNum = tvHoldingBikeNum;
    this.tvHoldingBikeTimeRemain = tvHoldingBikeTimeRemain;
  }

  @Override
  @NonNull
    public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentHoldingBikeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentHoldingBikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater returning the inflated root rather than the parent;
        // attaching, if asked, happens on the next lines and then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_fragment_holding_bike, parent, false);
        if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentHoldingBikeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup so a break leaves it naming the missing view. If
    // tv_holding_bike_num and tv_holding_bike_time_remain are both absent, the break comes at
    // tv_holding_bike_num and only that id is reported.
    missingId: {
      id = R.id.btn_release_bike;
      ImageButton btnReleaseBike = ViewBindings.findChildViewById(rootView, id);
      if (btnReleaseBike == null) {
        break missingId;
      }

      id = R.id.tv_biking_number_title;
      TextView tvBikingNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBikingNumberTitle == null) {
        break missingId;
      }

      id = R.id.tv_holding_bike_num;
      TextView tvHoldingBikeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHoldingBikeNum == null) {
        break missingId;
      }

      id = R.id.tv_holding_bike_time_remain;
      TextView tvHoldingBikeTimeRemain = ViewBindings.findChildViewById(rootView, id);
      if (tvHoldingBikeTimeRemain == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout throws ClassCastException here.
      return new LayoutFragmentHoldingBikeBinding((RelativeLayout) rootView, btnReleaseBike,
          tvBikingNumberTitle, tvHoldingBikeNum, tvHoldingBikeTimeRemain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
