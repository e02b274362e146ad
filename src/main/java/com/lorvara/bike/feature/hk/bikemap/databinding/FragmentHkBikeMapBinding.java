/*
 * Holds typed references to the views of the fragment_hk_bike_map layout, a ConstraintLayout root
 * with thirty-eight required descendants. inflate builds the view tree and passes its root to
 * bind. bind looks up every descendant by id, in alphabetical order of id name. It either returns
 * a binding with all fields set or throws, naming the first id it could not find. Callers read the
 * public final fields directly, and none of them change after construction.
 */
package com.lorvara.bike.feature.hk.bikemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvara.bike.feature.hk.bikemap.R;

/**
 * Instances exist only through bind, so every public field refers to a view that was found beneath
 * the same root.
 */
public final class FragmentHkBikeMapBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * Found under ai_chatbot_btn_container; like each public field, it is never null once bind has
   * built the object, since bind throws instead of leaving a field unset.
   */
  public final LinearLayout aiChatbotBtnContainer;

  /**
   * Bound as ImageView; if the view under arrow_left is of another class, the assignment in bind
   * fails with ClassCastException rather than a missing-id error.
   */
  public final ImageView arrowLeft;

  public final ImageView arrowRight;

  /**
   * bannerText and bannerTextPet come from distinct lookups, so the layout must define both
   * banner_text and banner_text_pet.
   */
  public final TextView bannerText;

  public final TextView bannerTextPet;

  /**
   * The six ImageButton fields from here to btnUserMenu are all required; removing any of their
   * ids from the layout makes bind throw.
   */
  public final ImageButton btnAiChatbot;

  public final ImageButton btnFaultReport;

  public final ImageButton btnFeedback;

  public final ImageButton btnHelp;

  public final ImageButton btnMapLegend;

  public final ImageButton btnUserMenu;

  public final CardView cardBottomPromotion;

  public final LinearLayout cardTabs;

  /**
   * Declared as the Material FloatingActionButton class, so the layout must use that class or a
   * subclass for fab_menu_biking, fab_my_location and fab_refresh.
   */
  public final FloatingActionButton fabMenuBiking;

  public final FloatingActionButton fabMyLocation;

  public final FloatingActionButton fabRefresh;

  /**
   * flBikeDetailWindow, flDetailWindow, flIndexHeaderContentContainer and flPromoWindow are all
   * FrameLayouts under fl_ ids; each is required, so a layout lacking one cannot be bound.
   */
  public final FrameLayout flBikeDetailWindow;

  public final FrameLayout flDetailWindow;

  public final FrameLayout flIndexHeaderContentContainer;

  public final FrameLayout flPromoWindow;

  public final CardView harbourGoBannerContainer;

  public final HorizontalScrollView horizontalScrollView;

  /**
   * Typed as plain View, so any view class in the layout satisfies indicator_harbour_go,
   * indicator_loco and indicator_pet_bike.
   */
  public final View indicatorHarbourGo;

  public final View indicatorLoco;

  public final View indicatorPetBike;

  /**
   * ivCloseBanner and ivCloseBannerPet use separate ids; both must exist for bind to succeed.
   */
  public final ImageView ivBottomPromotionBanner;

  public final ImageView ivCloseBanner;

  public final ImageView ivCloseBannerPet;

  public final ConstraintLayout llMainOperateBoard;

  /**
   * Typed as FragmentContainerView and bound from R.id.map; the binding holds only the container
   * view, not any fragment placed in it.
   */
  public final FragmentContainerView map;

  public final LinearLayout menuBikeMap;

  /**
   * menuContainer and llMainOperateBoard are ConstraintLayouts found beneath the root
   * ConstraintLayout.
   */
  public final ConstraintLayout menuContainer;

  public final CardView petBikeBannerContainer;

  public final ProgressBar progressBar;

  public final Space statusBarSpacer;

  /**
   * tabHarbourGo, tabLoco and tabPetBike are looked up last, so a missing tab id is reported only
   * if every earlier id was found.
   */
  public final FrameLayout tabHarbourGo;

  public final FrameLayout tabLoco;

  public final FrameLayout tabPetBike;

  /**
   * Private and called only at the end of bind, with every argument already checked non-null; it
   * assigns the fields without further checks.
   */
  private FragmentHkBikeMapBinding(ConstraintLayout rootView,
      LinearLayout aiChatbotBtnContainer, ImageView arrowLeft,
      ImageView arrowRight, TextView bannerText, TextView bannerTextPet,
      ImageButton btnAiChatbot, ImageButton btnFaultReport,
      ImageButton btnFeedback, ImageButton btnHelp,
      ImageButton btnMapLegend, ImageButton btnUserMenu,
      CardView cardBottomPromotion, LinearLayout cardTabs,
      FloatingActionButton fabMenuBiking, FloatingActionButton fabMyLocation,
      FloatingActionButton fabRefresh, FrameLayout flBikeDetailWindow,
      FrameLayout flDetailWindow, FrameLayout flIndexHeaderContentContainer,
      FrameLayout flPromoWindow, CardView harbourGoBannerContainer,
      HorizontalScrollView horizontalScrollView, View indicatorHarbourGo,
      View indicatorLoco, View indicatorPetBike,
      ImageView ivBottomPromotionBanner, ImageView ivCloseBanner,
      ImageView ivCloseBannerPet, ConstraintLayout llMainOperateBoard,
      FragmentContainerView map, LinearLayout menuBikeMap,
      ConstraintLayout menuContainer, CardView petBikeBannerContainer,
      ProgressBar progressBar, Space statusBarSpacer,
      FrameLayout tabHarbourGo, FrameLayout tabLoco,
      FrameLayout tabPetBike) {
    this.rootView = rootView;
    this.aiChatbotBtnContainer = aiChatbotBtnContainer;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.bannerText = bannerText;
    this.bannerTextPet = bannerTextPet;
    this.btnAiChatbot = btnAiChatbot;
    this.btnFaultReport = btnFaultReport;
    this.btnFeedback = btnFeedback;
    this.btnHelp = btnHelp;
    this.btnMapLegend = btnMapLegend;
    this.btnUserMenu = btnUserMenu;
    this.cardBottomPromotion = cardBottomPromotion;
    this.cardTabs = cardTabs;
    this.fabMenuBiking = fabMenuBiking;
    this.fabMyLocation = fabMyLocation;
    this.fabRefresh = fabRefresh;
    this.flBikeDetailWindow = flBikeDetailWindow;
    this.flDetailWindow = flDetailWindow;
    this.flIndexHeaderContentContainer = flIndexHeaderContentContainer;
    this.flPromoWindow = flPromoWindow;
    this.harbourGoBannerContainer = harbourGoBannerContainer;
    this.horizontalScrollView = horizontalScrollView;
    this.indicatorHarbourGo = indicatorHarbourGo;
    this.indicatorLoco = indicatorLoco;
    this.indicatorPetBike = indicatorPetBike;
    this.ivBottomPromotionBanner = ivBottomPromotionBanner;
    this.ivCloseBanner = ivCloseBanner;
    this.ivCloseBannerPet = ivCloseBannerPet;
    this.llMainOperateBoard = llMainOperateBoard;
    this.map = map;
    this.menuBikeMap = menuBikeMap;
    this.menuContainer = menuContainer;
    this.petBikeBannerContainer = petBikeBannerContainer;
    this.progressBar = progressBar;
    this.statusBarSpacer = statusBarSpacer;
    this.tabHarbourGo = tabHarbourGo;
    this.tabLoco = tabLoco;
    this.tabPetBike = tabPetBike;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with a null parent and no attaching; the returned root has no parent.
   */
  public static FragmentHkBikeMapBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHkBikeMapBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root rather than parent; attaching happens
    // next by hand. parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_hk_bike_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new root whether or not it was attached, so the same checks run in both
    // cases.
    return bind(root);
  }

  /**
   * Accepts a view already inflated from fragment_hk_bike_map and returns a binding only if all
   * thirty-eight required ids resolve; a root that is not a ConstraintLayout fails with
   * ClassCastException at the final cast.
   */
  public static FragmentHkBikeMapBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: any null lookup breaks out to the error path below and skips the remaining
    // lookups, so only the first missing id in this order is ever reported.
    missingId: {
      id = R.id.ai_chatbot_btn_container;
      // findChildViewById searches beneath rootView, not rootView itself; the typed result is
      // checked by a cast at assignment, so a wrong view class throws ClassCastException instead
      // of breaking.
      LinearLayout aiChatbotBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (aiChatbotBtnContainer == null) {
        break missingId;
      }

      // Example: if ai_chatbot_btn_container is found but arrow_left is not, id still holds
      // R.id.arrow_left when the break runs, so the message names arrow_left.
      id = R.id.arrow_left;
      ImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.banner_text;
      TextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = R.id.banner_text_pet;
      TextView bannerTextPet = ViewBindings.findChildViewById(rootView, id);
      if (bannerTextPet == null) {
        break missingId;
      }

      id = R.id.btn_ai_chatbot;
      ImageButton btnAiChatbot = ViewBindings.findChildViewById(rootView, id);
      if (btnAiChatbot == null) {
        break missingId;
      }

      id = R.id.btn_fault_report;
      ImageButton btnFaultReport = ViewBindings.findChildViewById(rootView, id);
      if (btnFaultReport == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      ImageButton btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_help;
      ImageButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_map_legend;
      ImageButton btnMapLegend = ViewBindings.findChildViewById(rootView, id);
      if (btnMapLegend == null) {
        break missingId;
      }

      id = R.id.btn_user_menu;
      ImageButton btnUserMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnUserMenu == null) {
        break missingId;
      }

      id = R.id.card_bottom_promotion;
      CardView cardBottomPromotion = ViewBindings.findChildViewById(rootView, id);
      if (cardBottomPromotion == null) {
        break missingId;
      }

      id = R.id.card_tabs;
      LinearLayout cardTabs = ViewBindings.findChildViewById(rootView, id);
      if (cardTabs == null) {
        break missingId;
      }

      id = R.id.fab_menu_biking;
      FloatingActionButton fabMenuBiking = ViewBindings.findChildViewById(rootView, id);
      if (fabMenuBiking == null) {
        break missingId;
      }

      id = R.id.fab_my_location;
      FloatingActionButton fabMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (fabMyLocation == null) {
        break missingId;
      }

      id = R.id.fab_refresh;
      FloatingActionButton fabRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fabRefresh == null) {
        break missingId;
      }

      id = R.id.fl_bike_detail_window;
      FrameLayout flBikeDetailWindow = ViewBindings.findChildViewById(rootView, id);
      if (flBikeDetailWindow == null) {
        break missingId;
      }

      id = R.id.fl_detail_window;
      FrameLayout flDetailWindow = ViewBindings.findChildViewById(rootView, id);
      if (flDetailWindow == null) {
        break missingId;
      }

      id = R.id.fl_index_header_content_container;
      FrameLayout flIndexHeaderContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flIndexHeaderContentContainer == null) {
        break missingId;
      }

      id = R.id.fl_promo_window;
      FrameLayout flPromoWindow = ViewBindings.findChildViewById(rootView, id);
      if (flPromoWindow == null) {
        break missingId;
      }

      id = R.id.harbour_go_banner_container;
      CardView harbourGoBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (harbourGoBannerContainer == null) {
        break missingId;
      }

      id = R.id.horizontal_scroll_view;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.indicator_harbour_go;
      View indicatorHarbourGo = ViewBindings.findChildViewById(rootView, id);
      if (indicatorHarbourGo == null) {
        break missingId;
      }

      id = R.id.indicator_loco;
      View indicatorLoco = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLoco == null) {
        break missingId;
      }

      id = R.id.indicator_pet_bike;
      View indicatorPetBike = ViewBindings.findChildViewById(rootView, id);
      if (indicatorPetBike == null) {
        break missingId;
      }

      id = R.id.iv_bottom_promotion_banner;
      ImageView ivBottomPromotionBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomPromotionBanner == null) {
        break missingId;
      }

      id = R.id.iv_close_banner;
      ImageView ivCloseBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseBanner == null) {
        break missingId;
      }

      id = R.id.iv_close_banner_pet;
      ImageView ivCloseBannerPet = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseBannerPet == null) {
        break missingId;
      }

      id = R.id.ll_main_operate_board;
      ConstraintLayout llMainOperateBoard = ViewBindings.findChildViewById(rootView, id);
      if (llMainOperateBoard == null) {
        break missingId;
      }

      id = R.id.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.menu_bike_map;
      LinearLayout menuBikeMap = ViewBindings.findChildViewById(rootView, id);
      if (menuBikeMap == null) {
        break missingId;
      }

      id = R.id.menu_container;
      ConstraintLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.pet_bike_banner_container;
      CardView petBikeBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (petBikeBannerContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.status_bar_spacer;
      Space statusBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpacer == null) {
        break missingId;
      }

      id = R.id.tab_harbour_go;
      FrameLayout tabHarbourGo = ViewBindings.findChildViewById(rootView, id);
      if (tabHarbourGo == null) {
        break missingId;
      }

      id = R.id.tab_loco;
      FrameLayout tabLoco = ViewBindings.findChildViewById(rootView, id);
      if (tabLoco == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all thirty-eight views were found.
      id = R.id.tab_pet_bike;
      FrameLayout tabPetBike = ViewBindings.findChildViewById(rootView, id);
      if (tabPetBike == null) {
        break missingId;
      }

      // The root cast happens only after every descendant was found, so a missing id is reported
      // before a wrong root class would be.
      return new FragmentHkBikeMapBinding((ConstraintLayout) rootView, aiChatbotBtnContainer,
          arrowLeft, arrowRight, bannerText, bannerTextPet, btnAiChatbot, btnFaultReport,
          btnFeedback, btnHelp, btnMapLegend, btnUserMenu, cardBottomPromotion, cardTabs,
          fabMenuBiking, fabMyLocation, fabRefresh, flBikeDetailWindow, flDetailWindow,
          flIndexHeaderContentContainer, flPromoWindow, harbourGoBannerContainer,
          horizontalScrollView, indicatorHarbourGo, indicatorLoco, indicatorPetBike,
          ivBottomPromotionBanner, ivCloseBanner, ivCloseBannerPet, llMainOperateBoard, map,
          menuBikeMap, menuContainer, petBikeBannerContainer, progressBar, statusBarSpacer,
          tabHarbourGo, tabLoco, tabPetBike);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name
    // and throws Resources.NotFoundException if the id is unknown to those resources.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown rather than returning null, so callers never get a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
