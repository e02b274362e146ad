/*
 * Binds the powerbank info window layout, a CardView root holding a navigate button and four text
 * views, to typed fields. Callers either inflate the layout through one of the inflate overloads,
 * which both end in bind, or pass an already inflated root straight to bind. bind resolves every
 * child before building the object, so a constructed binding holds non-null views for all five
 * fields.
 */
package com.lorvara.bike.feature.hk.bikemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.hk.bikemap.R;

public final class HkBikemapPowerbankInfoWindowBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as CardView rather than
   * plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout btnNavigate;

  @NonNull
  public final TextView tvPowerbankDeviceName;

  @NonNull
  public final TextView tvPowerbankTitle;

  @NonNull
  public final TextView tvRentCount;

  @NonNull
  public final TextView tvReturnCount;

  private HkBikemapPowerbankInfoWindowBinding(@NonNull CardView rootView,
      @NonNull LinearLayout btnNavigate, @NonNull TextView tvPowerbankDeviceName,
      @NonNull TextView tvPowerbankTitle, @NonNull TextView tvRentCount,
      @NonNull TextView tvReturnCount) {
    this.rootView = rootView;
    this.btnNavigate = btnNavigate;
    this.tvPowerbankDeviceName = tvPowerbankDeviceName;
    this.tvPowerbankTitle = tvPowerbankTitle;
    this.tvRentCount = tvRentCount;
    this.tvReturnCount = tvReturnCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HkBikemapPowerbankInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HkBikemapPowerbankInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below lets the parent supply layout params during
    // inflation, while attaching stays under the caller's flag.
    View root = inflater.inflate(R.layout.hk_bikemap_powerbank_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HkBikemapPowerbankInfoWindowBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; when a lookup fails, the labeled block is left with id still
    // naming that missing view.
    int id;
    missingId: {
      id = R.id.btn_navigate;
      LinearLayout btnNavigate = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigate == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_device_name;
      TextView tvPowerbankDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_title;
      TextView tvPowerbankTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankTitle == null) {
        break missingId;
      }

      id = R.id.tv_rent_count;
      TextView tvRentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRentCount == null) {
        break missingId;
      }

      id = R.id.tv_return_count;
      TextView tvReturnCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnCount == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; any other root type fails here with
      // ClassCastException.
      return new HkBikemapPowerbankInfoWindowBinding((CardView) rootView, btnNavigate,
          tvPowerbankDeviceName, tvPowerbankTitle, tvRentCount, tvReturnCount);
    }
    // For example, if only tv_rent_count is absent, the first three lookups succeed, id is left as
    // R.id.tv_rent_count, and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
