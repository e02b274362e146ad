/*
 * Binds the activity_godtaxi_handoff layout, rooted at a FrameLayout, to a typed object exposing
 * one child view. Either inflate variant ends in bind. bind requires the godtaxi_handoff_sheet
 * child and otherwise throws a NullPointerException carrying that view's resource name.
 */
package com.lorvara.bike.feature.hk.godtaxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.hk.godtaxi.R;

public final class ActivityGodtaxiHandoffBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Declared as plain View, so any more specific type must be cast by the caller.
   */
  public final View godtaxiHandoffSheet;

  private ActivityGodtaxiHandoffBinding(FrameLayout rootView,
      View godtaxiHandoffSheet) {
    this.rootView = rootView;
    this.godtaxiHandoffSheet = godtaxiHandoffSheet;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityGodtaxiHandoffBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGodtaxiHandoffBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached but measured against parent's layout parameters. It is added
    // to parent only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_godtaxi_handoff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityGodtaxiHandoffBinding bind(View rootView) {
    int id;
    // id is assigned before the lookup so the error path below can report which view was missing.
    missingId: {
      id = R.id.godtaxi_handoff_sheet;
      View godtaxiHandoffSheet = ViewBindings.findChildViewById(rootView, id);
      if (godtaxiHandoffSheet == null) {
        break missingId;
      }

      return new ActivityGodtaxiHandoffBinding((FrameLayout) rootView, godtaxiHandoffSheet);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
