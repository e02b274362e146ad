/*
 * Drives a navigation menu with a user header that shows the nickname, avatar and tester badge. It
 * shows or hides menu items from the allowed-features flags and the latest user info, and starts
 * the matching screen when an item is tapped. onViewCreated first caches the header views and
 * wires the listeners. It then refreshes the header, the message icon and item visibility, and
 * onResume repeats those three refreshes while a view exists. The header views cached in
 * initNavigationView are what updateDrawerUserInfo writes to, so initNavigationView must run
 * first. The click handler re-reads the features and user info on each tap, using the same deposit
 * and subscription conditions as initNavigationItem.
 */
package com.lorvara.base.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.lorvara.base.model.User;
import com.lorvara.base.ui.activity.MessageListActivity;
import com.lorvara.bike.R;
import com.lorvara.bike.bean.AllowedFeaturesBean;
import com.lorvara.bike.databinding.FragmentMoreBinding;
import com.lorvara.bike.feature.feedback.screen.feedbackrecords.ui.FeedbackRecordsActivity;
import com.lorvara.bike.feature.referral.ui.ReferralActivity;
import com.lorvara.bike.ui.activity.AboutActivity;
import com.lorvara.bike.ui.activity.BikingRecordActivity;
import com.lorvara.bike.ui.activity.CreditActivity;
import com.lorvara.bike.ui.activity.DepositActivity;
import com.lorvara.bike.ui.activity.FeedBackActivity;
import com.lorvara.bike.ui.activity.FeedBackV2Activity;
import com.lorvara.bike.ui.activity.RedeemCouponActivity;
import com.lorvara.bike.ui.activity.SubscriptionDetailActivity;
import com.lorvara.bike.ui.activity.UserInfoActivity;
import com.lorvara.bike.ui.activity.Wallet2022Activity;
import com.lorvara.bike.ui.activity.WalletActivity;
import com.lorvara.bike.ui.activity.WebViewActivity;
import com.lorvara.bike.utils.GlideUtils;
import com.lorvara.core.navigation.AppNavigator;
import com.lorvara.fun.ui.activity.BookingListActivity;
import com.lorvara.fun.ui.activity.ShoppingListActivity;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.SharedPrefsUtils;
import com.lorvara.utils.UserUtils;

import java.util.Date;

import javax.inject.Inject;

public class MoreFragment extends Fragment {

    @Inject
    AppNavigator appNavigator;

    FragmentMoreBinding binding;

    /**
     * The header views are looked up once from header view 0 and reused on every refresh.
     */
    private View navHeaderContainer;
    private TextView tvUserNickName;
    private ImageView ivUserAvatar;
    private TextView badgeTester;
    private ImageView ivHeaderSettingsIcon;
    /**
     * Set in onAttach. updateDrawerUserInfo skips its work when this is null, while
     * updateUserMessageIcon dereferences it directly.
     */
    private Context mContext;

