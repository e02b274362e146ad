/*
 * Binds the kiosk detail bottom sheet layout, whose root is a LinearLayout, to typed fields for
 * two images, two RecyclerViews and three text views. inflate builds the tree from
 * R.layout.bottom_sheet_kiosk_detail, and bind resolves the seven children by id in field order.
 * If one is absent, bind throws with that id's resource name. The binding holds nothing beyond
 * these final view references and the root.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class BottomSheetKioskDetailBinding implements ViewBinding {
  /**
   * The root is typed as LinearLayout, and getRoot returns it with that type so callers can use
   * LinearLayout methods without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivKioskLogo;

  @NonNull
  public final RecyclerView rvAvailableBikes;

  @NonNull
  public final RecyclerView rvOpeningHours;

  @NonNull
  public final TextView tvKioskHotline;

  @NonNull
  public final TextView tvKioskLink;

  @NonNull
  public final TextView tvKioskTitle;

  private BottomSheetKioskDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivKioskLogo, @NonNull RecyclerView rvAvailableBikes,
      @NonNull RecyclerView rvOpeningHours, @NonNull TextView tvKioskHotline,
      @NonNull TextView tvKioskLink, @NonNull TextView tvKioskTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivKioskLogo = ivKioskLogo;
    this.rvAvailableBikes = rvAvailableBikes;
    this.rvOpeningHours = rvOpeningHours;
    this.tvKioskHotline = tvKioskHotline;
    this.tvKioskLink = tvKioskLink;
    this.tvKioskTitle = tvKioskTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetKioskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and its layout_ attributes are not
    // turned into params until a caller adds it to a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetKioskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching happens in the addView below, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.bottom_sheet_kiosk_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetKioskDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The id is set before each lookup, so on a break it names the failing view. For example, if
    // rv_opening_hours is absent, the first three lookups pass and the error names
    // rv_opening_hours.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_kiosk_logo;
      ImageView ivKioskLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivKioskLogo == null) {
        break missingId;
      }

      id = R.id.rv_available_bikes;
      RecyclerView rvAvailableBikes = ViewBindings.findChildViewById(rootView, id);
      if (rvAvailableBikes == null) {
        break missingId;
      }

      id = R.id.rv_opening_hours;
      RecyclerView rvOpeningHours = ViewBindings.findChildViewById(rootView, id);
      if (rvOpeningHours == null) {
        break missingId;
      }

      id = R.id.tv_kiosk_hotline;
      TextView tvKioskHotline = ViewBindings.findChildViewById(rootView, id);
      if (tvKioskHotline == null) {
        break missingId;
      }

      id = R.id.tv_kiosk_link;
      TextView tvKioskLink = ViewBindings.findChildViewById(rootView, id);
      if (tvKioskLink == null) {
        break missingId;
      }

      id = R.id.tv_kiosk_title;
      TextView tvKioskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKioskTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
      // only after all seven children were found.
      return new BottomSheetKioskDetailBinding((LinearLayout) rootView, ivClose, ivKioskLogo,
          rvAvailableBikes, rvOpeningHours, tvKioskHotline, tvKioskLink, tvKioskTitle);
    }
    // getResourceName maps the id to a package:type/entry name for the message that follows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
