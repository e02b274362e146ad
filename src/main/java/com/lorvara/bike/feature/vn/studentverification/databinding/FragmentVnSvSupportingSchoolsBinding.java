/*
 * Gives typed access to the fourteen required views of the fragment_vn_sv_supporting_schools
 * layout, whose root must be a ConstraintLayout. The inflate overloads load the layout and
 * delegate to bind. bind finds each child by id in alphabetical field order and either builds the
 * binding with all of them or throws naming the first absent id, so callers never see a partly
 * filled binding. Besides plain text and image views, it binds a Barrier, a MaterialCardView, a
 * LinearLayout, a RecyclerView and an untyped View.
 */
package com.lorvara.bike.feature.vn.studentverification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lorvara.bike.feature.vn.studentverification.R;

public final class FragmentVnSvSupportingSchoolsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper but still a View subclass, so it is found and bound like
   * any other child.
   */
  @NonNull
  public final Barrier barrierCategory;

  @NonNull
  public final MaterialCardView cardCategoryOptions;

  @NonNull
  public final ImageView ivCategoryChevron;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llCategorySelector;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvSchools;

  @NonNull
  public final TextView tvCategoryHigher;

  @NonNull
  public final TextView tvCategoryInternational;

  @NonNull
  public final TextView tvCategoryLabel;

  @NonNull
  public final TextView tvCategorySecondary;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvNavTitle;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View vNavSpacer;

  /**
   * Private; parameters follow the same order as the lookups in bind, and each one arrives already
   * null-checked.
   */
  private FragmentVnSvSupportingSchoolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierCategory, @NonNull MaterialCardView cardCategoryOptions,
      @NonNull ImageView ivCategoryChevron, @NonNull ImageView ivClose,
      @NonNull LinearLayout llCategorySelector, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvSchools, @NonNull TextView tvCategoryHigher,
      @NonNull TextView tvCategoryInternational, @NonNull TextView tvCategoryLabel,
      @NonNull TextView tvCategorySecondary, @NonNull TextView tvDesc,
      @NonNull TextView tvNavTitle, @NonNull View vNavSpacer) {
    this.rootView = rootView;
    this.barrierCategory = barrierCategory;
    this.cardCategoryOptions = cardCategoryOptions;
    this.ivCategoryChevron = ivCategoryChevron;
    this.ivClose = ivClose;
    this.llCategorySelector = llCategorySelector;
    this.progressBar = progressBar;
    this.rvSchools = rvSchools;
    this.tvCategoryHigher = tvCategoryHigher;
    this.tvCategoryInternational = tvCategoryInternational;
    this.tvCategoryLabel = tvCategoryLabel;
    this.tvCategorySecondary = tvCategorySecondary;
    this.tvDesc = tvDesc;
    this.tvNavTitle = tvNavTitle;
    this.vNavSpacer = vNavSpacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVnSvSupportingSchoolsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVnSvSupportingSchoolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent contributes only layout params. When attachToParent
    // is true, addView is called on the parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_vn_sv_supporting_schools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVnSvSupportingSchoolsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported after the block.
    int id;
    // Every null result breaks to the throw after this block. If vNavSpacer alone is missing, the
    // thirteen earlier lookups succeed, id ends at R.id.vNavSpacer, and the exception names it;
    // the views already found are discarded.
    missingId: {
      id = R.id.barrierCategory;
      // findChildViewById searches beneath rootView, not rootView itself, and returns null when no
      // child has the id.
      Barrier barrierCategory = ViewBindings.findChildViewById(rootView, id);
      if (barrierCategory == null) {
        break missingId;
      }

      id = R.id.cardCategoryOptions;
      // The declared type is applied as an unchecked cast on assignment. A child with this id that
      // is not a MaterialCardView therefore throws ClassCastException here instead of breaking
      // out.
      MaterialCardView cardCategoryOptions = ViewBindings.findChildViewById(rootView, id);
      if (cardCategoryOptions == null) {
        break missingId;
      }

      id = R.id.ivCategoryChevron;
      ImageView ivCategoryChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryChevron == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llCategorySelector;
      LinearLayout llCategorySelector = ViewBindings.findChildViewById(rootView, id);
      if (llCategorySelector == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvSchools;
      RecyclerView rvSchools = ViewBindings.findChildViewById(rootView, id);
      if (rvSchools == null) {
        break missingId;
      }

      id = R.id.tvCategoryHigher;
      TextView tvCategoryHigher = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryHigher == null) {
        break missingId;
      }

      id = R.id.tvCategoryInternational;
      TextView tvCategoryInternational = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryInternational == null) {
        break missingId;
      }

      id = R.id.tvCategoryLabel;
      TextView tvCategoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryLabel == null) {
        break missingId;
      }

      id = R.id.tvCategorySecondary;
      TextView tvCategorySecondary = ViewBindings.findChildViewById(rootView, id);
      if (tvCategorySecondary == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvNavTitle;
      TextView tvNavTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTitle == null) {
        break missingId;
      }

      id = R.id.vNavSpacer;
      View vNavSpacer = ViewBindings.findChildViewById(rootView, id);
      if (vNavSpacer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new FragmentVnSvSupportingSchoolsBinding((ConstraintLayout) rootView, barrierCategory,
          cardCategoryOptions, ivCategoryChevron, ivClose, llCategorySelector, progressBar,
          rvSchools, tvCategoryHigher, tvCategoryInternational, tvCategoryLabel,
          tvCategorySecondary, tvDesc, tvNavTitle, vNavSpacer);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
