/*
 * Shows the rider's wallet: balance, ride credit (forwarded or plain), free-ride pass, and buttons
 * that open the card, coupon, top-up history and ticket screens. The screen first renders from
 * cached user data in initActions. Each onResume then asks WalletPresenter for fresh user info and
 * the ride ticket list, whose callbacks redraw the wallet views and rebuild the history dialog.
 * The payment callbacks run a one-day-pass purchase through the PaymentManager singleton. They
 * read mSelectedPackage, which must be set before a card is selected. A successful purchase opens
 * the result screen and closes this one.
 */
package com.lorvara.bike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.JsonElement;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.base.model.User;
import com.lorvara.bike.adapter.RichOptionsAdapter;
import com.lorvara.bike.adapter.RideCreditDetailListAdapter;
import com.lorvara.bike.bean.AllowedFeaturesBean;
import com.lorvara.bike.bean.RechargePackage;
import com.lorvara.bike.bean.RechargePackageBean;
import com.lorvara.bike.bean.RechargeSchemaBean;
import com.lorvara.bike.bean.StripeBean;
import com.lorvara.bike.bean.UserInfoBean;
import com.lorvara.bike.databinding.ActivityWallet2022Binding;
import com.lorvara.bike.iview.IWalletView;
import com.lorvara.bike.presenter.WalletPresenter;
import com.lorvara.bike.utils.DateUtils;
import com.lorvara.fun.utils.StringUtils;
import com.lorvara.payment.PaymentContract;
import com.lorvara.payment.PaymentManager;
import com.lorvara.bike.utils.AppUtils;
import com.lorvara.utils.LocaleHelper;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.ResourceUtils;
import com.lorvara.utils.UserUtils;

import java.util.List;

import org.json.JSONObject;

public class Wallet2022Activity extends BaseMvpActivity<IWalletView, WalletPresenter> implements IWalletView, PaymentContract.MainView, PaymentContract.GetCardListInteractor, PaymentContract.DoBuyOneDayPassInteractor {

    /**
     * Set once in onCreate from the cached allowed features; stays false when no features are
     * cached.
     */
    private boolean allowTransferBalance = false;

    public static final String OPTION_TRANSFER = "transfer";
    public static final String OPTION_COUPON = "coupon";
    public static final String OPTION_RECHARGE = "recharge";
    public static final String OPTION_DEPOSIT = "deposit";
    public static final String OPTION_ONE_DAY_PASS = "one_day_pass";
    public static final String OPTION_CARD = "card";
    ActivityWallet2022Binding binding;
    private User currentUser;
    /**
     * Package read by onCardSelected and onDoBuyOneDayPassSuccess; both dereference it, so it must
     * be non-null before a card is chosen.
     */
    RechargePackage mSelectedPackage;
    private List<RechargePackage> rechargeSchema;
    private RichOptionsAdapter adapter;
    /**
     * Starts as a spinner dialog built in initActions and is replaced by the ride-ticket
     * callbacks; the top-up record button shows whichever instance the field holds when clicked.
     */
    AlertDialog ticketDetailDialog;
    /**
     * Recomputed in setUserWalletData on every user-info refresh.
     */
    public boolean isDeposited = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setSupportActionBar and initActions, which both touch its
        // views.
        binding = ActivityWallet2022Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        var currentLatestFeatures = UserUtils.getLatestAllowedFeatures();
        // A null feature set counts as transfer not allowed.
        allowTransferBalance = currentLatestFeatures != null && currentLatestFeatures.isTransferBalance();

