/*
 * Binds the three required views of the activity_wallet layout (an AdaptListView, a Toolbar and a
 * balance TextView) to final fields under a RelativeLayout root. inflate builds the layout and
 * hands its root to bind. bind looks the ids up in order and throws a NullPointerException naming
 * the first one it cannot find; otherwise it builds the binding through the private constructor.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.AdaptListView;

public final class ActivityWalletBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdaptListView lvWalletOptions;

  @NonNull
  public final Toolbar toolbarWallet;

  @NonNull
  public final TextView tvBalanceNumber;

  private ActivityWalletBinding(@NonNull RelativeLayout rootView,
      @NonNull AdaptListView lvWalletOptions, @NonNull Toolbar toolbarWallet,
      @NonNull TextView tvBalanceNumber) {
    this.rootView = rootView;
    this.lvWalletOptions = lvWalletOptions;
    this.toolbarWallet = toolbarWallet;
    this.tvBalanceNumber = tvBalanceNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root, not parent. Attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.lv_wallet_options;
      AdaptListView lvWalletOptions = ViewBindings.findChildViewById(rootView, id);
      if (lvWalletOptions == null) {
        break missingId;
      }

      id = R.id.toolbar_wallet;
      Toolbar toolbarWallet = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWallet == null) {
        break missingId;
      }

      id = R.id.tv_balance_number;
      TextView tvBalanceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceNumber == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout. Any other type fails this cast with
      // ClassCastException after the three lookups succeed.
      return new ActivityWalletBinding((RelativeLayout) rootView, lvWalletOptions, toolbarWallet,
          tvBalanceNumber);
    }
    // Example: if lv_wallet_options is absent, the first check breaks with id still
    // R.id.lv_wallet_options, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
