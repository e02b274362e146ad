/*
 * Binds the activity_wallet_detail layout, a LinearLayout root holding two TextViews, a Toolbar
 * and a FragmentContainerView. Callers either use inflate, which creates the layout and passes its
 * root to bind, or call bind on an existing root. bind checks the four ids in a fixed order and
 * throws a NullPointerException naming the first absent one; otherwise it fills the final fields.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ActivityWalletDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitleLayout;

  @NonNull
  public final TextView titleLayout;

  @NonNull
  public final Toolbar toolbarWalletDetail;

  /**
   * Holds the container view only; this binding keeps no reference to any fragment placed in it.
   */
  @NonNull
  public final FragmentContainerView walletDetailFragment;

  private ActivityWalletDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView subtitleLayout, @NonNull TextView titleLayout,
      @NonNull Toolbar toolbarWalletDetail,
      @NonNull FragmentContainerView walletDetailFragment) {
    this.rootView = rootView;
    this.subtitleLayout = subtitleLayout;
    this.titleLayout = titleLayout;
    this.toolbarWalletDetail = toolbarWalletDetail;
    this.walletDetailFragment = walletDetailFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params during inflation. The returned view is
    // always the layout root, and it is added to parent below only on request.
    View root = inflater.inflate(R.layout.activity_wallet_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing. subtitleLayout is
      // checked first, so it is named even if titleLayout is also absent.
      id = R.id.subtitleLayout;
      TextView subtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      TextView titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_wallet_detail;
      Toolbar toolbarWalletDetail = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWalletDetail == null) {
        break missingId;
      }

      id = R.id.wallet_detail_fragment;
      FragmentContainerView walletDetailFragment = ViewBindings.findChildViewById(rootView, id);
      if (walletDetailFragment == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout. A different root type
      // throws ClassCastException here, after all four children were found.
      return new ActivityWalletDetailBinding((LinearLayout) rootView, subtitleLayout, titleLayout,
          toolbarWalletDetail, walletDetailFragment);
    }
    // Turns the failing numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