        binding.toolbar.setTitle(getString(com.lorvara.assets.R.string.MoreViewMyWallet));
        setSupportActionBar(binding.toolbar);
        // The up arrow sends android.R.id.home, which onOptionsItemSelected routes to the parent
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initActions();
    }

    /**
     * Wires the buttons and builds the placeholder history dialog. It then draws the free-ride
     * pass from the cached user so the card shows before the network reply arrives.
     */
    private void initActions() {
        AllowedFeaturesBean allowedFeatures = UserUtils.getLatestAllowedFeatures();
        // Card-list button is visible only when cached features exist and allow adding cards; a
        // null feature set hides it.
        if (allowedFeatures != null && allowedFeatures.isSupportAddCreditCard()) {
            binding.btnCreditCardList.setVisibility(View.VISIBLE);
        } else {
            binding.btnCreditCardList.setVisibility(View.GONE);
        }
        binding.btnBuyBikeTicket.setOnClickListener(v -> {
            jumpTo(SchemeActivity.class);
        });

        // Placeholder shown if the history button is tapped before onGetUserRideTicketSuccess or
        // onGetUserRideTicketError replaces it; its only content is a progress indicator.
        ticketDetailDialog = (new MaterialAlertDialogBuilder(this))
                .setTitle(com.lorvara.assets.R.string.MyWalletRideCreditHistory)
                .setView(com.lorvara.bike.R.layout.layout_circular_progress_indicator)
                .setPositiveButton(getString(com.lorvara.assets.R.string.AlertConfirm), (dialog, which)->{
                    dialog.dismiss();
                })
                .create();

        binding.btnTopUpRecordList.setOnClickListener(v -> {
            // The lambda reads the field at click time, so a dialog rebuilt later by the ticket
            // callbacks is the one shown.
            ticketDetailDialog.show();
        });
        binding.btnCreditCardList.setOnClickListener(v -> jumpTo(MyCardActivity.class));
        binding.btnAddCreditCard.setOnClickListener(v -> jumpTo(AddCardActivity.class));
        binding.btnCouponList.setOnClickListener(v -> {
            Intent intent = new Intent(this, CouponListActivity.class);
            intent.putExtra("tool_bar_title", getString(com.lorvara.assets.R.string.MyCouponNavTitle));
            // The language is joined with "&lang=", so the coupon URL from trade info is expected
            // to already carry a query string.
            intent.putExtra("web_url",  UserUtils.getLatestTradeInfo().getCouponListUrl() + "&lang=" + AppUtils.getLocalLanguage());
            startActivity(intent);
        });
        binding.btnRedeemCoupon.setOnClickListener(v -> jumpTo(RedeemCouponActivity.class));

        // Cached user; onGetUserInfoSuccess later overwrites this with server data.
        currentUser = UserUtils.getLatestUserInfo();
        // Zero or negative expiry days hide the pass card entirely.
        if(currentUser.getFreeRideExpiryDays() > 0) {
            binding.freeRidePassExpiryLabel.setText(getString(com.lorvara.assets.R.string.MyWalletRideCreditExpiryDate));
            binding.freeRidePassExpiryValue.setText(DateUtils.formatDateCustom(
                currentUser.getFreeRideExpiryAt(),
                "yyyy-MM-dd HH:mm:ss"
            ));
            // Only this initial render sets the pink background; setUserWalletData leaves the
            // background as it is.
            binding.freeRideExpiryContainer.setBackground(
                ContextCompat.getDrawable(
                    this,
                    com.lorvara.bike.R.drawable.right_rounded_pink_bg
                )
            );
            // Any persisted locale other than exactly "zh" gets the smaller 10sp text, e.g. "en"
            // gives 10f and "zh" gives 11f.
            if(!LocaleHelper
                .getPersistedLocale(this)
                .equals("zh")
            ) {
                binding.freeRidePassExpiryLabel.setTextSize(10f);
                binding.freeRidePassExpiryValue.setTextSize(10f);
            } else {
                binding.freeRidePassExpiryLabel.setTextSize(11f);
                binding.freeRidePassExpiryValue.setTextSize(11f);
            }

            binding.freeRidePackageName.setText(currentUser.getFreeRideType());
            binding.freeRidePass.setVisibility(View.VISIBLE);
        } else {
            binding.freeRidePass.setVisibility(View.GONE);
        }

    }


    /**
     * Redraws balance, ride credit and free-ride pass from a server user; called after each
     * successful user-info fetch.
     */
    private void setUserWalletData(User user) {

        currentUser = user;
        // True for no-deposit package users or when the deposit state is the string "1"; the
        // constant-first equals yields false rather than throwing on a null state.
        isDeposited = UserUtils.isNoDepositPackageUser() || "1".equals(currentUser.getDepositState());

        binding.balanceAmount.setText(user.getMoney());

        // A forwarded ride credit above zero takes priority over the plain ride credit and its
        // expiry. The plain-credit branch hides iconFwdBikeTicket, and this branch shows it.
        if(user.getFwdRideCredit() > 0) {
            binding.iconFwdBikeTicket.setVisibility(View.VISIBLE);
            // With a forwarded credit of 3, the amount view shows "3" and the expiry uses the
            // forwarded expiry time.
            binding.bikeTicketAmount.setText(String.valueOf(user.getFwdRideCredit()));
            binding.bikeTicketExpiryDate.setText(
                    String.format(
                            getString(com.lorvara.assets.R.string.text_expiry_at),
                            DateUtils.formatDateCustom(user.getFwdRideCreditExpiryAt(), "yyyy-MM-dd")
                    )
            );
            binding.bikeTicketExpiryTime.setText(
                    DateUtils.formatDateCustom(user.getFwdRideCreditExpiryAt(), "HH:mm:ss")
            );
        }else {
            binding.bikeTicketAmount.setText(String.valueOf(user.getRideCredit()));
            // A null expiry clears both expiry views so text from an earlier forwarded-credit
            // render does not linger.
            if (user.getRideCreditExpiryAt() != null) {
                binding.bikeTicketExpiryDate.setText(
                        String.format(
                                getString(com.lorvara.assets.R.string.text_expiry_at),
                                DateUtils.formatDateCustom(user.getRideCreditExpiryAt(), "yyyy-MM-dd")
                        )
                );
                binding.bikeTicketExpiryTime.setText(
                        DateUtils.formatDateCustom(user.getRideCreditExpiryAt(), "HH:mm:ss")
                );
            }else {
                binding.bikeTicketExpiryDate.setText("");
                binding.bikeTicketExpiryTime.setText("");
            }
            binding.iconFwdBikeTicket.setVisibility(View.GONE);
        }

        // Same free-ride rules as in initActions, applied to fresh data so a pass that expired or
        // appeared since launch is reflected.
        if(user.getFreeRideExpiryDays() > 0) {
            binding.freeRidePassExpiryLabel.setText(getString(com.lorvara.assets.R.string.MyWalletRideCreditExpiryDate));
            binding.freeRidePassExpiryValue.setText(DateUtils.formatDateCustom(
                    user.getFreeRideExpiryAt(),
                    "yyyy-MM-dd HH:mm:ss"
            ));
            if(!LocaleHelper
                    .getPersistedLocale(this)
                    .equals("zh")
            ) {
                binding.freeRidePassExpiryLabel.setTextSize(10f);
                binding.freeRidePassExpiryValue.setTextSize(10f);
            } else {
                binding.freeRidePassExpiryLabel.setTextSize(11f);
                binding.freeRidePassExpiryValue.setTextSize(11f);
            }
            binding.freeRidePackageName.setText(user.getFreeRideType());
            binding.freeRidePass.setVisibility(View.VISIBLE);
        } else {
            binding.freeRidePass.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so coming back from card, coupon or ticket screens
        // refreshes balance and history.
        getPresenter().getUserInfo(getHeaderContent());
        getPresenter().getUserRideTicketList(getHeaderContent());
    }

    @Override
    public WalletPresenter createPresenter() {
        return new WalletPresenter(this);
    }


    @Override
    public void showProgressDialog(int mode) {
        // Maps each progress type to its message; unknown modes show nothing.
        switch (mode) {
            case ProgressDialogHelper.TYPE_PAYMENT_METHOD:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_PAYMENT_METHOD,
                        getString(com.lorvara.assets.R.string.text_on_get_card_list_loading));
                break;
            case ProgressDialogHelper.TYPE_DO_PAYMENT:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_DO_PAYMENT,
                        getString(com.lorvara.assets.R.string.CardGroupPaymentInProgress));
                break;
            case ProgressDialogHelper.TYPE_DO_REFUND:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_DO_REFUND,
                        getString(com.lorvara.assets.R.string.CardGroupRefundInProgress));
                break;
            default:
        }
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void onGetUserInfoSuccess(UserInfoBean data) {
        // Kept in sync before setUserWalletData, which also assigns the same user.
        currentUser = data.getUserData();
        setUserWalletData(data.getUserData());
    }

    @Override
    public void onGetUserInfoError() {
        showToast(getString(com.lorvara.bike.R.string.http_err_toast));
    }

    @Override
    public void onGetUserRideTicketSuccess(BikeBaseBean<JsonElement> data) {
        JsonElement ticketDetailData = data.getData();
        // The payload must be a JSON array; an empty array such as [] takes the message branch
        // instead of building a list adapter.
        if(!ticketDetailData.getAsJsonArray().isEmpty()) {
            RideCreditDetailListAdapter rideCreditDetailListAdapter = new RideCreditDetailListAdapter(this, ticketDetailData);
            // A list dialog is built from the ticket adapter; the null click listener means
            // tapping a row does nothing beyond the default list behaviour.
            ticketDetailDialog =
                    (new MaterialAlertDialogBuilder(this))
                            .setTitle(com.lorvara.assets.R.string.MyWalletRideCreditHistory)
                            .setAdapter(rideCreditDetailListAdapter, null)
                            .setPositiveButton(getString(com.lorvara.assets.R.string.AlertConfirm), (dialog, which)->{
                                dialog.dismiss();
                            })
                            .create();
        } else {
            ticketDetailDialog =
                    (new MaterialAlertDialogBuilder(this))
                            .setTitle(com.lorvara.assets.R.string.MyWalletRideCreditHistory)
                            .setMessage(com.lorvara.assets.R.string.MyWalletNoRideCredit)
                            .setPositiveButton(getString(com.lorvara.assets.R.string.AlertConfirm), (dialog, which)->{
                                dialog.dismiss();
                            })
                            .create();
        }
    }

    @Override
    public void onGetUserRideTicketError() {
        // A failed fetch shows the same no-ride-credit message as an empty list, so the history
        // button always has a usable dialog.
        ticketDetailDialog =
                (new MaterialAlertDialogBuilder(this))
                        .setTitle(com.lorvara.assets.R.string.MyWalletRideCreditHistory)
                        .setMessage(com.lorvara.assets.R.string.MyWalletNoRideCredit)
                        .setPositiveButton(getString(com.lorvara.assets.R.string.AlertConfirm), (dialog, which)->{
                            dialog.dismiss();
                        })
                        .create();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(com.lorvara.bike.R.menu.menu_wallet, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The description item opens the wallet detail screen; the home item is the toolbar up
        // arrow enabled in onCreate.
        if (id == com.lorvara.bike.R.id.action_description) {
            jumpTo(WalletDetailActivity.class);
            return true;
        } else if (id == android.R.id.home) {
            // Navigates to the declared parent rather than relying on the default finish
            // behaviour.
            LocoUtils.backToParentActivity(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGetDayPassSchemaEmpty() {

    }

    @Override
    public void onGetDayPassSchemaError() {

    }

    @Override
    public void onGetDayPassSchemaErrorWithMsg(String msg) {

    }


    @Override
    public void onGetDayPassSchemaSuccess(RechargeSchemaBean schemaData) {
    }

    @Override
    public void onGetCardListCompleted() {
        // Only the payment-method spinner is closed here; payment and refund spinners are closed
        // in onDoBuyOneDayPassCompleted.
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
    }

    @Override
    public void onGetCardListEmpty() {

    }

    @Override
    public void onGetCardListSuccess(StripeBean stripeData, List<String> defaultCreditCardId) {
    }

    @Override
    public void onGetCardListError() {
        // Error path closes the base dialog and shows the generic network toast.
        dismissBaseDialog();
        showToast(getString(com.lorvara.bike.R.string.http_err_toast));
    }

    @Override
    public void onCardSelected(StripeBean.DataBean.CardlistBean cardData) {
        // The payment spinner opens before the request starts; onDoBuyOneDayPassCompleted closes
        // it.
        showProgressDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        // Uses the selected package's name together with the chosen card; mSelectedPackage must
        // already be set.
        PaymentManager.getInstance().doBuyOneDayPass(this, mSelectedPackage.getPackageName(), cardData);
    }

    @Override
    public void onDoBuyOneDayPassCompleted() {
        // All three spinner types are dismissed regardless of which was opened, so no progress
        // dialog is left on screen.
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_REFUND);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
    }

    @Override
    public void onDoBuyOneDayPassSuccess(RechargePackageBean data) {
        // The display name falls back in steps: the selected package's display name, then the
        // "name" entry in the raw recharge_package JSON keyed by the returned package name, then
        // the raw package name if reading that entry throws. E.g. a package "p1" with JSON
        // {"p1":{"name":"Day Pass"}} displays "Day Pass".
        var rechargeDetail = data.getRechargeDetail();
        JSONObject packagesJson = ResourceUtils.getJsonObject(this, com.lorvara.bike.R.raw.recharge_package);
        // The success message is built from the selected package's paid amount, not from the
        // server response.
        String msg = String.format(getString(com.lorvara.assets.R.string.text_now_money), StringUtils.getPrice(mSelectedPackage.getPaidAmount(), 2));
        String packageName = mSelectedPackage.getDisplayName();
        // isNull is also true for a missing key, so unknown package names keep the display name.
        if (!packagesJson.isNull(rechargeDetail.getPackageName())) {
            try {
                JSONObject packageDetail = packagesJson.getJSONObject(rechargeDetail.getPackageName());
                if (!packageDetail.isNull("name")) {
                    packageName = packageDetail.getString("name");
                }
            } catch (Exception e) {
                e.printStackTrace();
                packageName = rechargeDetail.getPackageName();
            }
        }
        jumpToResultActivity(packageName, PaymentManager.getInstance().getPaymentMethod(),  msg);
        // Finishing means back from the result screen does not return to this wallet.
        finish();
    }

    @Override
    public void onDoBuyOneDayPassError() {
        // Closes the base dialog before the generic error toast; the purchase can be retried by
        // selecting a card again.
        dismissBaseDialog();
        showToast(getString(com.lorvara.bike.R.string.http_err_toast));

    }
}
