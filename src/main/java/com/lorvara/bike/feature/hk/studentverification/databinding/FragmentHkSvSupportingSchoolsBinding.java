/*
 * Binds the supporting-schools screen: a close icon, title, spacer, description, a category
 * selector row with label and chevron, a card holding three category options, a constraint
 * barrier, a progress bar and a school list. bind resolves all fourteen children before
 * constructing, and the constructor only stores them, so every field is non-null for the life of
 * the instance. The Barrier is bound like any other view even though it draws nothing, so its
 * lookup is mandatory too. A layout without it fails at bind just as one missing the list would.
 */
package com.lorvara.bike.feature.hk.studentverification.databinding;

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
import com.lorvara.bike.feature.hk.studentverification.R;

public final class FragmentHkSvSupportingSchoolsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper that positions other views from their edges; holding it as a field
   * still requires its ID in the layout.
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
   * Held as a plain View, so only View methods apply without a cast; like every field here, it
   * must be present for bind to succeed.
   */
  @NonNull
  public final View vNavSpacer;

  /**
   * Takes the views in the same order bind finds them, which is alphabetical by ID. The
   * constructor does no checks of its own and relies on bind to have rejected nulls.
   */
  private FragmentHkSvSupportingSchoolsBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentHkSvSupportingSchoolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach, so the root gets no layout params from a
    // container until one adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHkSvSupportingSchoolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach, so the returned View is this layout's root, which
    // bind then requires to be a ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_hk_sv_supporting_schools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHkSvSupportingSchoolsBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen lookups run in sequence, and the first null breaks out with id still holding that
    // view's ID. For a layout that lacks only vNavSpacer, all thirteen earlier lookups succeed and
    // the message names vNavSpacer.
    missingId: {
      id = R.id.barrierCategory;
      Barrier barrierCategory = ViewBindings.findChildViewById(rootView, id);
      if (barrierCategory == null) {
        break missingId;
      }

      id = R.id.cardCategoryOptions;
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

      // Arguments follow the constructor's parameter order exactly; swapping two of the same type,
      // such as two TextViews, would compile but bind the wrong views.
      return new FragmentHkSvSupportingSchoolsBinding((ConstraintLayout) rootView, barrierCategory,
          cardCategoryOptions, ivCategoryChevron, ivClose, llCategorySelector, progressBar,
          rvSchools, tvCategoryHigher, tvCategoryInternational, tvCategoryLabel,
          tvCategorySecondary, tvDesc, tvNavTitle, vNavSpacer);
    }
    // getResourceName yields the package-qualified name, so the NullPointerException message
    // identifies the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
