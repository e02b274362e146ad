/*
 * Binds the activity_godtaxi_checkout layout, whose root is a FrameLayout, to a typed object.
 * inflate builds the view tree and passes its root to bind. bind looks up the single
 * godtaxi_checkout_sheet child. If that child is absent, bind throws a NullPointerException naming
 * the missing resource.
 */
package com.lorvara.bike.feature.hk.godtaxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.hk.godtaxi.R;

public final class ActivityGodtaxiCheckoutBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Typed only as View, so callers must cast it to use any behaviour beyond View.
   */
  public final View godtaxiCheckoutSheet;

  private ActivityGodtaxiCheckoutBinding(FrameLayout rootView,
      View godtaxiCheckoutSheet) {
    this.rootView = rootView;
    this.godtaxiCheckoutSheet = godtaxiCheckoutSheet;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityGodtaxiCheckoutBinding inflate(LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container, and it is never
    // attached.
    return inflate(inflater, null, false);
  }

  public static ActivityGodtaxiCheckoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take layout parameters from it while
    // attachment is decided below. If attachToParent is true, parent must not be null, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_godtaxi_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityGodtaxiCheckoutBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out of this block to the shared error path. Because id is set before
    // the search, it still names the view that was not found.
    missingId: {
      id = R.id.godtaxi_checkout_sheet;
      View godtaxiCheckoutSheet = ViewBindings.findChildViewById(rootView, id);
      if (godtaxiCheckoutSheet == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new ActivityGodtaxiCheckoutBinding((FrameLayout) rootView, godtaxiCheckoutSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
