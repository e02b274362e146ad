/*
 * Binds the session block, a LinearLayout with date, location and time TextViews. Besides standing
 * alone through inflate, its bind is called by the class card binding on a view found inside that
 * card. The checks here therefore also guard the card's nested block, and a failure here aborts
 * binding the whole card.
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

public final class ItemHkDashboardAcademySessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hkDashboardAcademySessionDate;

  @NonNull
  public final TextView hkDashboardAcademySessionLocation;

  @NonNull
  public final TextView hkDashboardAcademySessionTime;

  private ItemHkDashboardAcademySessionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hkDashboardAcademySessionDate,
      @NonNull TextView hkDashboardAcademySessionLocation,
      @NonNull TextView hkDashboardAcademySessionTime) {
    this.rootView = rootView;
    this.hkDashboardAcademySessionDate = hkDashboardAcademySessionDate;
    this.hkDashboardAcademySessionLocation = hkDashboardAcademySessionLocation;
    this.hkDashboardAcademySessionTime = hkDashboardAcademySessionTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHkDashboardAcademySessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHkDashboardAcademySessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the block's own LinearLayout; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_hk_dashboard_academy_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHkDashboardAcademySessionBinding bind(@NonNull View rootView) {
    int id;
    // The checks go date, then location, then time; the first one absent leaves its id in id for
    // the error.
    missingId: {
      id = R.id.hk_dashboard_academy_session_date;
      TextView hkDashboardAcademySessionDate = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademySessionDate == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_academy_session_location;
      TextView hkDashboardAcademySessionLocation = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademySessionLocation == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_academy_session_time;
      TextView hkDashboardAcademySessionTime = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademySessionTime == null) {
        break missingId;
      }

      // The cast sets a rule for any layout that includes this block: the included view must be a
      // LinearLayout, or the card's bind fails here with ClassCastException rather than with the
      // missing-view message.
      return new ItemHkDashboardAcademySessionBinding((LinearLayout) rootView,
          hkDashboardAcademySessionDate, hkDashboardAcademySessionLocation, hkDashboardAcademySessionTime);
    }
    // When called from the card's bind, this is thrown from inside it, so the message names the
    // session child, not the card field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
