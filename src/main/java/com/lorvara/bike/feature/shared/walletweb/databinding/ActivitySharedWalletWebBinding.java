/*
 * Binds the activity_shared_wallet_web layout to a typed holder. inflate builds the view tree,
 * optionally attaches it to a parent, then passes the root to bind, which looks up the
 * shared_wallet_web_sheet child and keeps it beside the root. If the child is absent, bind throws
 * a NullPointerException that names the missing resource.
 */
package com.lorvara.bike.feature.shared.walletweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.shared.walletweb.R;

public final class ActivitySharedWalletWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View sharedWalletWebSheet;

  private ActivitySharedWalletWebBinding(@NonNull FrameLayout rootView,
      @NonNull View sharedWalletWebSheet) {
    this.rootView = rootView;
    this.sharedWalletWebSheet = sharedWalletWebSheet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharedWalletWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument inflate with no parent and no attaching, so the caller must add the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharedWalletWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards; passing true
    // with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_shared_wallet_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharedWalletWebBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block holds the success path: a found view returns from inside it, and break
    // leaves it to reach the error code below with id still set.
    missingId: {
      id = R.id.shared_wallet_web_sheet;
      View sharedWalletWebSheet = ViewBindings.findChildViewById(rootView, id);
      if (sharedWalletWebSheet == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivitySharedWalletWebBinding((FrameLayout) rootView, sharedWalletWebSheet);
    }
    // Turns the numeric id into its full resource name so the error message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
