/*
 * Binds the dialog_hk_dashboard_popup layout. inflate creates the tree from the layout resource
 * and passes its root to bind. bind finds a RadioButton, an ImageSlider and a TextView by id, and
 * reuses the root itself as hkDashboardPopupLayout. All references are set once in the private
 * constructor, and bind either returns a full binding or throws, naming the first view it could
 * not find.
 */
package com.lorvara.bike.feature.hk.dashboard.databinding;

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

import com.denzcoskun.imageslider.ImageSlider;
import com.lorvara.bike.feature.hk.dashboard.R;

public final class DialogHkDashboardPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton hkDashboardPopupHideButton;

  /**
   * Holds the same object as rootView, because bind takes it from the root rather than from an id
   * lookup.
   */
  @NonNull
  public final LinearLayout hkDashboardPopupLayout;

  @NonNull
  public final ImageSlider hkDashboardPopupSlider;

  @NonNull
  public final TextView hkDashboardPopupTip;

  private DialogHkDashboardPopupBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton hkDashboardPopupHideButton,
      @NonNull LinearLayout hkDashboardPopupLayout, @NonNull ImageSlider hkDashboardPopupSlider,
      @NonNull TextView hkDashboardPopupTip) {
    this.rootView = rootView;
    this.hkDashboardPopupHideButton = hkDashboardPopupHideButton;
    this.hkDashboardPopupLayout = hkDashboardPopupLayout;
    this.hkDashboardPopupSlider = hkDashboardPopupSlider;
    this.hkDashboardPopupTip = hkDashboardPopupTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHkDashboardPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHkDashboardPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView call below, not by the inflater; passing true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_hk_dashboard_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHkDashboardPopupBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so when several views are absent
      // only the earliest of hide button, slider and tip is reported.
      id = R.id.hk_dashboard_popup_hide_button;
      RadioButton hkDashboardPopupHideButton = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardPopupHideButton == null) {
        break missingId;
      }

      // The root is cast here, before the slider and tip are looked up. A root that is not a
      // LinearLayout throws ClassCastException even if those views are present, but a missing hide
      // button is still reported first.
      LinearLayout hkDashboardPopupLayout = (LinearLayout) rootView;

      id = R.id.hk_dashboard_popup_slider;
      ImageSlider hkDashboardPopupSlider = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardPopupSlider == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_popup_tip;
      TextView hkDashboardPopupTip = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardPopupTip == null) {
        break missingId;
      }

      // The root goes in twice as the same object, once as rootView and once as
      // hkDashboardPopupLayout.
      return new DialogHkDashboardPopupBinding((LinearLayout) rootView, hkDashboardPopupHideButton,
          hkDashboardPopupLayout, hkDashboardPopupSlider, hkDashboardPopupTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