    public MoreFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMoreBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before updateDrawerUserInfo, which writes to the header views cached here.
        initNavigationView();
        updateDrawerUserInfo();
        updateUserMessageIcon();
        initNavigationItem();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is cleared with the view; onResume checks for null so it never touches views
        // after onDestroyView.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after the first onViewCreated, so a newly shown fragment
        // refreshes these parts twice.
        if (binding != null) {
            updateDrawerUserInfo();
            updateUserMessageIcon();
            initNavigationItem();
        }

    }

    private void initNavigationView() {
        // getHeaderView(0) assumes the navigation view has a header. Child views missing from that
        // header come back null, hence the checks below.
        View headerView = binding.navigationView.getHeaderView(0);
        navHeaderContainer = headerView.findViewById(R.id.navigation_header_container);
        tvUserNickName = headerView.findViewById(R.id.tv_navigation_user_nick_name);
        ivUserAvatar = headerView.findViewById(R.id.iv_user_avatar);
        badgeTester = headerView.findViewById(R.id.badge_tester);
        ivHeaderSettingsIcon = headerView.findViewById(R.id.iv_header_settings_icon);


        // Both the avatar and the whole header container open the user-info screen.
        if (ivUserAvatar != null) {
            ivUserAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateToUserInfoActivity();
                }
            });
        }

        if (navHeaderContainer != null) {
            navHeaderContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateToUserInfoActivity();
                }
            });
        }

        binding.navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The flags are read on each tap so the latest values decide the target. When they
                // are null, nothing starts and the tap reports unhandled.
                AllowedFeaturesBean allowedFeaturesBean = LocoUtils.getAllowedFeatures();

                // Each case either sets a target class on this empty intent or returns early. The
                // one startActivity call at the end launches it.
                Intent intent = new Intent();
                if (allowedFeaturesBean != null) {
                    User userInfo = UserUtils.getLatestUserInfo();

                    switch (item.getItemId()) {
                        case R.id.menu_referral:
                            intent.setClass(getActivity(), ReferralActivity.class);
                            break;
                        case R.id.menu_nav_wallet:
                            // The wallet item opens the 2022 wallet screen when recharge packages
                            // 2022 is on, and the older wallet screen otherwise.
                            if (allowedFeaturesBean.isRechargePackages2022()) {
                                intent.setClass(getActivity(), Wallet2022Activity.class);
                            } else {
                                intent.setClass(getActivity(), WalletActivity.class);
                            }
                            break;
                        case R.id.menu_exchange_coupon:
                            intent.setClass(getActivity(), RedeemCouponActivity.class);
                            break;
                        case R.id.menu_nav_credit:
                            intent.setClass(getActivity(), CreditActivity.class);
                            break;
                        case R.id.menu_nav_journey:
                            intent.setClass(getActivity(), BikingRecordActivity.class);
                            break;
                        case R.id.menu_nav_feedback:
                            intent.setClass(getActivity(), FeedBackActivity.class);
                            break;
                        case R.id.menu_nav_feedback_records:
                            intent.setClass(getActivity(), FeedbackRecordsActivity.class);
                            break;
                        case R.id.menu_nav_setting:
                            intent.setClass(getActivity(), AboutActivity.class);
                            break;
                        case R.id.menu_nav_deposit:
                            // Deposit needs all of these: packages 2022 on, known user info, not a
                            // no-deposit-package user, and deposit state "1". These are the same
                            // conditions that make the item visible in initNavigationItem. For
                            // example, with state "0" no class is set, so the check below returns
                            // false.
                            if (allowedFeaturesBean.isRechargePackages2022() && userInfo != null && !UserUtils.isNoDepositPackageUser()) {
                                if ("1".equals(userInfo.getDepositState())) {
                                    intent.setClass(getActivity(), DepositActivity.class);
                                }
                            }
                            // A null component means no setClass call was made for this tap, so
                            // nothing is started and the item is not marked as handled.
                            if (intent.getComponent() == null) {
                                return false;
                            }
                            break;
                        case R.id.menu_nav_subscription:
                            // Subscription works like deposit: without the allow-subscription flag
                            // no class is set and the tap returns false.
                            if (allowedFeaturesBean.isAllowSubscription()) {
                                intent.setClass(getActivity(), SubscriptionDetailActivity.class);
                            }
                            if (intent.getComponent() == null) {
                                return false;
                            }
                            break;
                        case R.id.menu_nav_message:
                            intent.setClass(getActivity(), MessageListActivity.class);
                            break;
                        case R.id.menu_nav_feedback_v2:
                            intent.setClass(getActivity(), FeedBackV2Activity.class);
                            break;
                        case R.id.menu_nav_activities:
                            intent.setClass(getActivity(), BookingListActivity.class);
                            break;
                        case R.id.menu_nav_faq:
                            intent.setClass(getActivity(), WebViewActivity.class);
                            // The FAQ page goes to WebViewActivity with a fixed URL and the share
                            // menu turned off. The toolbar title is added only while a context
                            // exists, because getString needs one.
                            intent.putExtra("web_url", "https://bikeshare.example/bike/faq?inapp=1");
                            if (getContext() != null) {
                                intent.putExtra("tool_bar_title", getString(com.lorvara.assets.R.string.MoreViewGuide));
                            }
                            intent.putExtra("is_show_share_menu", false);
                            break;
                        case R.id.menu_nav_guiding:
                            if (getContext() != null) {
                                // The user guide opens a PDF through LocoUtils and returns true
                                // directly, skipping the startActivity call at the end.
                                LocoUtils.openUserGuidePdf(getContext());
                            }
                            return true;
                        case R.id.menu_nav_shopping:
                            intent.setClass(getActivity(), ShoppingListActivity.class);
                            break;
                        default:
                            // Unknown item ids start nothing and are reported as unhandled.
                            return false;

                    }
                    startActivity(intent);
                    // Returning true tells NavigationView the tap was handled, so it can show the
                    // item as selected.
                    return true;
                }
                return false;
            }
        });

        // 不把selector分配给图片，所见即所得
        binding.navigationView.setItemIconTintList(null);
    }

    private void updateDrawerUserInfo() {
        // Needs the context for the avatar load; with no user info the header keeps its previous
        // text, image and badge.
        if (mContext != null) {
            User userInfo = UserUtils.getLatestUserInfo();
            if (userInfo != null) {

                tvUserNickName.setText(userInfo.getNickName());
                GlideUtils.loadUserAvatar(mContext, userInfo.getAvatar(), ivUserAvatar);
                // A null tester flag leaves the badge as it was; 1 shows the badge and any other
                // value hides it.
                if (userInfo.getIsTester() != null) {
                    if (userInfo.getIsTester() == 1) {
                        badgeTester.setVisibility(View.VISIBLE);
                    } else {
                        badgeTester.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void initNavigationItem() {
        // Visibility is recalculated on every call, so changed flags or user state take effect on
        // the next onResume.
        AllowedFeaturesBean allowedFeaturesBean = LocoUtils.getAllowedFeatures();
        User userInfo = UserUtils.getLatestUserInfo();

        if (allowedFeaturesBean != null) {
            binding.navigationView.getMenu().findItem(R.id.menu_nav_subscription).setVisible(allowedFeaturesBean.isAllowSubscription());

            MenuItem depositItem = binding.navigationView.getMenu().findItem(R.id.menu_nav_deposit);
            // Shows deposit only when the user is not a no-deposit-package user and the deposit
            // state is "1". For example, state "1" with packages 2022 on shows it, while state "0"
            // or packages 2022 off hides it.
            if (userInfo != null && allowedFeaturesBean != null && allowedFeaturesBean.isRechargePackages2022()) {
                depositItem.setVisible(!UserUtils.isNoDepositPackageUser() && "1".equals(userInfo.getDepositState()));
            } else {
                depositItem.setVisible(false);
            }
            binding.navigationView.getMenu().findItem(R.id.menu_referral).setVisible(allowedFeaturesBean.isReferral());
        }

        // The feedback-records item is visible only for testers (isTester == 1). A null flag
        // leaves its visibility unchanged.
        if (userInfo != null && userInfo.getIsTester() != null) {
            MenuItem feedbackItem = binding.navigationView.getMenu().findItem(R.id.menu_nav_feedback_records);
            feedbackItem.setVisible(userInfo.getIsTester() == 1);
        }
    }

    private void updateUserMessageIcon() {
        Date lastUserMessageAt = LocoUtils.getLastUserMessageAt();
        // The last time the user viewed messages, read back from shared preferences as a Date.
        Date lastViewedUserMessageAt = SharedPrefsUtils.getObject(mContext.getApplicationContext(), "com.lorvara.sharePrefs.lastViewedUserMessageAt", Date.class);
        MenuItem menuItem = binding.navigationView.getMenu().findItem(R.id.menu_nav_message);
        // The "new" icon is shown when the latest message time is after the last-viewed time, or
        // when nothing has been viewed yet. For example, a message at 2000 ms and a view at 1500
        // ms gives "new". With no message time, the icon is left untouched.
        if (lastUserMessageAt != null) {
            if (lastViewedUserMessageAt != null) {
                if (lastUserMessageAt.getTime() > lastViewedUserMessageAt.getTime()) {
                    //New
                    menuItem.setIcon(R.drawable.ic_message_new);
                } else {
                    menuItem.setIcon(R.drawable.ic_message);
                }
            } else {
                //New
                menuItem.setIcon(R.drawable.ic_message_new);
            }
        }
    }

    private void navigateToUserInfoActivity() {
        // getActivity is null once detached, so no intent is built then.
        if (getActivity() == null) {
            return;
        }
        Intent userInfoInt = new Intent(getActivity(), UserInfoActivity.class);
        startActivity(userInfoInt);
    }
}
