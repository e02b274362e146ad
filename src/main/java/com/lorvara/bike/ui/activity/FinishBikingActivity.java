/*
 * Shows the summary after a ride ends, then offers an in-app review and an optional questionnaire.
 * Ride data arrives as a sticky FinishBikingEvent on the main thread, which fills the fee, time,
 * coupon and day-pass rows and stores dScore. The Play review flow is requested in onCreate and
 * launched only when dScore is 1. On start the presenter is asked whether a coupon was earned, and
 * its callbacks either show the coupon dialog or log. Leaving through the finish button clears the
 * stored lock data, and onDestroy clears every sticky event on the default bus.
 */
package com.lorvara.bike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.lorvara.assets.R;
import com.lorvara.base.model.User;
import com.lorvara.base.ui.activity.WebViewActivity;
import com.lorvara.bike.bean.CouponStatusBean;
import com.lorvara.bike.bean.event.FinishBikingEvent;
import com.lorvara.bike.databinding.ActivityFinishBikingBinding;
import com.lorvara.bike.databinding.LayoutQuestionnaireHkustBinding;
import com.lorvara.bike.iview.ICompleteBikingView;
import com.lorvara.bike.presenter.CompleteBikingPresenter;
import com.lorvara.bike.utils.BikeUtils;
import com.lorvara.bike.utils.LockManager;
import com.lorvara.fun.utils.DateTimeFormatUtils;
import com.lorvara.utils.QuestionnaireHelper;
import com.lorvara.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class FinishBikingActivity extends BaseMvpActivity<ICompleteBikingView, CompleteBikingPresenter> implements ICompleteBikingView {

    ActivityFinishBikingBinding binding;
    ReviewManager reviewManager;
    ReviewInfo reviewInfo;
    /**
     * The questionnaire view and its dialog are built once in onCreate, and initViews fills them
     * in and shows them.
     */
    LayoutQuestionnaireHkustBinding questionnaireBinding;
    AlertDialog questionnaireDialog;
    private int dScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityFinishBikingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        questionnaireBinding = LayoutQuestionnaireHkustBinding.inflate(getLayoutInflater());
        // The dialog is created before EventBus.register because a sticky event that was already
        // posted can be delivered during register, and initViews then configures and shows this
        // dialog.
        questionnaireDialog = new MaterialAlertDialogBuilder(this)
                .setBackground(AppCompatResources.getDrawable(this, android.R.color.transparent))
                .setView(questionnaireBinding.getRoot())
                .create();

        EventBus.getDefault().register(this);
        initToolBarWithBackAction(binding.toolbarFinishBiking, getString(R.string.text_toolbar_finish_biking));

        initAction();

        getPresenter().checkIsGetCoupon(getHeaderContent());

        requestReviewInfo();
    }

    private void requestReviewInfo() {
        reviewManager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        // This callback runs later. If no event has set dScore by then, dScore is still 0 and the
        // review is skipped. On failure a long toast is shown and reviewInfo stays null.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
                showReviewFlow();

            } else {
                // Error
                Toast.makeText(this, "ReviewInfo Not Found", Toast.LENGTH_LONG).show();

            }
        });
    }

    private void showReviewFlow() {
        Timber.tag("BikingActivity").d("dScore: %s", dScore);
        // Launches the review only when review info was obtained and dScore is exactly 1. Any
        // other value, including the default 0, only logs.
        if (reviewInfo != null && dScore == 1) {
            Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(task -> {
                Timber.d("Review Successful");
            });
        }else{
            Timber.d("Review Error");
        }
    }


    /**
     * Sticky, so an event posted before this activity registered is still delivered to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onGetDataEvent(FinishBikingEvent event) {
        initViews(event);
    }

    private void initViews(FinishBikingEvent event) {
        this.dScore = event.getdScore();


        // The fee line takes the first match in this order: forwarded ride credit, then ride
        // credit, then the money fee. For example, 2 forwarded credits and 1 ride credit shows 2.
        // Only the money-fee case fills in and reveals the wallet balance row. If none matches,
        // the layout's default text stays.
        if (event.getUsedFwdRideCredit() > 0) {
            binding.tvFinishBikingFee.setText(String.format(getString(R.string.text_value_used_ride_credit), event.getUsedFwdRideCredit()));
        } else if (event.getUsedRideCredit() > 0) {
            binding.tvFinishBikingFee.setText(String.format(getString(R.string.text_value_used_ride_credit), event.getUsedRideCredit()));
        } else if (!event.getBikingFee().equals("")) {
            binding.tvFinishBikingFee.setText(String.format(getString(R.string.text_value_biking_fee), event.getBikingFee()));
            binding.tvFinishWalletRemain.setText(String.format(getString(R.string.text_value_wallet_balance), event.getWalletBalance()));
            binding.rlFinishWalletBalanceRow.setVisibility(View.VISIBLE);
        }

        // Total time arrives as a string and is parsed with Integer.valueOf, so a non-numeric
        // value throws NumberFormatException.
        binding.tvFinishTotalTime.setText(String.format(getString(R.string.text_value_biking_time), BikeUtils.getFriendlyTime(this, Integer.valueOf(event.getTotalTime()))));

        if (event.getUsedCoupons() > 0) {
            // The coupon amount is formatted with the wallet-balance template, not a
            // coupon-specific one.
            binding.tvFinishWalletFreeCardCount.setText(String.format(getString(R.string.text_value_wallet_balance), Double.toString(event.getCouponAmount())));
            binding.rlFinishWalletCouponRow.setVisibility(View.VISIBLE);
        } else {
            binding.rlFinishWalletCouponRow.setVisibility(View.GONE);
        }

        if (event.isDayPass()) {
            User user = UserUtils.getLatestUserInfo();
            // The day-pass expiry comes from the stored user info, not from the event.
            binding.tvFinishWalletDayPassExpiryDate.setText(DateTimeFormatUtils.getInstance().getDateTimeString(user.getDayPassExpiredAt()));
            binding.rlFinishWalletDayPassRow.setVisibility(View.VISIBLE);
        } else {
            binding.rlFinishWalletDayPassRow.setVisibility(View.GONE);
        }

        // A non-empty questionnaire URL triggers the dialog. Its banner is loaded with Glide from
        // QuestionnaireHelper's end banner URL when one is set, and otherwise uses the bundled
        // drawable.
        if (!event.getQuestionnaireUrl().isEmpty()) {
            if (!QuestionnaireHelper.INSTANCE.getEndBannerImageUrl().isEmpty()) {
                Glide.with(this).load(QuestionnaireHelper.INSTANCE.getEndBannerImageUrl()).into(questionnaireBinding.banner);
            }
            else {
                questionnaireBinding.banner.setImageDrawable(AppCompatResources.getDrawable(this, com.lorvara.bike.R.drawable.banner_questionnaire_hkust));
            }
            questionnaireBinding.btnClose.setOnClickListener(view -> {
                // QuestionnaireHelper records "cancelled" when the dialog is closed and "clicked"
                // when the banner is tapped.
                QuestionnaireHelper.INSTANCE.setEndUrlStatus("cancelled");
                questionnaireDialog.dismiss();
            });
            questionnaireBinding.banner.setOnClickListener(view -> {
                QuestionnaireHelper.INSTANCE.setEndUrlStatus("clicked");
                questionnaireDialog.dismiss();

                // A banner tap reports the URL to the presenter, then opens it in WebViewActivity
                // with the menu hidden and an empty toolbar title.
                getPresenter().postConfirmQuestionnaire(getHeaderContent(), event.getQuestionnaireUrl());

                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("com.lorvara.webView.isShowMenu", false);
                intent.putExtra("com.lorvara.webView.url", event.getQuestionnaireUrl());
                intent.putExtra("com.lorvara.webView.toolbarTitle", "");
                startActivity(intent);
            });
            questionnaireDialog.setView(questionnaireBinding.getRoot());
            questionnaireDialog.show();
        }
    }

    private void initAction() {
        binding.btnFinishBiking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the lock data stored by LockManager before leaving this screen.
                LockManager.getInstance().clearLockSpData();

                finish();

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing sticky events after super clears every sticky event on the default bus, not
        // only FinishBikingEvent. This stops the ride's event from being delivered again to a
        // later instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    public CompleteBikingPresenter createPresenter() {
        return new CompleteBikingPresenter(this);
    }


    @Override
    public void onGetNewCouponSuccess(CouponStatusBean couponStatusBean) {
        // The coupon bean is passed unchanged to showGetCouponDialog.
        showGetCouponDialog(couponStatusBean);
    }

    @Override
    public void onGetNewCouponError() {
        // The error and no-coupon callbacks only log and show nothing to the user.
        Timber.tag("onGetNewCouponError").e("get coupon error(unknown server error)");

    }

    @Override
    public void onGetNoCoupon() {
        Timber.tag("onGetNoCoupon").e("no coupon content");
    }

}
