/*
 * Runs the home map screen of a bike-sharing client. It shows bikes, parking spaces and no-parking
 * areas on a Google map, draws walking routes to tapped markers, and drives the unlock, ride and
 * finish flow through presenter callbacks on IMainView. Startup is chained: onResume asks for
 * location and camera permissions, a grant leads to initGoogleApi, which connects the location
 * client and loads the map asynchronously. Then onConnected starts location fixes and onMapReady
 * installs the map listeners. Camera-idle events start bike searches, gated by isSearching and
 * cameraMoveType. A successful unlock starts a five-second polling timer whose results build up
 * ride distance until onBikingFinish resets every ride field.
 */
package com.lorvara.bike.ui.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lorvara.bike.R;
import com.lorvara.bike.adapter.CouponBikeInfoWindowAdapter;
import com.lorvara.bike.bean.AllowedFeaturesBean;
import com.lorvara.bike.bean.BikeBean;
import com.lorvara.bike.bean.BikingBean;
import com.lorvara.bike.bean.BikingStateBean;
import com.lorvara.bike.bean.Constants;
import com.lorvara.bike.bean.NoParksBean;
import com.lorvara.bike.bean.UnlockBean;
import com.lorvara.bike.bean.UserInfoBean;
import com.lorvara.bike.bean.event.FinishBikingEvent;
import com.lorvara.bike.bean.event.ManualInputEvent;
import com.lorvara.bike.iview.IMainView;
import com.lorvara.bike.presenter.MainPresenter;
import com.lorvara.bike.ui.fragment.BikingFragment;
import com.lorvara.bike.ui.map.overlay.BikePositionOverlay;
import com.lorvara.bike.ui.map.overlay.NoParkAreaOverlay;
import com.lorvara.bike.ui.map.overlay.ParkingSpaceOverlay;
import com.lorvara.bike.ui.widget.ArcBoardView;
import com.lorvara.bike.ui.widget.NoPaddingFloatingActionButton;
import com.lorvara.bike.ui.widget.OvalLoadingDialog;
import com.lorvara.bike.utils.ActivityManagerUtils;
import com.lorvara.bike.utils.AnalyticsUtils;
import com.lorvara.bike.utils.AppUtils;
import com.lorvara.bike.utils.GlideUtils;
import com.lorvara.bike.utils.GoogleMapUtils;
import com.lorvara.utils.SharedPrefsUtils;
import com.lorvara.bike.utils.UpdateAvailableChecker;
import com.lorvara.bike.utils.UserUtils;
import com.lypeer.fcpermission.FcPermissions;
import com.lypeer.fcpermission.impl.FcPermissionsCallbacks;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 首页界面
 */

