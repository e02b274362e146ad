/*
 * Binds the plan-entry fragment layout, whose root is a NestedScrollView, to twenty-three typed
 * child views. Among them are ConstraintLayout helpers (a Barrier and a Guideline), two buttons,
 * five images, containers, a card, two progress bars, seven TextViews and a WebView. inflate
 * inflates R.layout.fragment_hk_sv_plan_entry without attaching, optionally adds it to the given
 * parent and calls bind. bind resolves every view by ID in a fixed order and throws at the first
 * one absent. Otherwise it passes them all to the private constructor, so each public field is
 * final and non-null.
 */
package com.lorvara.bike.feature.hk.studentverification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lorvara.bike.feature.hk.studentverification.R;

public final class FragmentHkSvPlanEntryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A Barrier draws nothing, but bind still requires it: without the barrierHeader ID under the
   * root, binding fails like any other missing view.
   */
  @NonNull
  public final Barrier barrierHeader;

  @NonNull
  public final MaterialButton btnPurchaseCta;

  @NonNull
  public final MaterialButton btnVerifyCta;

  /**
   * Like the barrier, this Guideline is a required lookup, so removing it from the layout breaks
   * bind even though it has no visible content.
   */
  @NonNull
  public final Guideline guidelineCardIcon;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCardBackground;

  @NonNull
  public final ImageView ivCardCheck;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final ImageView ivStatusBadgeIcon;

  @NonNull
  public final LinearLayout llBanner;

  /**
   * Declared as FrameLayout, so the layout element with the llPlansContainer ID must be a
   * FrameLayout or a subclass.
   */
  @NonNull
  public final FrameLayout llPlansContainer;

  @NonNull
  public final LinearLayout llStatusBadge;

  /**
   * Typed as MaterialCardView. Code that treats it as a LinearLayout would not compile, and the
   * layout element must be a MaterialCardView for bind to succeed.
   */
  @NonNull
  public final MaterialCardView llStudentCard;

  /**
   * progressBar and progressBarPlans are separate required views with separate IDs; bind fails if
   * either is absent.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarPlans;

  @NonNull
  public final TextView tvCardExpiry;

  @NonNull
  public final TextView tvCardSchoolName;

  @NonNull
  public final TextView tvHeaderSubtitle;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvNavTitle;

  @NonNull
  public final TextView tvStatusBadgeText;

  @NonNull
  public final TextView tvViewSchools;

  /**
   * The WebView is the last lookup, so it is reported missing only when all twenty-two earlier
   * views were found.
   */
  @NonNull
  public final WebView webViewPlans;

  /**
   * Takes the root plus twenty-three views in a fixed positional order. Because many share a type,
   * swapping two arguments of the same class would still compile but bind each field to the wrong
   * view.
   */
  private FragmentHkSvPlanEntryBinding(@NonNull NestedScrollView rootView,
      @NonNull Barrier barrierHeader, @NonNull MaterialButton btnPurchaseCta,
      @NonNull MaterialButton btnVerifyCta, @NonNull Guideline guidelineCardIcon,
      @NonNull ImageView ivBack, @NonNull ImageView ivCardBackground,
      @NonNull ImageView ivCardCheck, @NonNull ImageView ivHistory,
      @NonNull ImageView ivStatusBadgeIcon, @NonNull LinearLayout llBanner,
      @NonNull FrameLayout llPlansContainer, @NonNull LinearLayout llStatusBadge,
      @NonNull MaterialCardView llStudentCard, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarPlans, @NonNull TextView tvCardExpiry,
      @NonNull TextView tvCardSchoolName, @NonNull TextView tvHeaderSubtitle,
      @NonNull TextView tvHeaderTitle, @NonNull TextView tvNavTitle,
      @NonNull TextView tvStatusBadgeText, @NonNull TextView tvViewSchools,
      @NonNull WebView webViewPlans) {
    this.rootView = rootView;
    this.barrierHeader = barrierHeader;
    this.btnPurchaseCta = btnPurchaseCta;
    this.btnVerifyCta = btnVerifyCta;
    this.guidelineCardIcon = guidelineCardIcon;
    this.ivBack = ivBack;
    this.ivCardBackground = ivCardBackground;
    this.ivCardCheck = ivCardCheck;
    this.ivHistory = ivHistory;
    this.ivStatusBadgeIcon = ivStatusBadgeIcon;
    this.llBanner = llBanner;
    this.llPlansContainer = llPlansContainer;
    this.llStatusBadge = llStatusBadge;
    this.llStudentCard = llStudentCard;
    this.progressBar = progressBar;
    this.progressBarPlans = progressBarPlans;
    this.tvCardExpiry = tvCardExpiry;
    this.tvCardSchoolName = tvCardSchoolName;
    this.tvHeaderSubtitle = tvHeaderSubtitle;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvNavTitle = tvNavTitle;
    this.tvStatusBadgeText = tvStatusBadgeText;
    this.tvViewSchools = tvViewSchools;
    this.webViewPlans = webViewPlans;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHkSvPlanEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHkSvPlanEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the layout's root instead of parent, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.fragment_hk_sv_plan_entry, parent, false);
    // Requesting attachment with a null parent throws at addView, so a parent is a precondition
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHkSvPlanEntryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The lookups run in declaration order; if both ivHistory and tvViewSchools were absent, the
      // exception would name ivHistory, since it comes earlier.
      id = R.id.barrierHeader;
      // The generic lookup is cast to Barrier on assignment, so a view of another class with this
      // ID throws ClassCastException instead of taking the missing-ID path.
      Barrier barrierHeader = ViewBindings.findChildViewById(rootView, id);
      if (barrierHeader == null) {
        break missingId;
      }

      id = R.id.btnPurchaseCta;
      MaterialButton btnPurchaseCta = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseCta == null) {
        break missingId;
      }

      id = R.id.btnVerifyCta;
      MaterialButton btnVerifyCta = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyCta == null) {
        break missingId;
      }

      id = R.id.guidelineCardIcon;
      Guideline guidelineCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCardIcon == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCardBackground;
      ImageView ivCardBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBackground == null) {
        break missingId;
      }

      id = R.id.ivCardCheck;
      ImageView ivCardCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCardCheck == null) {
        break missingId;
      }

      id = R.id.ivHistory;
      ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.ivStatusBadgeIcon;
      ImageView ivStatusBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusBadgeIcon == null) {
        break missingId;
      }

      id = R.id.llBanner;
      LinearLayout llBanner = ViewBindings.findChildViewById(rootView, id);
      if (llBanner == null) {
        break missingId;
      }

      id = R.id.llPlansContainer;
      // If the view with this ID is not a FrameLayout, the assignment throws ClassCastException
      // before the null check runs.
      FrameLayout llPlansContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlansContainer == null) {
        break missingId;
      }

      id = R.id.llStatusBadge;
      LinearLayout llStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (llStatusBadge == null) {
        break missingId;
      }

      id = R.id.llStudentCard;
      MaterialCardView llStudentCard = ViewBindings.findChildViewById(rootView, id);
      if (llStudentCard == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarPlans;
      ProgressBar progressBarPlans = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPlans == null) {
        break missingId;
      }

      id = R.id.tvCardExpiry;
      TextView tvCardExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvCardExpiry == null) {
        break missingId;
      }

      id = R.id.tvCardSchoolName;
      TextView tvCardSchoolName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardSchoolName == null) {
        break missingId;
      }

      id = R.id.tvHeaderSubtitle;
      TextView tvHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvNavTitle;
      TextView tvNavTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTitle == null) {
        break missingId;
      }

      id = R.id.tvStatusBadgeText;
      TextView tvStatusBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadgeText == null) {
        break missingId;
      }

      id = R.id.tvViewSchools;
      TextView tvViewSchools = ViewBindings.findChildViewById(rootView, id);
      if (tvViewSchools == null) {
        break missingId;
      }

      id = R.id.webViewPlans;
      WebView webViewPlans = ViewBindings.findChildViewById(rootView, id);
      if (webViewPlans == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException after all
      // twenty-three lookups have passed.
      return new FragmentHkSvPlanEntryBinding((NestedScrollView) rootView, barrierHeader,
          btnPurchaseCta, btnVerifyCta, guidelineCardIcon, ivBack, ivCardBackground, ivCardCheck,
          ivHistory, ivStatusBadgeIcon, llBanner, llPlansContainer, llStatusBadge, llStudentCard,
          progressBar, progressBarPlans, tvCardExpiry, tvCardSchoolName, tvHeaderSubtitle,
          tvHeaderTitle, tvNavTitle, tvStatusBadgeText, tvViewSchools, webViewPlans);
    }
    // id was set just before the failing lookup, so the message carries that view's resource name,
    // such as a package-qualified id/webViewPlans.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
