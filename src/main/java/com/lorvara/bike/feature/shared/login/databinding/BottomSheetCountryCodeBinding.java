/*
 * Binds the country-code bottom sheet: a LinearLayout root with a close icon, a RecyclerView of
 * countries, a search field and a title. inflate builds the layout and passes it to bind. bind
 * finds the four children in the order ivClose, rvCountries, searchView, tvTitle, and throws
 * NullPointerException with the resource name of the first one not found.
 */
package com.lorvara.bike.feature.shared.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.shared.login.R;

@SuppressWarnings("unchecked")
public final class BottomSheetCountryCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvCountries;

  /**
   * This is the platform android.widget.SearchView, not an AndroidX one, so listeners and queries
   * use the framework API.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetCountryCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvCountries, @NonNull SearchView searchView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvCountries = rvCountries;
    this.searchView = searchView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_country_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCountryCodeBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view for the error message.
    int id;
    missingId: {
      id = R.id.ivClose;
      // Each lookup casts to the variable's type without a check, so a view of a different class
      // under this id throws ClassCastException.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvCountries;
      // Only the RecyclerView itself is found here; this binding sets neither an adapter nor a
      // layout manager.
      RecyclerView rvCountries = ViewBindings.findChildViewById(rootView, id);
      if (rvCountries == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout can pass every lookup and then fail this cast with
      // ClassCastException.
      return new BottomSheetCountryCodeBinding((LinearLayout) rootView, ivClose, rvCountries,
          searchView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
