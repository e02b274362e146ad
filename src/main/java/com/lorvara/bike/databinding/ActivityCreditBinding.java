/*
 * Binds the activity_credit layout under a RelativeLayout root, giving typed access to a
 * placeholder LinearLayout, a LoadMoreListView and a toolbar. The two inflate methods build the
 * tree and call bind. bind finds each child by ID in field order and throws on the first absent
 * one, so an object exists only when all three were found.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.LoadMoreListView;

/**
 * Holds the views of R.layout.activity_credit, including the LoadMoreListView from
 * com.lorvara.bike.ui.widget. None of the fields is ever null.
 */
public final class ActivityCreditBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot with its RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llNoCreditDetailPlaceHolder;

  /**
   * Typed as LoadMoreListView, so a view with this ID of any other type fails in bind with
   * ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final LoadMoreListView lvCredit;

  @NonNull
  public final Toolbar toolbarCredit;

  /**
   * Private, so bind is its only caller; it stores the found views as given.
   */
  private ActivityCreditBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llNoCreditDetailPlaceHolder, @NonNull LoadMoreListView lvCredit,
      @NonNull Toolbar toolbarCredit) {
    this.rootView = rootView;
    this.llNoCreditDetailPlaceHolder = llNoCreditDetailPlaceHolder;
    this.lvCredit = lvCredit;
    this.toolbarCredit = toolbarCredit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.activity_credit, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreditBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id tracks the lookup in progress. If ll_no_credit_detail_place_holder and lv_credit are both
    // absent, the message names ll_no_credit_detail_place_holder, since it is checked first.
    missingId: {
      id = R.id.ll_no_credit_detail_place_holder;
      LinearLayout llNoCreditDetailPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (llNoCreditDetailPlaceHolder == null) {
        break missingId;
      }

      id = R.id.lv_credit;
      LoadMoreListView lvCredit = ViewBindings.findChildViewById(rootView, id);
      if (lvCredit == null) {
        break missingId;
      }

      id = R.id.toolbar_credit;
      Toolbar toolbarCredit = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCredit == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all three lookups succeed.
      return new ActivityCreditBinding((RelativeLayout) rootView, llNoCreditDetailPlaceHolder,
          lvCredit, toolbarCredit);
    }
    // The resource name of the failing ID goes into an unchecked NullPointerException's message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
