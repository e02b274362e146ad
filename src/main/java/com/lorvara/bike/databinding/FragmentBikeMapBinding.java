/*
 * Binds the fragment_bike_map layout to a ConstraintLayout root plus 28 typed child views. These
 * range from image buttons and floating action buttons to frame containers, a
 * FragmentContainerView, a TabLayout and an OvalLoadingDialog. inflate creates the tree from the
 * layout resource and passes it to bind. bind looks up every child by id in alphabetical id order
 * and builds the instance only when all are found. The first absent id aborts binding with a
 * NullPointerException carrying its resource name, so the public fields of a constructed binding
 * are never null.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.OvalLoadingDialog;

/**
 * Holds references only: the views keep their own state in the tree under rootView, and this class
 * adds no listeners or logic.
 */
public final class FragmentBikeMapBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout so
     * callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field is final and is assigned once by the constructor from a view that bind
     * has already null-checked, so it can be used without a null test.
     */
    @NonNull
    public final LinearLayout aiChatbotBtnContainer;

    @NonNull
    public final ImageView arrowLeft;

    @NonNull
    public final ImageView arrowRight;

    @NonNull
    public final ImageButton btnAiChatbot;

    @NonNull
    public final ImageButton btnFaultReport;

    @NonNull
    public final ImageButton btnFeedback;

    @NonNull
    public final ImageButton btnHelp;

    @NonNull
    public final ImageButton btnMapLegend;

    @NonNull
    public final ExtendedFloatingActionButton btnScan;

    @NonNull
    public final CoordinatorLayout btnScanContainer;

    @NonNull
    public final ImageButton btnUserMenu;

    @NonNull
    public final FloatingActionButton fabMenuBiking;

    @NonNull
    public final FloatingActionButton fabRefresh;

    @NonNull
    public final FloatingActionButton fabRelocation;

    /**
     * flBikingContainer, flIndexHeaderContentContainer, mapAdContainer and three of the detail
     * windows are plain FrameLayouts. This class only finds them and adds no children to them.
     */
    @NonNull
    public final FrameLayout flBikingContainer;

    @NonNull
    public final FrameLayout flIndexHeaderContentContainer;

    @NonNull
    public final HorizontalScrollView horizontalScrollView;

    /**
     * The field type decides the cast. llMainOperateBoard is a ConstraintLayout here, and if the
     * layout's view with this id were another class, bind would throw ClassCastException when it
     * assigns the lookup result.
     */
    @NonNull
    public final ConstraintLayout llMainOperateBoard;

    /**
     * Being a FragmentContainerView, this field holds the container slot, not any fragment placed
     * inside it.
     */
    @NonNull
    public final FragmentContainerView mainMapView;

    @NonNull
    public final FrameLayout mapAdContainer;

    @NonNull
    public final LinearLayout menuBikeMap;

    @NonNull
    public final ConstraintLayout menuContainer;

    /**
     * Stored like any other child view. For findChildViewById to assign into this field,
     * OvalLoadingDialog must be a View subclass.
     */
    @NonNull
    public final OvalLoadingDialog ovalDialog;

    @NonNull
    public final FrameLayout rlBikeDetailWindow;

    @NonNull
    public final FrameLayout rlInfoPointsDetailWindow;

    /**
     * rlNoParkDetailWindow is the only RelativeLayout among the four detail windows; the other
     * three are FrameLayouts, so code that handles them together must use ViewGroup.
     */
    @NonNull
    public final RelativeLayout rlNoParkDetailWindow;

    @NonNull
    public final FrameLayout rlParkingDetailWindow;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Private, so instances come only from bind. The argument order must match the fields exactly:
     * same-typed neighbours such as arrowLeft and arrowRight, or the several ImageButtons, would
     * be swapped silently by a misordered call.
     */
    private FragmentBikeMapBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout aiChatbotBtnContainer, @NonNull ImageView arrowLeft,
            @NonNull ImageView arrowRight, @NonNull ImageButton btnAiChatbot,
            @NonNull ImageButton btnFaultReport, @NonNull ImageButton btnFeedback,
            @NonNull ImageButton btnHelp, @NonNull ImageButton btnMapLegend,
            @NonNull ExtendedFloatingActionButton btnScan,
            @NonNull CoordinatorLayout btnScanContainer, @NonNull ImageButton btnUserMenu,
            @NonNull FloatingActionButton fabMenuBiking, @NonNull FloatingActionButton fabRefresh,
            @NonNull FloatingActionButton fabRelocation, @NonNull FrameLayout flBikingContainer,
            @NonNull FrameLayout flIndexHeaderContentContainer,
            @NonNull HorizontalScrollView horizontalScrollView,
            @NonNull ConstraintLayout llMainOperateBoard,
            @NonNull FragmentContainerView mainMapView, @NonNull FrameLayout mapAdContainer,
            @NonNull LinearLayout menuBikeMap, @NonNull ConstraintLayout menuContainer,
            @NonNull OvalLoadingDialog ovalDialog, @NonNull FrameLayout rlBikeDetailWindow,
            @NonNull FrameLayout rlInfoPointsDetailWindow,
            @NonNull RelativeLayout rlNoParkDetailWindow,
            @NonNull FrameLayout rlParkingDetailWindow, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.aiChatbotBtnContainer = aiChatbotBtnContainer;
        this.arrowLeft = arrowLeft;
        this.arrowRight = arrowRight;
        this.btnAiChatbot = btnAiChatbot;
        this.btnFaultReport = btnFaultReport;
        this.btnFeedback = btnFeedback;
        this.btnHelp = btnHelp;
        this.btnMapLegend = btnMapLegend;
        this.btnScan = btnScan;
        this.btnScanContainer = btnScanContainer;
        this.btnUserMenu = btnUserMenu;
        this.fabMenuBiking = fabMenuBiking;
        this.fabRefresh = fabRefresh;
        this.fabRelocation = fabRelocation;
        this.flBikingContainer = flBikingContainer;
        this.flIndexHeaderContentContainer = flIndexHeaderContentContainer;
        this.horizontalScrollView = horizontalScrollView;
        this.llMainOperateBoard = llMainOperateBoard;
        this.mainMapView = mainMapView;
        this.mapAdContainer = mapAdContainer;
        this.menuBikeMap = menuBikeMap;
        this.menuContainer = menuContainer;
        this.ovalDialog = ovalDialog;
        this.rlBikeDetailWindow = rlBikeDetailWindow;
        this.rlInfoPointsDetailWindow = rlInfoPointsDetailWindow;
        this.rlNoParkDetailWindow = rlNoParkDetailWindow;
        this.rlParkingDetailWindow = rlParkingDetailWindow;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attachment. With no parent to create layout params, the
     * root's layout_ attributes are not turned into params.
     */
    @NonNull
    public static FragmentBikeMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBikeMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself. parent is passed only so the inflater can build
        // matching layout params, and the next lines add the view at most once.
        View root = inflater.inflate(R.layout.fragment_bike_map, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        // bind runs after attaching, so a missing child throws while the root is already inside
        // parent.
        return bind(root);
    }

    @NonNull
    public static FragmentBikeMapBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Labeled block: every failed lookup breaks out with id still holding the id just tried,
        // and only a full pass reaches the return inside it.
        missingId: {
            // Ids are checked in alphabetical order. With both btn_help and tabLayout absent, the
            // error names btn_help, and the absence of tabLayout shows only once btn_help is
            // present.
            id = R.id.ai_chatbot_btn_container;
            LinearLayout aiChatbotBtnContainer = ViewBindings.findChildViewById(rootView, id);
            if (aiChatbotBtnContainer == null) {
                break missingId;
            }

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

            // If btn_scan is the first absent id, every earlier lookup passed and id equals
            // R.id.btn_scan at the break. The message is then the prefix followed by a resource
            // name ending in id/btn_scan.
            id = R.id.btn_scan;
            ExtendedFloatingActionButton btnScan = ViewBindings.findChildViewById(rootView, id);
            if (btnScan == null) {
                break missingId;
            }

            id = R.id.btn_scan_container;
            CoordinatorLayout btnScanContainer = ViewBindings.findChildViewById(rootView, id);
            if (btnScanContainer == null) {
                break missingId;
            }

            id = R.id.btn_user_menu;
            ImageButton btnUserMenu = ViewBindings.findChildViewById(rootView, id);
            if (btnUserMenu == null) {
                break missingId;
            }

            id = R.id.fab_menu_biking;
            FloatingActionButton fabMenuBiking = ViewBindings.findChildViewById(rootView, id);
            if (fabMenuBiking == null) {
                break missingId;
            }

            id = R.id.fab_refresh;
            FloatingActionButton fabRefresh = ViewBindings.findChildViewById(rootView, id);
            if (fabRefresh == null) {
                break missingId;
            }

            id = R.id.fab_relocation;
            FloatingActionButton fabRelocation = ViewBindings.findChildViewById(rootView, id);
            if (fabRelocation == null) {
                break missingId;
            }

            id = R.id.fl_biking_container;
            FrameLayout flBikingContainer = ViewBindings.findChildViewById(rootView, id);
            if (flBikingContainer == null) {
                break missingId;
            }

            id = R.id.fl_index_header_content_container;
            FrameLayout flIndexHeaderContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (flIndexHeaderContentContainer == null) {
                break missingId;
            }

            id = R.id.horizontal_scroll_view;
            HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
            if (horizontalScrollView == null) {
                break missingId;
            }

            id = R.id.ll_main_operate_board;
            ConstraintLayout llMainOperateBoard = ViewBindings.findChildViewById(rootView, id);
            if (llMainOperateBoard == null) {
                break missingId;
            }

            id = R.id.main_map_view;
            FragmentContainerView mainMapView = ViewBindings.findChildViewById(rootView, id);
            if (mainMapView == null) {
                break missingId;
            }

            id = R.id.map_ad_container;
            FrameLayout mapAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (mapAdContainer == null) {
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

            id = R.id.oval_dialog;
            OvalLoadingDialog ovalDialog = ViewBindings.findChildViewById(rootView, id);
            if (ovalDialog == null) {
                break missingId;
            }

            id = R.id.rl_bike_detail_window;
            FrameLayout rlBikeDetailWindow = ViewBindings.findChildViewById(rootView, id);
            if (rlBikeDetailWindow == null) {
                break missingId;
            }

            id = R.id.rl_info_points_detail_window;
            FrameLayout rlInfoPointsDetailWindow = ViewBindings.findChildViewById(rootView, id);
            if (rlInfoPointsDetailWindow == null) {
                break missingId;
            }

            id = R.id.rl_no_park_detail_window;
            RelativeLayout rlNoParkDetailWindow = ViewBindings.findChildViewById(rootView, id);
            if (rlNoParkDetailWindow == null) {
                break missingId;
            }

            id = R.id.rl_parking_detail_window;
            FrameLayout rlParkingDetailWindow = ViewBindings.findChildViewById(rootView, id);
            if (rlParkingDetailWindow == null) {
                break missingId;
            }

            // The last check; getting past it means all 28 children were found.
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException if the layout's root
            // element is another class, even after every child was found.
            return new FragmentBikeMapBinding((ConstraintLayout) rootView, aiChatbotBtnContainer,
                    arrowLeft, arrowRight, btnAiChatbot, btnFaultReport, btnFeedback, btnHelp,
                    btnMapLegend, btnScan, btnScanContainer, btnUserMenu, fabMenuBiking, fabRefresh,
                    fabRelocation, flBikingContainer, flIndexHeaderContentContainer,
                    horizontalScrollView, llMainOperateBoard, mainMapView, mapAdContainer,
                    menuBikeMap, menuContainer, ovalDialog, rlBikeDetailWindow,
                    rlInfoPointsDetailWindow, rlNoParkDetailWindow, rlParkingDetailWindow,
                    tabLayout);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers of inflate and bind get no compile-time
        // prompt to handle it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
