/*
 * Holds typed references to the views of the fragment_vn_home layout so callers avoid repeated
 * lookups. inflate creates the layout from a LayoutInflater, optionally adds it to a parent, and
 * hands the root to bind. bind finds each required child by id, fails with a NullPointerException
 * naming the first one absent, and otherwise builds the binding through the private constructor.
 * getRoot exposes the NestedScrollView at the top of the layout.
 */
package com.lorvara.bike.feature.vn.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.lorvara.bike.feature.vn.home.R;

public final class FragmentVnHomeBinding implements ViewBinding {
  /**
   * Same object bind received, already cast; getRoot hands it out typed as NestedScrollView.
   */
  private final NestedScrollView rootView;

  /**
   * Each public view field is set once by the constructor and is non-null, since bind refuses to
   * build a binding when any of these views is missing.
   */
  public final ImageView avatarImage;

  public final FrameLayout bannerContainer;

  public final TextView bannerCounterChip;

  public final ViewPager2 bannerViewPager;

  public final MaterialButton ebikeButton;

  public final TextView greetingText;

  public final FrameLayout homeMapContainer;

  public final LinearLayout latestInformationSection;

  public final RecyclerView latestRecyclerView;

  public final MaterialButton mapExpandButton;

  public final LinearLayout mapLoadingOverlay;

  public final LinearLayout passContainer;

  public final TextView passValueText;

  public final MaterialButton powerBankButton;

  public final TextView ticketValueText;

  public final TextView walletValueText;

  public final TextView weatherValueOne;

  public final TextView weatherValueThree;

  public final TextView weatherValueTwo;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field can be null.
   */
  private FragmentVnHomeBinding(NestedScrollView rootView, ImageView avatarImage,
      FrameLayout bannerContainer, TextView bannerCounterChip,
      ViewPager2 bannerViewPager, MaterialButton ebikeButton,
      TextView greetingText, FrameLayout homeMapContainer,
      LinearLayout latestInformationSection, RecyclerView latestRecyclerView,
      MaterialButton mapExpandButton, LinearLayout mapLoadingOverlay,
      LinearLayout passContainer, TextView passValueText,
      MaterialButton powerBankButton, TextView ticketValueText,
      TextView walletValueText, TextView weatherValueOne,
      TextView weatherValueThree, TextView weatherValueTwo) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.bannerContainer = bannerContainer;
    this.bannerCounterChip = bannerCounterChip;
    this.bannerViewPager = bannerViewPager;
    this.ebikeButton = ebikeButton;
    this.greetingText = greetingText;
    this.homeMapContainer = homeMapContainer;
    this.latestInformationSection = latestInformationSection;
    this.latestRecyclerView = latestRecyclerView;
    this.mapExpandButton = mapExpandButton;
    this.mapLoadingOverlay = mapLoadingOverlay;
    this.passContainer = passContainer;
    this.passValueText = passValueText;
    this.powerBankButton = powerBankButton;
    this.ticketValueText = ticketValueText;
    this.walletValueText = walletValueText;
    this.weatherValueOne = weatherValueOne;
    this.weatherValueThree = weatherValueThree;
    this.weatherValueTwo = weatherValueTwo;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentVnHomeBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout attributes are not applied; use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  public static FragmentVnHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so the root comes back directly; attaching is done
    // separately below when asked, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_vn_home, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVnHomeBinding bind(View rootView) {
    // Records the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Any break leaves this block and falls through to the error path; only a full pass reaches
    // the return inside it. Views are checked in the order below, so the first absent one is the
    // one reported.
    missingId: {
      id = R.id.avatar_image;
      // Searches the descendants of rootView for the id and returns null when none matches, which
      // is what each check below tests.
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.banner_counter_chip;
      TextView bannerCounterChip = ViewBindings.findChildViewById(rootView, id);
      if (bannerCounterChip == null) {
        break missingId;
      }

      id = R.id.banner_view_pager;
      ViewPager2 bannerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewPager == null) {
        break missingId;
      }

      id = R.id.ebike_button;
      MaterialButton ebikeButton = ViewBindings.findChildViewById(rootView, id);
      if (ebikeButton == null) {
        break missingId;
      }

      id = R.id.greeting_text;
      TextView greetingText = ViewBindings.findChildViewById(rootView, id);
      if (greetingText == null) {
        break missingId;
      }

      id = R.id.home_map_container;
      FrameLayout homeMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeMapContainer == null) {
        break missingId;
      }

      id = R.id.latest_information_section;
      LinearLayout latestInformationSection = ViewBindings.findChildViewById(rootView, id);
      if (latestInformationSection == null) {
        break missingId;
      }

      id = R.id.latest_recycler_view;
      RecyclerView latestRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (latestRecyclerView == null) {
        break missingId;
      }

      id = R.id.map_expand_button;
      MaterialButton mapExpandButton = ViewBindings.findChildViewById(rootView, id);
      if (mapExpandButton == null) {
        break missingId;
      }

      id = R.id.map_loading_overlay;
      LinearLayout mapLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mapLoadingOverlay == null) {
        break missingId;
      }

      id = R.id.pass_container;
      LinearLayout passContainer = ViewBindings.findChildViewById(rootView, id);
      if (passContainer == null) {
        break missingId;
      }

      id = R.id.pass_value_text;
      TextView passValueText = ViewBindings.findChildViewById(rootView, id);
      if (passValueText == null) {
        break missingId;
      }

      id = R.id.power_bank_button;
      MaterialButton powerBankButton = ViewBindings.findChildViewById(rootView, id);
      if (powerBankButton == null) {
        break missingId;
      }

      id = R.id.ticket_value_text;
      TextView ticketValueText = ViewBindings.findChildViewById(rootView, id);
      if (ticketValueText == null) {
        break missingId;
      }

      id = R.id.wallet_value_text;
      TextView walletValueText = ViewBindings.findChildViewById(rootView, id);
      if (walletValueText == null) {
        break missingId;
      }

      id = R.id.weather_value_one;
      TextView weatherValueOne = ViewBindings.findChildViewById(rootView, id);
      if (weatherValueOne == null) {
        break missingId;
      }

      id = R.id.weather_value_three;
      TextView weatherValueThree = ViewBindings.findChildViewById(rootView, id);
      if (weatherValueThree == null) {
        break missingId;
      }

      id = R.id.weather_value_two;
      TextView weatherValueTwo = ViewBindings.findChildViewById(rootView, id);
      if (weatherValueTwo == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top view is not a NestedScrollView
      // fails here with ClassCastException.
      return new FragmentVnHomeBinding((NestedScrollView) rootView, avatarImage, bannerContainer,
          bannerCounterChip, bannerViewPager, ebikeButton, greetingText, homeMapContainer,
          latestInformationSection, latestRecyclerView, mapExpandButton, mapLoadingOverlay,
          passContainer, passValueText, powerBankButton, ticketValueText, walletValueText,
          weatherValueOne, weatherValueThree, weatherValueTwo);
    }
    // Turns the id into its full resource name; for example, a break after the greeting_text
    // lookup yields a name ending in id/greeting_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so inflate and bind declare nothing; it reports only the
    // first missing view even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
