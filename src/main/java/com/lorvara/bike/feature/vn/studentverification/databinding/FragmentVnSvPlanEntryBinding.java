/*
 * Holds typed references to the fragment_vn_sv_plan_entry layout, which is rooted at a
 * NestedScrollView. It covers twenty-three children: text views, image views, two MaterialButtons,
 * a MaterialCardView, a FrameLayout, two LinearLayouts, two progress bars, a WebView, and a
 * Barrier and a Guideline. inflate builds the tree and calls bind. bind resolves each ID in a
 * fixed order and either returns a holder with every field set or throws a NullPointerException
 * naming the first ID it could not find. No field is optional, so a layout variant that lacks any
 * of these views cannot be bound.
 */
package com.lorvara.bike.feature.vn.studentverification.databinding;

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
import com.lorvara.bike.feature.vn.studentverification.R;

public final class FragmentVnSvPlanEntryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Barrier is a ConstraintLayout helper view. It still carries an ID, so bind looks it up and
   * requires it like any other child.
   */
  @NonNull
  public final Barrier barrierHeader;

  @NonNull
  public final MaterialButton btnPurchaseCta;

  @NonNull
  public final MaterialButton btnVerifyCta;

  /**
   * Guideline is also a ConstraintLayout helper. It is required here just as barrierHeader is.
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
   * Typed as FrameLayout. bind assigns the lookup result to a FrameLayout variable, so the view
   * with this ID must be a FrameLayout or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout llPlansContainer;

  @NonNull
  public final LinearLayout llStatusBadge;

  /**
   * Typed as MaterialCardView. The same type check as for llPlansContainer applies during bind.
   */
  @NonNull
  public final MaterialCardView llStudentCard;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A second ProgressBar, separate from progressBar. Both IDs are required and are bound
   * independently of each other.
   */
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
   * The WebView is only found and stored here. This holder applies no settings to it.
   */
  @NonNull
  public final WebView webViewPlans;

  /**
   * Takes the twenty-four views in the same order bind resolves them, root first. It is private so
   * that only a complete bind creates an instance.
   */
  private FragmentVnSvPlanEntryBinding(@NonNull NestedScrollView rootView,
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

  /**
   * Returns the root NestedScrollView that bind cast from its argument. It is not among the
   * twenty-three looked-up children.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVnSvPlanEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVnSvPlanEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout params. The root is added by hand
    // below, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vn_sv_plan_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVnSvPlanEntryBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out with id still set to the failing ID. Example: if llBanner is
    // missing, the nine lookups before it succeed, id holds R.id.llBanner, and the thirteen later
    // lookups are never run. Reordering the steps changes which ID is reported when several are
    // missing.
    missingId: {
      id = R.id.barrierHeader;
      // findChildViewById searches only the root's descendants. A view matched by the root alone
      // is not found.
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
      // The lookup is generic, and the cast to FrameLayout happens at this assignment. A view of
      // another type with this ID fails here rather than later.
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
      // The same assignment-time type check applies: the view must be a MaterialCardView or a
      // subclass.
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
      // webViewPlans is the last of the twenty-three lookups. Reaching it means every earlier ID
      // was found.
      WebView webViewPlans = ViewBindings.findChildViewById(rootView, id);
      if (webViewPlans == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast throws ClassCastException if the layout
      // root is not a NestedScrollView.
      return new FragmentVnSvPlanEntryBinding((NestedScrollView) rootView, barrierHeader,
          btnPurchaseCta, btnVerifyCta, guidelineCardIcon, ivBack, ivCardBackground, ivCardCheck,
          ivHistory, ivStatusBadgeIcon, llBanner, llPlansContainer, llStatusBadge, llStudentCard,
          progressBar, progressBarPlans, tvCardExpiry, tvCardSchoolName, tvHeaderSubtitle,
          tvHeaderTitle, tvNavTitle, tvStatusBadgeText, tvViewSchools, webViewPlans);
    }
    // getResourceName turns the failing int ID into its package:type/name form, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
