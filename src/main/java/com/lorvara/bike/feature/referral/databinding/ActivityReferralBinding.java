/*
 * Binds the referral screen layout. inflate builds the view tree and passes its root to bind,
 * which looks up each required child by id and either returns a binding holding all of them or
 * throws with the first missing id. On top of the view references, the binding keeps a lifecycle
 * owner and a view model. Each setter detaches the title observer from the current view model
 * before replacing the field, then attaches it again. As a result, the observer is registered with
 * at most one view model and one owner at any time.
 */
package com.lorvara.bike.feature.referral.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.lorvara.assets.R;
import com.lorvara.bike.feature.referral.ui.ReferralViewModel;

/**
 * Holds the referral screen's twelve named views plus its CoordinatorLayout root. Like a data
 * binding, it shows the view model's title in cardTitle while both a lifecycle owner and a view
 * model are set.
 */
public final class ActivityReferralBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout bottomActions;

  @NonNull
  public final Button btnQrcode;

  @NonNull
  public final Button btnShareLink;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final LinearLayout cardContent;

  @NonNull
  public final RecyclerView cardContentSectionList;

  @NonNull
  public final MaterialTextView cardTitle;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final FrameLayout qrFragment;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityReferralBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull LinearLayout bottomActions, @NonNull Button btnQrcode,
      @NonNull Button btnShareLink, @NonNull MaterialCardView card,
      @NonNull LinearLayout cardContent, @NonNull RecyclerView cardContentSectionList,
      @NonNull MaterialTextView cardTitle, @NonNull ConstraintLayout content,
      @NonNull ImageView coverImage, @NonNull FrameLayout qrFragment,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomActions = bottomActions;
    this.btnQrcode = btnQrcode;
    this.btnShareLink = btnShareLink;
    this.card = card;
    this.cardContent = cardContent;
    this.cardContentSectionList = cardContentSectionList;
    this.cardTitle = cardTitle;
    this.content = content;
    this.coverImage = coverImage;
    this.qrFragment = qrFragment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Null until setLifecycleOwner is called; while it is null, the title is not observed even if a
   * view model is set.
   */
  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private ReferralViewModel viewModel;

  /**
   * One observer instance is kept in a field so that removeObserver gets the same object that
   * observe registered. A fresh method reference at each call may be a different object and would
   * stay attached.
   */
  private final Observer<String> titleObserver = this::showTitle;

  /**
   * Runs on each title change the LiveData delivers. A null title leaves cardTitle empty.
   */
  private void showTitle(String title) {
    cardTitle.setText(title);
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  /**
   * The order of the two setters does not matter. With the owner set first, startObserving does
   * nothing until setViewModel supplies the view model; with the view model first, observing
   * starts here.
   */
  public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
    stopObserving();
    lifecycleOwner = owner;
    startObserving();
  }

  @Nullable
  public ReferralViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Passing null stops the updates, but cardTitle keeps the last text it was given.
   */
  public void setViewModel(@Nullable ReferralViewModel model) {
    stopObserving();
    viewModel = model;
    startObserving();
  }

  /**
   * Observing through the owner ties delivery to its lifecycle: updates arrive only while it is
   * active, and LiveData drops the observer when the owner is destroyed.
   */
  private void startObserving() {
    if (viewModel != null && lifecycleOwner != null) {
      viewModel.getTitle().observe(lifecycleOwner, titleObserver);
    }
  }

  /**
   * Removal needs only the view model, so it also works after the owner has been replaced or
   * cleared.
   */
  private void stopObserving() {
    if (viewModel != null) {
      viewModel.getTitle().removeObserver(titleObserver);
    }
  }

  /**
   * With no parent, the root gets no layout params generated from a container.
   */
  @NonNull
  public static ActivityReferralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while the root
    // stays the returned view. Attaching is done separately afterwards.
    View root = inflater.inflate(R.layout.activity_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferralBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below. At that point, id
    // still holds the id that was not found.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottom_actions;
      LinearLayout bottomActions = ViewBindings.findChildViewById(rootView, id);
      if (bottomActions == null) {
        break missingId;
      }

      id = R.id.btn_qrcode;
      Button btnQrcode = ViewBindings.findChildViewById(rootView, id);
      if (btnQrcode == null) {
        break missingId;
      }

      id = R.id.btn_share_link;
      Button btnShareLink = ViewBindings.findChildViewById(rootView, id);
      if (btnShareLink == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.card_content;
      LinearLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.card_content_section_list;
      RecyclerView cardContentSectionList = ViewBindings.findChildViewById(rootView, id);
      if (cardContentSectionList == null) {
        break missingId;
      }

      id = R.id.card_title;
      MaterialTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.qr_fragment;
      FrameLayout qrFragment = ViewBindings.findChildViewById(rootView, id);
      if (qrFragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ActivityReferralBinding((CoordinatorLayout) rootView, appbar, bottomActions,
          btnQrcode, btnShareLink, card, cardContent, cardContentSectionList, cardTitle, content,
          coverImage, qrFragment, toolbar);
    }
    // For example, if toolbar is missing, id is R.id.toolbar and the message ends with its full
    // resource name in package:id/toolbar form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