public class MainMapsActivity extends BaseMvpActivity<IMainView, MainPresenter> implements FcPermissionsCallbacks,
        UpdateAvailableChecker.OnUpdateNeededListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback, GoogleMap.OnMapClickListener,
        GoogleMap.OnCameraIdleListener, RoutingListener, IMainView {
    /**
     * Static, so it outlives this instance; set by the first back press and cleared again by a
     * timer two seconds later.
     */
    private static Boolean isExit = false;
    /**
     * Latest fix from onLocationChanged and null until the first one arrives; routing, unlock
     * requests, feedback and analytics all read it.
     */
    private LatLng currentLatLng = null;
    /**
     * Position seen at the previous ride poll; each poll adds the distance from here to
     * currentLatLng, and onBikingFinish sets it back to null.
     */
    private LatLng lastLatLng;
    /**
     * Grows only in onBikeUnlockSuccessAndBiking and returns to 0 in onBikingFinish, so it covers
     * one ride.
     */
    private float distance = 0.0f; // 单次骑行里程
    /**
     * Screen points that onCameraIdle hands to GoogleMapUtils.isTriggerSearchAction to decide
     * whether a pan is large enough to search again.
     */
    private Point currentPoint = new Point();
    private Point lastPoint = new Point();
    /**
     * Set before a bike search starts and cleared only in onSearchingComplete; while it is true,
     * onCameraIdle starts no new search.
     */
    private boolean isSearching = false;
    /**
     * A value of 0 means no zoom has been read yet, and onCameraIdle then treats the previous zoom
     * as 16, the zoom onMapReady sets.
     */
    private float currentZoomLevel = 0.00f;
    private TextView tvUserNickName;

    /**
     * Marker whose walking route is being planned or shown. hideClickedMarker clears it, and
     * onRoutingSuccess returns early when it is null, so a route that arrives after a map tap is
     * dropped.
     */
    private Marker clickedMarker;

    // google map objects
    private GoogleApiClient mGoogleApiClient;
    private GoogleMap googleMap;
    private LocationRequest mLocationRequest;
    private BikePositionOverlay bikePositionOverlay;
    private NoParkAreaOverlay noparkAreaOverlay;
    private ParkingSpaceOverlay parkingSpaceOverlay;
    /**
     * Route line drawn by onRoutingSuccess; it is removed before each new route, on map taps, on
     * relocation and after an unlock.
     */
    private Polyline polyline;
    /**
     * Only the first fix moves the camera to the user; later fixes only update currentLatLng.
     */
    private boolean isFirstLocation = true;
    /**
     * Tracks the operate board's position and is set by slideOperateBoard as soon as the animation
     * starts.
     */
    private boolean isBoardShown = true;
    /**
     * Non-null while the ride panel is attached; created on the first ride poll and dropped in
     * removeBikingFragment.
     */
    private BikingFragment bikingFragment = null;
    /**
     * Set by a resumed or new ride and cleared in onBikingFinish; while true the board can't
     * slide, user info isn't refreshed and no bike markers are drawn.
     */
    private boolean isBiking = false;
    private boolean isShownParkingDetail = false;
    /**
     * 0 lets camera movement start searches; onRoutingSuccess sets 1 so that the camera animation
     * to a route doesn't search, and hideClickedMarker sets it back to 0.
     */
    private int cameraMoveType = 0;
    /**
     * Camera centers compared across idle events to detect panning.
     */
    private LatLng screenCenterPos, lastScreenCenterPos;

    @BindView(R.id.toolbar_main_map)
    Toolbar toolbar;
    @BindView(R.id.fl_index_header_content_container)
    FrameLayout flIndexContainer;     // 用于放置骑车中的fragment、未认证、余额不足通知
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.main_navigation_view)
    NavigationView navigationView;
    @BindView(R.id.fab_feedback)
    FloatingActionButton fabFeedBack;
    @BindView(R.id.fab_relocation)
    FloatingActionButton fabReLocation;
    @BindView(R.id.fab_coupon)
    NoPaddingFloatingActionButton fab_coupon;
    @BindView(R.id.ll_main_operate_board)
    LinearLayout llMainOperateBoard;
    @BindView(R.id.arc_board_view)
    ArcBoardView arcBoardView;
    @BindView(R.id.ll_relocation_feedback)
    ViewGroup llRelocationFeedBack;         // 重新定位和提交按钮的容器，用于统一滑动
    @BindView(R.id.oval_dialog)
    OvalLoadingDialog ovalLoadingDialog;
    @BindView(R.id.rl_parking_detail_window)
    FrameLayout flParkingDetail;
    @BindView(R.id.iv_main_arrow)
    ImageView ivMainArrow;

    /**
     * The one banner in the header container, or null when there is none; both add methods do
     * nothing while it is non-null, so the first banner shown stays until clearNotificationContent
     * runs.
     */
    private View notifyView;

    private ImageView ivUserAvatar;     // 侧边滑动菜单的头像
    /**
     * Root view of the map fragment; its width and height give the bottom-right corner used for
     * the search box.
     */
    private View mapView;

    /**
     * Polling timer for ride state; a new Timer is made each time because a cancelled Timer cannot
     * take new tasks.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Feature switches read once in onCreate; later changes to the stored features only apply on
     * the next creation.
     */
    private Boolean allowCouponBike = true;
    private Boolean allowNoParkingArea = true;
    private Boolean allowNoDeposit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The feature flags are read before initActions, which passes allowCouponBike to
        // BikePositionOverlay, and ButterKnife.bind must run before any method that touches the
        // bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_maps);

        AllowedFeaturesBean allowedFeatures = UserUtils.getLatestAllowedFeatures();
        // With no stored features, coupon bikes and no-park areas are on and riding without a
        // deposit is off.
        allowCouponBike = allowedFeatures == null ? true : allowedFeatures.isCouponBike();
        allowNoParkingArea = allowedFeatures == null ? true : allowedFeatures.isNoParkingArea();
        allowNoDeposit = allowedFeatures == null ? false : allowedFeatures.isNoDeposit();

        // Starts the update check; its result comes back through onUpdateNeeded.
        UpdateAvailableChecker.with(this).onUpdateNeeded(this).check();

        ActivityManagerUtils.getInstance().addActivity(this);

        ButterKnife.bind(this);
        // Registered for the ManualInputEvent subscription and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        checkIsLogin();         // 检测是否登录，避免从其它app跳转后导致的，用户已退出应用，但这里还存在界面，点击后没有登录跳回的情况
        initActions();          // 初始化各种界面逻辑
        initNavigationView();   // 初始化侧边导航

        // Also called in onResume; the bundle is cleared after the first read, so a push dialog
        // appears once.
        getPushExtra();
    }

    @Override
    public void onUpdateNeeded(final String url, boolean isForceUpdate) {
        // Shows the update dialog with the URL and the force flag unchanged.
        showUpdateDialog(url, isForceUpdate);
    }

    @NonNull
    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }


    /**
     * Wires every screen control; it assumes ButterKnife has already bound the views.
     */
    private void initActions() {
        // 设置toolbar
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // 重新定位按钮
        fabReLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops any route and selected marker first, so the camera move below isn't
                // treated as a route view.
                hideClickedMarker();
                moveToCurrentLocation(currentLatLng);
                // Brings the board back when it is hidden; slideOperateBoard with false moves it
                // to its resting place.
                if (!isBoardShown) {
                    slideOperateBoard(view.getContext(), isBoardShown);
                }
            }
        });

        // 反馈按钮
        fabFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainMapsActivity.this, FeedBackActivity.class);
                // The ternary is promoted to double, so with no fix both extras are the string
                // "0.0".
                intent.putExtra("latitude", String.valueOf(currentLatLng == null ? 0 : currentLatLng.latitude));
                intent.putExtra("longitude", String.valueOf(currentLatLng == null ? 0 : currentLatLng.longitude));
                startActivity(intent);
            }
        });

        // 点击优惠券入口
        fab_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainMapsActivity.this, CouponListActivity.class);
                intent.putExtra("tool_bar_title", getStrRes(R.string.text_toolbar_biking_coupon_list));
                // The coupon list URL already holds a query string, so the language goes on with
                // an ampersand.
                intent.putExtra("web_url", UserUtils.getLatestTradeInfo().getCouponListUrl() + "&lang=" + AppUtils.getLocalLanguage());
                startActivity(intent);
            }
        });

        arcBoardView.setOnArcBoardViewOperateListener(new ArcBoardView.OnArcBoardViewOperateListener() {
            @Override
            public void onScanClick() {
                checkAndScan();
            }

            @Override
            public void onBoardSlide() {
                // Passing the current isBoardShown as isHide makes each slide a toggle: a shown
                // board hides and a hidden one returns. It is ignored during a ride.
                if (!isBiking)
                    slideOperateBoard(MainMapsActivity.this, isBoardShown);
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Only the activity-center item does anything, yet every item is reported as
                // handled.
                switch (menuItem.getItemId()) {
                    case R.id.action_activity_center:
                        jumpTo(ActivityCenterActivity.class);
                        break;
                }
                return true;
            }
        });

        // 设置优惠券模块是否生效
        BikePositionOverlay.setAllowCouponBike(allowCouponBike);
    }

    /**
     * 滑出操作板
     */
    private void slideOperateBoard(Context context, boolean isHide) {
        // isHide true moves the board and the button column down by 160 dp; false moves them back
        // to 0, so the translation is absolute, not added on.
        float moveDis = AppUtils.dip2px(context, isHide ? 160 : 0);

        // The arrow is turned to match the new state before the slide starts.
        AppUtils.rotateArrow(arcBoardView.getIvArrow(), !isHide);

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(arcBoardView, "translationY", moveDis);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(llRelocationFeedBack, "translationY", moveDis);
        AnimatorSet set = new AnimatorSet();
        // Both views move together over 300 ms so the buttons stay lined up with the board.
        set.play(objectAnimator1).with(objectAnimator2);
        set.setDuration(300);
        set.start();
        // Updated at once, not when the animation ends, so a second tap during the slide reverses
        // it.
        isBoardShown = !isHide;
    }

    /**
     * 初始化侧边滑动菜单
     */
    private void initNavigationView() {
        // 初始化侧滑菜单
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        // Syncs the hamburger icon with the drawer's current open or closed state.
        toggle.syncState();

        // 设置侧滑菜单item回调
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Handle navigation view item clicks here.
                int id = item.getItemId();

                // Items not listed here open nothing, but the drawer still closes.
                switch (id) {
                    case R.id.menu_nav_wallet:
                        jumpTo(WalletActivity.class);
                        break;
                    case R.id.menu_nav_journey:
                        jumpTo(BikingRecordActivity.class);
                        break;
                    case R.id.menu_nav_invite:
                        jumpToWebView(
                                getStrRes(R.string.text_toolbar_invitation),
                                "http://bikeshare.example/invitation/?refcode=" + UserUtils.getLatestUserInfo().getInviteCode(),
                                true
                        );
                        break;
                    case R.id.menu_exchange_coupon:
                        jumpTo(RedeemCouponActivity.class);
                        break;
                    case R.id.menu_nav_guiding:
                        jumpToWebView(getStrRes(R.string.text_toolbar_user_help), "http://bikeshare.example/faq", false);
                        break;
                    case R.id.menu_nav_credit:
                        jumpTo(CreditActivity.class);
                        break;
                    case R.id.menu_nav_setting:
                        jumpTo(AboutActivity.class);
                        break;
                }

                // The drawer closes half a second after the tap; the sleep runs on a spare thread,
                // and the close is posted back because views may only be touched on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    drawerLayout.closeDrawer(GravityCompat.START);
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                return true;
            }
        });

        // A null tint list keeps the menu icons in their own colors.
        navigationView.setItemIconTintList(null);


        // Both header widgets come from the first header view of the navigation drawer.
        ivUserAvatar = (ImageView) navigationView.getHeaderView(0).findViewById(R.id.iv_user_avatar);
        tvUserNickName = (TextView) navigationView.getHeaderView(0).findViewById(R.id.tv_navigation_user_nick_name);

        ivUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpTo(UserInfoActivity.class);
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });
    }

    /**
     * Hides the operate board (INVISIBLE keeps its layout space) and slides a detail card for the
     * parking spot into flParkingDetail.
     */
    private void showParkingSpaceWindow(BikeBean.ParkLatLonPointBean parkingPointBean) {
        isShownParkingDetail = true;
        llMainOperateBoard.setVisibility(View.INVISIBLE);
        View parkingSpaceDetailView = LayoutInflater.from(this).inflate(R.layout.layout_parking_space_detail, null);
        TextView tvDetailTitle = (TextView) parkingSpaceDetailView.findViewById(R.id.tv_parking_space_title);
        TextView tvDetailFreeSpace = (TextView) parkingSpaceDetailView.findViewById(R.id.tv_parking_space_free_space);
        TextView tvDetailDesc = (TextView) parkingSpaceDetailView.findViewById(R.id.tv_parking_space_desc);
        tvDetailTitle.setText(parkingPointBean.getTitle());
        // Fills the free-space count into the localized format string.
        tvDetailFreeSpace.setText(String.format(getStrRes(R.string.text_parking_space_left_carport), parkingPointBean.getFreeSpace()));
        tvDetailDesc.setText(parkingPointBean.getDesc());

        parkingSpaceDetailView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.arc_board_view_in));

        flParkingDetail.addView(parkingSpaceDetailView);
    }

    /**
     * Reverses showParkingSpaceWindow: the board fades back in and every card in the detail frame
     * is removed.
     */
    private void hideParkingSpaceWindow() {
        isShownParkingDetail = false;
        llMainOperateBoard.setAnimation(AnimationUtils.loadAnimation(this, R.anim.arc_board_view_in));
        llMainOperateBoard.setVisibility(View.VISIBLE);
        flParkingDetail.removeAllViews();
    }

    /**
     * 检测并扫码
     */
    private void checkAndScan() {
        if (AppUtils.isNetworkConnected(getApplicationContext())) {
            // A deposit state of "0" counts as no deposit paid.
            if (!allowNoDeposit && "0".equals(UserUtils.getLatestUserInfo().getDepositState())) {
                // 未授权，跳转至身份审核界面
                showToast(getStrRes(R.string.text_toast_not_deposit));
                jumpTo(VerificationActivity.class);
            } else {
                // 授权，检测余额
                if (UserUtils.isUserBalanceEnough()) {
                    jumpToActivityForResult(ScannerActivity.class, 2001);
                } else {
                    // 余额不足，跳转至充值界面
                    showToast(getStrRes(R.string.text_toast_not_enough_balance));
                    jumpTo(RechargeActivity.class);
                }
            }
        } else {
            // 没有网络
            showToast(getStrRes(R.string.text_dialog_no_network_tips));
        }
    }

    /**
     * 显示点击订阅消息的页面
     */
    private void showAdDialog(String imageUrl, String detailUrl) {
        showAdDialogWithUrl(imageUrl, detailUrl);
    }

    /**
     * Reads a pushed image and detail URL and shows the ad dialog only when both are non-empty.
     */
    private void getPushExtra() {
        Bundle bundle = getIntent().getBundleExtra("push_bundle");
        if (bundle != null) {
            String image_url = bundle.getString("image_url");
            String detail_url = bundle.getString("detail_url");
            if (!TextUtils.isEmpty(image_url) && !TextUtils.isEmpty(detail_url)) {
                showAdDialog(image_url, detail_url);   // 显示消息
            }
            // Clearing the bundle and removing the extra keeps the dialog from showing again on
            // later onResume calls; onNewIntent stores a fresh push intent for the next onResume.
            bundle.clear();     // 清除bundle中的数据防止下次进入界面时，又弹出对话框
            getIntent().removeExtra("push_bundle");
        }
    }

    /**
     * Refreshes the drawer header from the stored user info; it runs on every resume.
     */
    private void updateDrawerUserInfo() {
        tvUserNickName.setText(UserUtils.getLatestUserInfo().getNickName());
        GlideUtils.loadUserAvatar(this, UserUtils.getLatestUserInfo().getAvatar(), ivUserAvatar);
    }

    /**
     * 开启轮询请求正在骑行的自行车状态
     */
    private void startUpdateBikingStateTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();

        //create a new TimerTask
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread, not the UI thread.
                getPresenter().getBikingState(getHeaderContent());
            }
        };
        // First poll after 50 ms, then one every 5000 ms until cancelTimerTask.
        timer.schedule(timerTask, 50L, 5000L);
    }

    /**
     * 停止计时器任务
     */
    private void cancelTimerTask() {
        // The fields keep their cancelled objects; startUpdateBikingStateTask replaces them with
        // new ones.
        if (timer != null && timerTask != null) {
            timer.cancel();
            timerTask.cancel();
        }
    }

    /**
     * 加载骑行状态的fragment
     */
    private void addBikingFragment(BikingFragment bikingFragment) {
        // Clears the header banners and the bike markers so the ride panel is the only thing
        // shown.
        clearNotificationContent();
        if (bikePositionOverlay != null)
            bikePositionOverlay.removeFromMap();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved, where commit would throw.
        fragmentManager.beginTransaction().add(R.id.fl_index_header_content_container, bikingFragment).commitAllowingStateLoss();
        Log.v("bikingFragment", "------added");
    }

    /**
     * 移除骑行状态的fragment
     */
    private void removeBikingFragment(BikingFragment bikingFragment) {
        if (bikingFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(bikingFragment).commitAllowingStateLoss();
            Log.v("bikingFragment", "------removed");
            this.bikingFragment = null;

            getBikesAndParkingPositions();
        } else {
            Log.v("bikingFragment", "------bikingFragment = null");
        }
    }

    /**
     * 根据用户状况选择合适的提示，绑定对应的点击事件
     */
    private void addNotificationByUserState() {
        if (!allowNoDeposit && "0".equals(UserUtils.getLatestUserInfo().getDepositState())) {
            addNoDepositNotificationContent();
        } else if (!UserUtils.isUserBalanceEnough()) {
            addNotEnoughRechargeNotificationContent();
        } else {
            clearNotificationContent();
        }
    }

    private void addNoDepositNotificationContent() {
        if (notifyView == null) {
            notifyView = LayoutInflater.from(this).inflate(R.layout.layout_index_notification, null);
            ((TextView) notifyView.findViewById(R.id.tv_index_notification_text)).setText(getStrRes(R.string.text_index_notify_not_deposit));
            flIndexContainer.addView(notifyView);
            notifyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpTo(VerificationActivity.class);
                }
            });
        }
    }

    private void addNotEnoughRechargeNotificationContent() {
        if (notifyView == null) {
            notifyView = LayoutInflater.from(this).inflate(R.layout.layout_index_notification, null);
            ((TextView) notifyView.findViewById(R.id.tv_index_notification_text)).setText(getStrRes(R.string.text_index_notify_not_enough_recharge));
            flIndexContainer.addView(notifyView);
            notifyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpTo(RechargeActivity.class);
                }
            });
        }
    }

    private void clearNotificationContent() {
        if (flIndexContainer != null) {
            flIndexContainer.removeAllViews();
            if (notifyView != null) {
                notifyView = null;
            }
        }
    }

    /**
     * Adds nothing to the base behavior.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Asked on each resume; a grant continues in onPermissionsGranted.
        requestPermissions();
        updateDrawerUserInfo();
        // 如果正在骑车中，不需要刷新用户信息
        if (!isBiking)
            getPresenter().getUserInfo(getHeaderContent());

        getPushExtra();
    }

    /**
     * 初始化谷歌地图及API
     */
    private void initGoogleApi() {
        buildGoogleApiClient();
        mGoogleApiClient.connect();
        if (googleMap == null) {
            initGoogleMaps();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null) {
            // After this, location updates resume only when initGoogleApi connects again.
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops ride polling so the timer thread no longer calls the presenter.
        cancelTimerTask();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getPushExtra in the next onResume sees the new push data.
        setIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                slideOperateBoard(this, true);
                String bikeNumber = data.getStringExtra("SCAN_RESULT");
                getPresenter().requestUnlock(getHeaderContent(), bikeNumber, currentLatLng);
            }
        }
    }

    /**
     * 手动输入车编号回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ManualInputEvent event) {
        slideOperateBoard(this, true);
        getPresenter().requestUnlock(getHeaderContent(), event.getBikeNumber(), currentLatLng);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * 加载google map
     */
    private void initGoogleMaps() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().
                findFragmentById(R.id.main_map_view);
        mapView = mapFragment.getView();
        mapFragment.getMapAsync(this);

    }

    /**
     * Builds the client only once, with this activity for both connection callbacks and the
     * location API.
     */
    protected synchronized void buildGoogleApiClient() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(22.3964, 114.1095), 16));
        this.googleMap.setOnMapClickListener(this);
        // setMyLocationEnabled throws SecurityException without location permission; the catch
        // lets the rest of the setup continue.
        try {
            this.googleMap.getUiSettings().setZoomControlsEnabled(false);
            this.googleMap.setOnMarkerClickListener(this);
            this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            this.googleMap.setMyLocationEnabled(true);

        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Registered last, so idle events reach onCameraIdle only after the other listeners are
        // set.
        this.googleMap.setOnCameraIdleListener(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stored on every fix; only the first one recenters the camera.
        currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (isFirstLocation) {
            hideClickedMarker();
            moveToCurrentLocation(currentLatLng);
            isFirstLocation = false;
        }
    }

    /**
     * Location updates can only be requested once the client is connected.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        createLocationRequest();
        startLocationUpdates();
    }

    /**
     * 设置定位请求
     */
    private void createLocationRequest() {
        // Asks for a fix every 4 s, at most one per 2 s, at balanced accuracy.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(4000L);
        mLocationRequest.setFastestInterval(2000L);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    /**
     * 开启定位服务并检测权限
     */
    protected void startLocationUpdates() {
        // Asks for permissions again when neither fine nor coarse location is granted; the update
        // request on the next step follows either way.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions();
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        showToast(getStrRes(R.string.text_toast_query_location_failed));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        clickedMarker = marker;
        GoogleMapUtils.removeRoutePolyLine(polyline);
        LatLng markerLatLng = marker.getPosition();

        // With no fix yet, no route is requested and the marker simply stays selected.
        if (currentLatLng != null) {
            Routing routing = new Routing.Builder()
                    .travelMode(AbstractRouting.TravelMode.WALKING)
                    .withListener(this)
                    .alternativeRoutes(false)
                    .waypoints(currentLatLng, markerLatLng)
                    .build();
            routing.execute();
        }
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        hideClickedMarker();
        if (isShownParkingDetail)
            hideParkingSpaceWindow();
        if (!isBoardShown)
            slideOperateBoard(this, isBoardShown);
    }

    private void hideClickedMarker() {
        // Resetting cameraMoveType lets camera movement start bike searches again.
        cameraMoveType = 0;
        GoogleMapUtils.removeRoutePolyLine(polyline);
        if (clickedMarker != null) {
            clickedMarker.hideInfoWindow();
            clickedMarker = null;
        }
    }

    private void moveToCurrentLocation(LatLng currentLatLng) {
        // Does nothing until both a fix and the map exist; otherwise it animates to zoom 16 over
        // 500 ms.
        if (currentLatLng != null && googleMap != null) {
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(currentLatLng)      // Sets the center of the map to current Location
                    .zoom(16)                   // Sets the zoom
                    .build();                   // Creates a CameraPosition from the builder
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 500, null);
        }
    }

    @Override
    public void onRoutingFailure(RouteException e) {
        // Dismisses the routing spinner shown by onRoutingStart.
        ovalLoadingDialog.dismiss();
        showToast(getStrRes(R.string.text_toast_planed_failed));
    }

    @Override
    public void onRoutingStart() {
        ovalLoadingDialog.show(getStrRes(R.string.text_oval_dialog_routing));
    }

    @Override
    public void onRoutingSuccess(ArrayList<Route> route, int shortestRouteIndex) {
        ovalLoadingDialog.dismiss();
        if (clickedMarker == null) {
            return;
        }
        // Set before the camera moves below, so the idle event that follows starts no search.
        cameraMoveType = 1;
        //add route(s) to the map using polyline

        PolylineOptions polyOptions = GoogleMapUtils.addRoutePolyLine(route, getResources().getColor(Constants.POLY_LINE_COLORS[0]));
        polyline = googleMap.addPolyline(polyOptions);

        if (parkingSpaceOverlay != null) {
            if (parkingSpaceOverlay.getParkingDetail(clickedMarker) != null)
                showParkingSpaceWindow(parkingSpaceOverlay.getParkingDetail(clickedMarker));
            else if (isShownParkingDetail)
                hideParkingSpaceWindow();
        }

        // Markers without a tag count as ordinary bikes.
        Object tagObj = clickedMarker.getTag();
        boolean isCouponBike = tagObj != null && (Integer) tagObj == 1;
        if (isCouponBike) {
            // The adapter is set before showInfoWindow, so the window is drawn with it.
            googleMap.setInfoWindowAdapter(new CouponBikeInfoWindowAdapter(this));
        } else {
            googleMap.setInfoWindowAdapter(null);
        }

        // The snippet shows the first route's distance, run through AppUtils.getFriendlyDistance.
        clickedMarker.setSnippet(String.format(getStrRes(R.string.text_bike_marker_info_window_distance), AppUtils.getFriendlyDistance(getApplicationContext(), route.get(0).getDistanceValue())));
        clickedMarker.showInfoWindow();

        if (isCouponBike) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(clickedMarker.getPosition()));
            if (isBoardShown) {
                slideOperateBoard(this, isBoardShown);
            }
        } else {
            moveToBounds(polyline);
        }
    }

    /**
     * Fits the camera to every point of the route with 100 dp of padding on each side.
     */
    private void moveToBounds(Polyline polyline) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<LatLng> positionList = polyline.getPoints();

        for (int i = 0; i < positionList.size(); i++) {
            builder.include(positionList.get(i));
        }

        LatLngBounds bounds = builder.build();

        int padding = (int) AppUtils.dip2px(this, 100);
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);

        googleMap.animateCamera(cu);
    }

    @Override
    public void onRoutingCancelled() {
        dismissBaseDialog();
    }

    /**
     * Takes the map positions of the screen's top-left corner (kept as southWestPosition) and
     * bottom-right corner (northEastPosition) and asks the presenter for bikes in that box. It
     * relies on mapView, which is set whenever googleMap exists.
     */
    private void getBikesAndParkingPositions() {
        if (googleMap != null) {
            // 屏幕左上角和右下角的经纬度
            Projection projection = googleMap.getProjection();
            LatLng southWestPosition = projection.fromScreenLocation(new Point(0, 0));
            LatLng northEastPosition = projection.fromScreenLocation(new Point(mapView.getWidth(), mapView.getHeight()));

            getPresenter().getBikePositions(getHeaderContent(), AppUtils.getLocalLanguage(), String.valueOf(southWestPosition.longitude), String.valueOf(southWestPosition.latitude),
                    String.valueOf(northEastPosition.longitude), String.valueOf(northEastPosition.latitude), 0);
        }
    }

    private void getNoParkAreas() {
        // Sends the camera center and a fixed 3 to the presenter when no-park areas are turned on.
        if (allowNoParkingArea) {
            LatLng cameraLatLng = googleMap.getCameraPosition().target;
            getPresenter().getNoParkList(getHeaderContent(), AppUtils.getLocalLanguage(), String.valueOf(cameraLatLng.longitude), String.valueOf(cameraLatLng.latitude), 3);
        }
    }

    @Override
    public void onCameraIdle() {
        if (cameraMoveType == 0 && !isSearching) {
            // Compares each idle event with the one before, not with the last search: 16 to 14.9
            // gives 1.1, above 0.85, so it searches; 16 to 15.5 gives 0.5 and doesn't.
            float lastZoomLevel = currentZoomLevel == 0.00f ? 16.0f : currentZoomLevel;
            if (googleMap != null) {
                currentZoomLevel = googleMap.getCameraPosition().zoom;
            }
            Logger.v("当前缩放:" + String.valueOf(currentZoomLevel) + "  上次缩放" + String.valueOf(lastZoomLevel));
            Logger.v("缩放差绝对值:" + String.valueOf(Math.abs(lastZoomLevel - currentZoomLevel)));
            if (Math.abs(lastZoomLevel - currentZoomLevel) > 0.85) {
                isSearching = true;
                getBikesAndParkingPositions();
                // No-park areas are fetched only at zoom 10 or closer.
                if (currentZoomLevel >= 10.0f)
                    getNoParkAreas();    // 获取禁停区信息
            }
        }
        // Skipped when the zoom check has already started a search, since that set isSearching.
        if (cameraMoveType == 0 && !isSearching && googleMap != null && currentLatLng != null) {
            // On the first pass the user's location sets the reference point lastPoint, which
            // later passes keep. Each later pass projects the previous camera center to get
            // currentPoint, and GoogleMapUtils.isTriggerSearchAction compares the two.
            if (lastScreenCenterPos == null) {
                lastScreenCenterPos = currentLatLng;
                lastPoint = googleMap.getProjection().toScreenLocation(lastScreenCenterPos);
            } else {
                lastScreenCenterPos = screenCenterPos;
                currentPoint = googleMap.getProjection().toScreenLocation(screenCenterPos);
            }
            screenCenterPos = googleMap.getCameraPosition().target;
            if (GoogleMapUtils.isTriggerSearchAction(lastPoint, currentPoint)) {
                isSearching = true;
                getBikesAndParkingPositions();
                if (currentZoomLevel >= 10.0f)
                    getNoParkAreas();    // 获取禁停区信息
            }
        }
    }

    /**
     * 请求定位和相机权限，授权后初始化google api
     */
    private void requestPermissions() {
        FcPermissions.requestPermissions(this, getString(R.string.location_camera_permission_required),
                9527, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA});
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        for (String permission : list) {
            Logger.d(permission);
        }
        initGoogleApi();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Builds the list with a leading space and a trailing comma: two denials A and B give "
        // A,B,".
        String deniedPermissions = " ";
        for (String denied : list) {
            deniedPermissions += denied + ",";
        }
        showContentDialog(String.format(getStrRes(R.string.text_toast_need_permission), deniedPermissions));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so FcPermissions can call onPermissionsGranted or
        // onPermissionsDenied.
        FcPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void showProgressDialog(int type) {
        switch (type) {
            case 0:
                ovalLoadingDialog.show(getStrRes(R.string.text_oval_dialog_searching_bike));
                break;
            case 1:
                showBaseProgressDialog(getStrRes(R.string.text_request_unlock));
                break;
        }
    }

    @Override
    public void dismissDialog() {
        dismissBaseDialog();
    }

    @Override
    public void onGetUserInfoSuccess(UserInfoBean userInfoBean) {
        addNotificationByUserState();
        if ("1".equals(userInfoBean.getUserData().getBikingState())) {
            // 正在骑车中，切换为骑车状态
            isBiking = true;
            slideOperateBoard(this, true);
            showBaseProgressDialog(getStrRes(R.string.text_dialog_resuming_biking_status));
            startUpdateBikingStateTask();
        }
    }

    @Override
    public void onGetUserInfoError() {
    }

    @Override
    public void onSearchingComplete() {
        isSearching = false;
        ovalLoadingDialog.dismiss();
    }

    @Override
    public void onGetBikePositionSuccess(BikeBean bikeBean) {
        Logger.v("onGetBikePositionSuccess, size: " + bikeBean.getData().getBikeList().size());
        if (!isBiking) {
            if (bikePositionOverlay != null) {
                bikePositionOverlay.removeFromMap();
                bikePositionOverlay = null;
            }
            bikePositionOverlay = new BikePositionOverlay(this, googleMap, bikeBean.getData().getBikeList(), getResources());
            bikePositionOverlay.addToMap();
        } else {
            // 骑行中，移除所有自行车
            if (bikePositionOverlay != null) {
                bikePositionOverlay.removeFromMap();
                bikePositionOverlay = null;
            }
        }
    }

    @Override
    public void onGetParkingSpacePositionSuccess(BikeBean bikeBean) {
        if (parkingSpaceOverlay != null)
            parkingSpaceOverlay.removeFromMap();
        parkingSpaceOverlay = new ParkingSpaceOverlay(this, googleMap, bikeBean.getData().getParkList(), getResources());
        parkingSpaceOverlay.addToMap();
    }

    @Override
    public void onGetBikePositionEmpty() {
        ovalLoadingDialog.dismiss();
    }

    @Override
    public void onGetParkingSpacePositionEmpty() {
        ovalLoadingDialog.dismiss();
    }

    @Override
    public void onGetBikePositionError() {
        ovalLoadingDialog.dismiss();
    }

    @Override
    public void onGetNoParksSuccess(NoParksBean bean) {
        if (noparkAreaOverlay != null) {
            noparkAreaOverlay.update(bean.getData().getNoParkList());
        } else {
            noparkAreaOverlay = new NoParkAreaOverlay(this, googleMap, bean.getData().getNoParkList(), getResources());
            noparkAreaOverlay.addToMap();
        }
    }

    @Override
    public void onGetNoParksEmpty() {
        ovalLoadingDialog.dismiss();
    }

    @Override
    public void onGetNoParksError() {
        ovalLoadingDialog.dismiss();
    }

    @Override
    public void onRequestUnlockSuccess(UnlockBean unlockBean) {
        AppUtils.vibrate(this, 500);
        GoogleMapUtils.removeRoutePolyLine(polyline);
        // 显示对话框并启动定时器
        showBaseProgressDialog(getStrRes(R.string.text_dialog_unlocking));
        startUpdateBikingStateTask();

        // 开锁后，传递开锁信息到统计
        Bundle bundle = new Bundle();
        bundle.putString("user_id", SharedPrefsUtils.getString(this, "user_id"));
        bundle.putString("bike_id", unlockBean.getData().getBikeNumber());
        if (currentLatLng != null) {
            bundle.putString("latitude", Double.toString(currentLatLng.latitude));
            bundle.putString("longitude", Double.toString(currentLatLng.longitude));
        }

        AnalyticsUtils.logEvent(this, "bike_unlock", bundle);

    }

    @Override
    public void onBikeCannotUse(String msg) {
        showContentDialog(msg);
    }

    @Override
    public void onRequestUnlockError() {
        if (AppUtils.isNetworkConnected(this)) {
            showContentDialog(getStrRes(R.string.text_toast_request_unlock_failed));
        } else {
            showToast(getStrRes(R.string.text_dialog_no_network_tips));
        }
    }

    @Override
    public void onGetBikingStateError() {
    }

    @Override
    public void onBikeUnlockLoading() {
    }

    @Override
    public void onBikeUnlockSuccessAndBiking(BikingBean bikingBean) {
        isBiking = true;
        // The ride panel is created once per ride.
        if (bikingFragment == null) {
            bikingFragment = new BikingFragment();
            addBikingFragment(bikingFragment);
        }

        if (currentLatLng != null) {
            if (lastLatLng != null) {
                float moveDistance = AppUtils.calculateBikingDistance(currentLatLng, lastLatLng);
                distance = distance + moveDistance;
                String friendlyDistance = AppUtils.getFriendlyDistance(this, (int) distance);
                bikingBean.setBikingDistance(friendlyDistance);
                bikingBean.setBikingCalorie(AppUtils.getCurrentCalorie(distance));
            } else {
                bikingBean.setBikingDistance("--");
                bikingBean.setBikingCalorie("--");
            }
            lastLatLng = currentLatLng;
        } else {
            bikingBean.setBikingDistance("--");
            bikingBean.setBikingCalorie("--");
        }

        if (bikingFragment != null) {
            bikingFragment.updateBikingData(bikingBean);
        }
    }

    @Override
    public void onBikingFinish(BikingStateBean bikingStateBean) {
        dismissBaseDialog();

        // For example, a distance of 1234.5 is sent as "1234.50"; calories keep three decimals.
        DecimalFormat distanceDF = new DecimalFormat("0.00");
        DecimalFormat calorieDF = new DecimalFormat("0.000");

        // 传递锁车信息到统计
        Bundle bundle = new Bundle();
        bundle.putString("user_id", SharedPrefsUtils.getString(this, "user_id"));
        bundle.putString("bike_id", bikingStateBean.getBikingStateDetail().getBikeNumber());
        if (currentLatLng != null) {
            bundle.putString("latitude", Double.toString(currentLatLng.latitude));
            bundle.putString("longitude", Double.toString(currentLatLng.longitude));
        }
        bundle.putInt("duration", bikingStateBean.getBikingStateDetail().getBikingTime());
        bundle.putString("distance", distanceDF.format(distance));
        bundle.putString("calorie", calorieDF.format(AppUtils.getCalorie(distance)));

        AnalyticsUtils.logEvent(this, "bike_lock", bundle);

        isBiking = false;
        distance = 0;
        lastLatLng = null;
        cancelTimerTask();
        removeBikingFragment(bikingFragment);
        jumpTo(FinishBikingActivity.class);
        // Posted as sticky so FinishBikingActivity receives the summary even though it registers
        // after this call.
        EventBus.getDefault().postSticky(new FinishBikingEvent(
                bikingStateBean.getBikingStateDetail().getOrderMoney(),
                String.valueOf(bikingStateBean.getBikingStateDetail().getBikingTime()),
                bikingStateBean.getBikingStateDetail().getRemainMoney(),
                String.valueOf(bikingStateBean.getBikingStateDetail().getLeftFreeTime()),
                bikingStateBean.getBikingStateDetail().getUsedFreeTime(),
                bikingStateBean.getBikingStateDetail().getFwdRideCredit(),
                bikingStateBean.getBikingStateDetail().getRideCredit(),
                bikingStateBean.getBikingStateDetail().getCardBalance(),
                bikingStateBean.getBikingStateDetail().getCouponOfferMoney(),
                bikingStateBean.getBikingStateDetail().getDayPass(),
                bikingStateBean.getBikingStateDetail().getQuestionnaireUrl(),
                bikingStateBean.getBikingStateDetail().getDScore()
        ));
    }

    @Override
    public void onBikeUnlockFailed() {
        cancelTimerTask();
        showContentDialog(getStrRes(R.string.text_toast_request_unlock_failed));
    }

    @Override
    public void onUserTokenInvalid() {
        showToast(getStrRes(R.string.text_user_token_invalid));
        UserUtils.clearUserInfo();
        finish();
        jumpTo(LoginActivity.class);
    }

    /**
     * 两次按返回键退出应用
     */
    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        // Back presses go to exitBy2Click; every key returns false.
        if (KeyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); //调用双击退出函数
        }
        return false;
    }

    /**
     * The first back press sets the static flag, shows a hint and schedules a reset after 2000 ms.
     * A second press inside that window finishes the activity and ends the process with
     * System.exit(0).
     */
    private void exitBy2Click() {
        Timer tExit = null;
        if (isExit == false) {
            isExit = true; // 准备退出
            showToast(getStrRes(R.string.text_click_again_exit));
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            finish();
            System.exit(0);
        }
    }
}
