/*
 * Gives typed access to the views of the activity_vn_referral layout: a bottom action bar with QR
 * code and share-link buttons, a card with its content, title and section list, an inner
 * ConstraintLayout, a FrameLayout named qrFragment and a toolbar. inflate builds the tree
 * detached, adds it to the parent when asked, and passes it to bind. bind resolves ten views by ID
 * in a fixed order and either returns a binding with all of them non-null or throws, naming the
 * first missing ID.
 */
package com.lorvara.bike.feature.vn.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.lorvara.bike.feature.vn.profile.R;

/**
 * Only bind can construct this class, because the constructor is private, so every public field is
 * set once an instance is returned.
 */
public final class ActivityVnReferralBinding implements ViewBinding {
  /**
   * Returned by getRoot; its declared type requires the layout's top view to be a
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout bottomActions;

  public final MaterialButton btnQrcode;

  public final MaterialButton btnShareLink;

  public final MaterialCardView card;

  public final LinearLayout cardContent;

  public final RecyclerView cardContentSectionList;

  public final MaterialTextView cardTitle;

  /**
   * A second ConstraintLayout found by ID inside the root; it is a separate object from rootView,
   * which is never looked up by ID.
   */
  public final ConstraintLayout content;

  public final FrameLayout qrFragment;

  public final MaterialToolbar toolbar;

  private ActivityVnReferralBinding(ConstraintLayout rootView,
      LinearLayout bottomActions, MaterialButton btnQrcode,
      MaterialButton btnShareLink, MaterialCardView card,
      LinearLayout cardContent, RecyclerView cardContentSectionList,
      MaterialTextView cardTitle, ConstraintLayout content,
      FrameLayout qrFragment, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bottomActions = bottomActions;
    this.btnQrcode = btnQrcode;
    this.btnShareLink = btnShareLink;
    this.card = card;
    this.cardContent = cardContent;
    this.cardContentSectionList = cardContentSectionList;
    this.cardTitle = cardTitle;
    this.content = content;
    this.qrFragment = qrFragment;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller must place the view returned by getRoot itself.
   */
  public static ActivityVnReferralBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVnReferralBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind requires, instead
    // of the parent.
    View root = inflater.inflate(R.layout.activity_vn_referral, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVnReferralBinding bind(View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name below.
    int id;
    // Example: if card is absent, the break leaves id set to R.id.card, so the message names card
    // even though card_content through toolbar were never checked.
    missingId: {
      id = R.id.bottom_actions;
      LinearLayout bottomActions = ViewBindings.findChildViewById(rootView, id);
      if (bottomActions == null) {
        break missingId;
      }

      id = R.id.btn_qrcode;
      MaterialButton btnQrcode = ViewBindings.findChildViewById(rootView, id);
      if (btnQrcode == null) {
        break missingId;
      }

      id = R.id.btn_share_link;
      MaterialButton btnShareLink = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all ten lookups succeed; a root that is not a ConstraintLayout fails
      // here with a ClassCastException.
      return new ActivityVnReferralBinding((ConstraintLayout) rootView, bottomActions, btnQrcode,
          btnShareLink, card, cardContent, cardContentSectionList, cardTitle, content, qrFragment,
          toolbar);
    }
    // getResourceName turns the failing int ID back into its package:id/name form, so the message
    // is readable without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException instead of returning null, so a layout missing any of the ten
    // views fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
