/*
 * Binds one row of the filter list: a LinearLayout root holding a TextView label and a
 * RadioButton. Both inflate overloads go through bind, which finds the two children by id and
 * throws, naming the first one it cannot find.
 */
package com.lorvara.bike.feature.hk.bookinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvara.bike.feature.hk.bookinglist.R;

public final class HkBookingListFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout hkBookingListFilterItemContainer;

  @NonNull
  public final TextView hkBookingListFilterLabel;

  @NonNull
  public final RadioButton hkBookingListFilterRadio;

  private HkBookingListFilterItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout hkBookingListFilterItemContainer,
      @NonNull TextView hkBookingListFilterLabel,
      @NonNull RadioButton hkBookingListFilterRadio) {
    this.rootView = rootView;
    this.hkBookingListFilterItemContainer = hkBookingListFilterItemContainer;
    this.hkBookingListFilterLabel = hkBookingListFilterLabel;
    this.hkBookingListFilterRadio = hkBookingListFilterRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HkBookingListFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HkBookingListFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the row; attachToParent
    // true with a null parent fails at parent.addView, so that pair is not allowed.
    View root = inflater.inflate(R.layout.hk_booking_list_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HkBookingListFilterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of the checks decides the error: if both children are absent, the label's id is
      // the one reported.
      id = R.id.hk_booking_list_filter_label;
      TextView hkBookingListFilterLabel = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingListFilterLabel == null) {
        break missingId;
      }

      id = R.id.hk_booking_list_filter_radio;
      RadioButton hkBookingListFilterRadio = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingListFilterRadio == null) {
        break missingId;
      }

      // The container field is not looked up; the root itself is passed twice, so
      // hkBookingListFilterItemContainer and getRoot() return the same object. The cast throws
      // ClassCastException if the given view is not a LinearLayout.
      return new HkBookingListFilterItemBinding((LinearLayout) rootView,
          (LinearLayout) rootView, hkBookingListFilterLabel, hkBookingListFilterRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
