/*
 * Binds the dialog_hk_dashboard_academy_sessions layout to typed references. inflate builds the
 * view tree and hands its root to bind. bind looks up two LinearLayouts and a TextView by id under
 * that root and keeps them in final fields next to the root. A binding is returned only when every
 * view is found; otherwise bind throws, so a caller never gets a partly filled binding.
 */
package com.lorvara.bike.feature.hk.dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.hk.dashboard.R;

public final class DialogHkDashboardAcademySessionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout hkDashboardAcademySheetApply;

  @NonNull
  public final LinearLayout hkDashboardAcademySheetSessions;

  @NonNull
  public final TextView hkDashboardAcademySheetTitle;

  private DialogHkDashboardAcademySessionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout hkDashboardAcademySheetApply,
      @NonNull LinearLayout hkDashboardAcademySheetSessions,
      @NonNull TextView hkDashboardAcademySheetTitle) {
    this.rootView = rootView;
    this.hkDashboardAcademySheetApply = hkDashboardAcademySheetApply;
    this.hkDashboardAcademySheetSessions = hkDashboardAcademySheetSessions;
    this.hkDashboardAcademySheetTitle = hkDashboardAcademySheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHkDashboardAcademySessionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached, so the
    // caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHkDashboardAcademySessionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_hk_dashboard_academy_sessions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHkDashboardAcademySessionsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    // Each id is set before its lookup, so when a break leaves this block, id still holds the view
    // that was absent.
    missingId: {
      id = R.id.hk_dashboard_academy_sheet_apply;
      LinearLayout hkDashboardAcademySheetApply = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademySheetApply == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_academy_sheet_sessions;
      LinearLayout hkDashboardAcademySheetSessions = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademySheetSessions == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_academy_sheet_title;
      TextView hkDashboardAcademySheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademySheetTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all three lookups have succeeded.
      return new DialogHkDashboardAcademySessionsBinding((LinearLayout) rootView,
          hkDashboardAcademySheetApply, hkDashboardAcademySheetSessions,
          hkDashboardAcademySheetTitle);
    }
    // getResourceName turns the int id into a full name of the form package:id/entry, so the
    // exception text shows the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
