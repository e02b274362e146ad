/*
 * Binds a dashboard class card whose ConstraintLayout root holds text, image and layout containers
 * plus one nested session block. bind resolves fifteen direct views by id and hands the nested
 * block to the session binding's bind, so the card exposes a whole nested binding rather than a
 * bare view. Both inflate overloads inflate the card detached, optionally add it to the parent,
 * and then go through bind. Every instance therefore carries non-null references to all sixteen
 * parts.
 */
package com.lorvara.bike.feature.hk.dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvara.bike.feature.hk.dashboard.R;

public final class ItemHkDashboardAcademyClassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hkDashboardAcademyApply;

  @NonNull
  public final TextView hkDashboardAcademyComingSoon;

  @NonNull
  public final ImageView hkDashboardAcademyCover;

  @NonNull
  public final TextView hkDashboardAcademyDescription;

  @NonNull
  public final TextView hkDashboardAcademyDuration;

  /**
   * This field holds a binding, not a view: its getRoot() is the nested LinearLayout, and its
   * three TextViews are reached through it, for example
   * hkDashboardAcademyFirstSession.hkDashboardAcademySessionDate.
   */
  @NonNull
  public final ItemHkDashboardAcademySessionBinding hkDashboardAcademyFirstSession;

  @NonNull
  public final TextView hkDashboardAcademyGroupPrice;

  @NonNull
  public final LinearLayout hkDashboardAcademyGroupPriceColumn;

  @NonNull
  public final TextView hkDashboardAcademyGroupPriceLabel;

  @NonNull
  public final FrameLayout hkDashboardAcademyHeader;

  @NonNull
  public final TextView hkDashboardAcademyMoreSessions;

  @NonNull
  public final TextView hkDashboardAcademyName;

  @NonNull
  public final TextView hkDashboardAcademyPrice;

  @NonNull
  public final LinearLayout hkDashboardAcademyPriceColumn;

  @NonNull
  public final LinearLayout hkDashboardAcademyPriceRow;

  @NonNull
  public final LinearLayout hkDashboardAcademySessionsRow;

  /**
   * The constructor takes the nested session binding already built by bind. Its parameter order
   * matches the field declarations, which are alphabetical by name, so a new field must be slotted
   * into both this constructor and the call at the end of bind.
   */
  private ItemHkDashboardAcademyClassBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hkDashboardAcademyApply,
      @NonNull TextView hkDashboardAcademyComingSoon,
      @NonNull ImageView hkDashboardAcademyCover,
      @NonNull TextView hkDashboardAcademyDescription,
      @NonNull TextView hkDashboardAcademyDuration,
      @NonNull ItemHkDashboardAcademySessionBinding hkDashboardAcademyFirstSession,
      @NonNull TextView hkDashboardAcademyGroupPrice,
      @NonNull LinearLayout hkDashboardAcademyGroupPriceColumn,
      @NonNull TextView hkDashboardAcademyGroupPriceLabel,
      @NonNull FrameLayout hkDashboardAcademyHeader,
      @NonNull TextView hkDashboardAcademyMoreSessions,
      @NonNull TextView hkDashboardAcademyName,
      @NonNull TextView hkDashboardAcademyPrice,
      @NonNull LinearLayout hkDashboardAcademyPriceColumn,
      @NonNull LinearLayout hkDashboardAcademyPriceRow,
      @NonNull LinearLayout hkDashboardAcademySessionsRow) {
    this.rootView = rootView;
    this.hkDashboardAcademyApply = hkDashboardAcademyApply;
    this.hkDashboardAcademyComingSoon = hkDashboardAcademyComingSoon;
    this.hkDashboardAcademyCover = hkDashboardAcademyCover;
    this.hkDashboardAcademyDescription = hkDashboardAcademyDescription;
    this.hkDashboardAcademyDuration = hkDashboardAcademyDuration;
    this.hkDashboardAcademyFirstSession = hkDashboardAcademyFirstSession;
    this.hkDashboardAcademyGroupPrice = hkDashboardAcademyGroupPrice;
    this.hkDashboardAcademyGroupPriceColumn = hkDashboardAcademyGroupPriceColumn;
    this.hkDashboardAcademyGroupPriceLabel = hkDashboardAcademyGroupPriceLabel;
    this.hkDashboardAcademyHeader = hkDashboardAcademyHeader;
    this.hkDashboardAcademyMoreSessions = hkDashboardAcademyMoreSessions;
    this.hkDashboardAcademyName = hkDashboardAcademyName;
    this.hkDashboardAcademyPrice = hkDashboardAcademyPrice;
    this.hkDashboardAcademyPriceColumn = hkDashboardAcademyPriceColumn;
    this.hkDashboardAcademyPriceRow = hkDashboardAcademyPriceRow;
    this.hkDashboardAcademySessionsRow = hkDashboardAcademySessionsRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHkDashboardAcademyClassBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent, so the card root gets no layout params generated from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHkDashboardAcademyClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated with its parent for layout params but is never attached by the
    // inflater; attachToParent true then calls parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_hk_dashboard_academy_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHkDashboardAcademyClassBinding bind(@NonNull View rootView) {
    int id;
    // Sixteen lookups run in alphabetical order of their field names, and the first absent view
    // stops the chain. A missing header is therefore reported only when every earlier view,
    // including the nested session block and its children, was found.
    missingId: {
      id = R.id.hk_dashboard_academy_apply;
      TextView hkDashboardAcademyApply = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademyApply == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_academy_coming_soon;
      TextView hkDashboardAcademyComingSoon = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademyComingSoon == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_academy_cover;
      ImageView hkDashboardAcademyCover = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademyCover == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_academy_description;
      TextView hkDashboardAcademyDescription = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademyDescription == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_academy_duration;
      TextView hkDashboardAcademyDuration = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademyDuration == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_academy_first_session;
      // This is typed as View because the found child is only the root of the nested layout; its
      // own children are checked by the nested bind.
      View hkDashboardAcademyFirstSession = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademyFirstSession == null) {
        break missingId;
      }
      // For a missing date, location or time view, the nested bind throws its own
      // NullPointerException, which skips this method's message and names the nested id instead;
      // it also casts the found view to LinearLayout. Because the call runs here, problems in the
      // session block surface before the group price and later lookups are tried.
      ItemHkDashboardAcademySessionBinding binding_hkDashboardAcademyFirstSession = ItemHkDashboardAcademySessionBinding.bind(hkDashboardAcademyFirstSession);

      id = R.id.hk_dashboard_academy_group_price;
      TextView hkDashboardAcademyGroupPrice = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademyGroupPrice == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_academy_group_price_column;
      LinearLayout hkDashboardAcademyGroupPriceColumn = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademyGroupPriceColumn == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_academy_group_price_label;
      TextView hkDashboardAcademyGroupPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademyGroupPriceLabel == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_academy_header;
      FrameLayout hkDashboardAcademyHeader = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademyHeader == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_academy_more_sessions;
      TextView hkDashboardAcademyMoreSessions = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademyMoreSessions == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_academy_name;
      TextView hkDashboardAcademyName = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademyName == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_academy_price;
      TextView hkDashboardAcademyPrice = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademyPrice == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_academy_price_column;
      LinearLayout hkDashboardAcademyPriceColumn = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademyPriceColumn == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_academy_price_row;
      LinearLayout hkDashboardAcademyPriceRow = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademyPriceRow == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_academy_sessions_row;
      LinearLayout hkDashboardAcademySessionsRow = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademySessionsRow == null) {
        break missingId;
      }

      // The nested binding, not the raw view, goes in the sixth slot; the root cast requires a
      // ConstraintLayout.
      return new ItemHkDashboardAcademyClassBinding((ConstraintLayout) rootView,
          hkDashboardAcademyApply, hkDashboardAcademyComingSoon, hkDashboardAcademyCover, hkDashboardAcademyDescription, hkDashboardAcademyDuration, binding_hkDashboardAcademyFirstSession, hkDashboardAcademyGroupPrice, hkDashboardAcademyGroupPriceColumn, hkDashboardAcademyGroupPriceLabel, hkDashboardAcademyHeader, hkDashboardAcademyMoreSessions, hkDashboardAcademyName, hkDashboardAcademyPrice, hkDashboardAcademyPriceColumn, hkDashboardAcademyPriceRow, hkDashboardAcademySessionsRow);
    }
    // This is reached only through a break; getResourceName converts the stored id into a name of
    // the form package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
