/*
 * Holds typed references for the info-points detail layout: a ConstraintLayout root, a Material
 * BottomNavigationView and the RelativeLayout around it, plus a button, a label and a media image.
 * inflate inflates R.layout.layout_info_points_detail, attaches it to a parent if asked, and then
 * bind finds all five children by id in a fixed order. The first id it cannot find stops binding
 * with a NullPointerException naming it, so a built instance always has every field set.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorvara.bike.R;

@SuppressWarnings("unused")
public final class LayoutInfoPointsDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView infoPointsBottomNavigation;

  @NonNull
  public final RelativeLayout infoPointsBottomNavigationContainer;

  /**
   * Typed as Button, so the element under this id must be a Button or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button tvInfoPointsButton;

  @NonNull
  public final TextView tvInfoPointsLabel;

  /**
   * Typed as ImageView; a view of another class under this id fails with ClassCastException during
   * bind.
   */
  @NonNull
  public final ImageView tvInfoPointsMedia;

  private LayoutInfoPointsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView infoPointsBottomNavigation,
      @NonNull RelativeLayout infoPointsBottomNavigationContainer,
      @NonNull Button tvInfoPointsButton, @NonNull TextView tvInfoPointsLabel,
      @NonNull ImageView tvInfoPointsMedia) {
    this.rootView = rootView;
    this.infoPointsBottomNavigation = infoPointsBottomNavigation;
    this.infoPointsBottomNavigationContainer = infoPointsBottomNavigationContainer;
    this.tvInfoPointsButton = tvInfoPointsButton;
    this.tvInfoPointsLabel = tvInfoPointsLabel;
    this.tvInfoPointsMedia = tvInfoPointsMedia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInfoPointsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInfoPointsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.layout_info_points_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInfoPointsDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The navigation view is looked up before its container, so if both are missing the error
      // names info_points_bottom_navigation.
      id = R.id.info_points_bottom_navigation;
      BottomNavigationView infoPointsBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (infoPointsBottomNavigation == null) {
        break missingId;
      }

      id = R.id.info_points_bottom_navigation_container;
      RelativeLayout infoPointsBottomNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoPointsBottomNavigationContainer == null) {
        break missingId;
      }

      id = R.id.tv_info_points_button;
      Button tvInfoPointsButton = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoPointsButton == null) {
        break missingId;
      }

      id = R.id.tv_info_points_label;
      TextView tvInfoPointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoPointsLabel == null) {
        break missingId;
      }

      id = R.id.tv_info_points_media;
      ImageView tvInfoPointsMedia = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoPointsMedia == null) {
        break missingId;
      }

      // Runs only after all five lookups passed; the cast requires a ConstraintLayout root.
      return new LayoutInfoPointsDetailBinding((ConstraintLayout) rootView,
          infoPointsBottomNavigation, infoPointsBottomNavigationContainer, tvInfoPointsButton,
          tvInfoPointsLabel, tvInfoPointsMedia);
    }
    // The id still holds the value of the step that broke out, and it is turned into a readable
    // resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
