/*
 * Binds the activity_my_card layout (a card list, a loading indicator, an empty-state placeholder,
 * a toolbar and a tips text) to typed final fields. Instances come only from bind, which inflate
 * calls after creating the view tree. bind looks up the five views by ID in declared order and
 * passes them, with the RelativeLayout root, to the private constructor. If any view is absent, no
 * binding is built and a NullPointerException names the missing ID.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.AdaptListView;

public final class ActivityMyCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llNoCardPlaceHolder;

  /**
   * Typed as AdaptListView; the generic lookup result is cast to this type on assignment, so a
   * view of another class under lv_card_list would throw ClassCastException.
   */
  @NonNull
  public final AdaptListView lvCardList;

  @NonNull
  public final ProgressBar pbLoadingCardList;

  @NonNull
  public final Toolbar toolbarMyCardList;

  @NonNull
  public final TextView tvDeleteCardTips;

  private ActivityMyCardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llNoCardPlaceHolder, @NonNull AdaptListView lvCardList,
      @NonNull ProgressBar pbLoadingCardList, @NonNull Toolbar toolbarMyCardList,
      @NonNull TextView tvDeleteCardTips) {
    this.rootView = rootView;
    this.llNoCardPlaceHolder = llNoCardPlaceHolder;
    this.lvCardList = lvCardList;
    this.pbLoadingCardList = pbLoadingCardList;
    this.toolbarMyCardList = toolbarMyCardList;
    this.tvDeleteCardTips = tvDeleteCardTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout params, while false defers
    // attaching to the addView call.
    View root = inflater.inflate(R.layout.activity_my_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run in the order shown and the first miss wins. If both ll_no_card_place_holder and
    // lv_card_list are absent, only the placeholder's ID is reported.
    missingId: {
      id = R.id.ll_no_card_place_holder;
      LinearLayout llNoCardPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (llNoCardPlaceHolder == null) {
        break missingId;
      }

      id = R.id.lv_card_list;
      AdaptListView lvCardList = ViewBindings.findChildViewById(rootView, id);
      if (lvCardList == null) {
        break missingId;
      }

      id = R.id.pb_loading_card_list;
      ProgressBar pbLoadingCardList = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingCardList == null) {
        break missingId;
      }

      id = R.id.toolbar_my_card_list;
      Toolbar toolbarMyCardList = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMyCardList == null) {
        break missingId;
      }

      id = R.id.tv_delete_card_tips;
      TextView tvDeleteCardTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteCardTips == null) {
        break missingId;
      }

      return new ActivityMyCardBinding((RelativeLayout) rootView, llNoCardPlaceHolder, lvCardList,
          pbLoadingCardList, toolbarMyCardList, tvDeleteCardTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
