package com.lorvara.bike.feature.vn.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.vn.profile.R;

/**
 * The constructor is private, so instances come only from bind and every public field is non-null
 * once a binding exists.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its declared type requires the layout's top
   * view to be a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final NestedScrollView aboutUsScroll;

  /**
   * Fields follow the alphabetical order of their IDs, which is why the numbered views run Four,
   * One, Three, Two rather than by number.
   */
  public final LinearLayout contactItemFour;

  public final LinearLayout contactItemOne;

  public final LinearLayout contactItemThree;

  public final LinearLayout contactItemTwo;

  public final TextView contactLabelFour;

  public final TextView contactLabelOne;

  public final TextView contactLabelThree;

  public final TextView contactLabelTwo;

  public final TextView copyrightText;

  /**
   * Each policy entry is held as two fields, a LinearLayout and a separate TextView, for example
   * policyFour and policyFourText.
   */
  public final LinearLayout policyFour;

  public final TextView policyFourText;

  public final LinearLayout policyOne;

  public final TextView policyOneText;

  public final LinearLayout policyThree;

  public final TextView policyThreeText;

  public final LinearLayout policyTwo;

  public final TextView policyTwoText;

  public final MaterialToolbar toolbar;

  public final TextView versionText;

  /**
   * Takes the root first, then the twenty views in the same order as the field declarations.
   */
  private ActivityAboutUsBinding(ConstraintLayout rootView,
      NestedScrollView aboutUsScroll, LinearLayout contactItemFour,
      LinearLayout contactItemOne, LinearLayout contactItemThree,
      LinearLayout contactItemTwo, TextView contactLabelFour,
      TextView contactLabelOne, TextView contactLabelThree,
      TextView contactLabelTwo, TextView copyrightText,
      LinearLayout policyFour, TextView policyFourText,
      LinearLayout policyOne, TextView policyOneText,
      LinearLayout policyThree, TextView policyThreeText,
      LinearLayout policyTwo, TextView policyTwoText,
      MaterialToolbar toolbar, TextView versionText) {
    this.rootView = rootView;
    this.aboutUsScroll = aboutUsScroll;
    this.contactItemFour = contactItemFour;
    this.contactItemOne = contactItemOne;
    this.contactItemThree = contactItemThree;
    this.contactItemTwo = contactItemTwo;
    this.contactLabelFour = contactLabelFour;
    this.contactLabelOne = contactLabelOne;
    this.contactLabelThree = contactLabelThree;
    this.contactLabelTwo = contactLabelTwo;
    this.copyrightText = copyrightText;
    this.policyFour = policyFour;
    this.policyFourText = policyFourText;
    this.policyOne = policyOne;
    this.policyOneText = policyOneText;
    this.policyThree = policyThree;
    this.policyThreeText = policyThreeText;
    this.policyTwo = policyTwo;
    this.policyTwoText = policyTwoText;
    this.toolbar = toolbar;
    this.versionText = versionText;
  }

  /**
   * Returns the same ConstraintLayout that bind received, which is the object to display for this
   * screen.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  public static ActivityAboutUsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAboutUsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own top view rather than
    // the parent, which bind needs as its root.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all twenty views before constructing anything, so a binding is never returned partly
   * filled.
   */
  public static ActivityAboutUsBinding bind(View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name below.
    int id;
    // Each break leaves this labeled block early, skipping the return and landing on the throw
    // after it, with id still holding the lookup that failed.
    missingId: {
      // Example: if contact_item_one is absent, the scroll and contact_item_four lookups succeed,
      // the third one breaks, and the message names contact_item_one even though later views were
      // never checked.
      id = R.id.about_us_scroll;
      NestedScrollView aboutUsScroll = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsScroll == null) {
        break missingId;
      }

      id = R.id.contact_item_four;
      LinearLayout contactItemFour = ViewBindings.findChildViewById(rootView, id);
      if (contactItemFour == null) {
        break missingId;
      }

      id = R.id.contact_item_one;
      LinearLayout contactItemOne = ViewBindings.findChildViewById(rootView, id);
      if (contactItemOne == null) {
        break missingId;
      }

      id = R.id.contact_item_three;
      LinearLayout contactItemThree = ViewBindings.findChildViewById(rootView, id);
      if (contactItemThree == null) {
        break missingId;
      }

      id = R.id.contact_item_two;
      LinearLayout contactItemTwo = ViewBindings.findChildViewById(rootView, id);
      if (contactItemTwo == null) {
        break missingId;
      }

      id = R.id.contact_label_four;
      TextView contactLabelFour = ViewBindings.findChildViewById(rootView, id);
      if (contactLabelFour == null) {
        break missingId;
      }

      id = R.id.contact_label_one;
      TextView contactLabelOne = ViewBindings.findChildViewById(rootView, id);
      if (contactLabelOne == null) {
        break missingId;
      }

      id = R.id.contact_label_three;
      TextView contactLabelThree = ViewBindings.findChildViewById(rootView, id);
      if (contactLabelThree == null) {
        break missingId;
      }

      id = R.id.contact_label_two;
      TextView contactLabelTwo = ViewBindings.findChildViewById(rootView, id);
      if (contactLabelTwo == null) {
        break missingId;
      }

      id = R.id.copyright_text;
      TextView copyrightText = ViewBindings.findChildViewById(rootView, id);
      if (copyrightText == null) {
        break missingId;
      }

      id = R.id.policy_four;
      LinearLayout policyFour = ViewBindings.findChildViewById(rootView, id);
      if (policyFour == null) {
        break missingId;
      }

      id = R.id.policy_four_text;
      TextView policyFourText = ViewBindings.findChildViewById(rootView, id);
      if (policyFourText == null) {
        break missingId;
      }

      id = R.id.policy_one;
      LinearLayout policyOne = ViewBindings.findChildViewById(rootView, id);
      if (policyOne == null) {
        break missingId;
      }

      id = R.id.policy_one_text;
      TextView policyOneText = ViewBindings.findChildViewById(rootView, id);
      if (policyOneText == null) {
        break missingId;
      }

      id = R.id.policy_three;
      LinearLayout policyThree = ViewBindings.findChildViewById(rootView, id);
      if (policyThree == null) {
        break missingId;
      }

      id = R.id.policy_three_text;
      TextView policyThreeText = ViewBindings.findChildViewById(rootView, id);
      if (policyThreeText == null) {
        break missingId;
      }

      id = R.id.policy_two;
      LinearLayout policyTwo = ViewBindings.findChildViewById(rootView, id);
      if (policyTwo == null) {
        break missingId;
      }

      id = R.id.policy_two_text;
      TextView policyTwoText = ViewBindings.findChildViewById(rootView, id);
      if (policyTwoText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; a root that is not a ConstraintLayout fails
      // here with a ClassCastException.
      return new ActivityAboutUsBinding((ConstraintLayout) rootView, aboutUsScroll, contactItemFour,
          contactItemOne, contactItemThree, contactItemTwo, contactLabelFour, contactLabelOne,
          contactLabelThree, contactLabelTwo, copyrightText, policyFour, policyFourText, policyOne,
          policyOneText, policyThree, policyThreeText, policyTwo, policyTwoText, toolbar,
          versionText);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like id/version_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
