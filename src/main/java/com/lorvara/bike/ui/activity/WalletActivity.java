/*
 * Shows the user's wallet balance and a list of wallet options, sends each tap to another screen,
 * and runs the day-pass purchase. On every resume the presenter fetches user info.
 * onGetUserInfoSuccess stores the user and rebuilds the list. onGetDayPassSchemaSuccess picks the
 * day-pass package and rebuilds the list if a user is already stored, so the day-pass row needs
 * both results. A day-pass purchase moves through PaymentManager callbacks: card list, then
 * onCardSelected, then a buy request, then a result screen and finish. isDeposited, set from user
 * info, decides whether recharge is allowed and which deposit screen opens.
 */
package com.lorvara.bike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.base.model.User;
import com.lorvara.bike.R;
import com.lorvara.bike.adapter.RichOptionsAdapter;
import com.lorvara.bike.bean.AllowedFeaturesBean;
import com.lorvara.bike.bean.RechargePackage;
import com.lorvara.bike.bean.RechargePackageBean;
import com.lorvara.bike.bean.RechargeSchemaBean;
import com.lorvara.bike.bean.StripeBean;
import com.lorvara.bike.bean.UserInfoBean;
import com.lorvara.bike.databinding.ActivityWalletBinding;
import com.lorvara.bike.iview.IWalletView;
import com.lorvara.bike.presenter.WalletPresenter;
import com.lorvara.fun.utils.DateTimeFormatUtils;
import com.lorvara.fun.utils.StringUtils;
import com.lorvara.payment.PaymentContract;
import com.lorvara.payment.PaymentManager;
import com.lorvara.bike.utils.AppUtils;
import com.lorvara.utils.FormatSpecifierUtils;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.ResourceUtils;
import com.lorvara.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements IWalletView for presenter results, and PaymentContract's view and interactor
 * interfaces so PaymentManager can report card-list and day-pass purchase progress back here.
 */
public class WalletActivity extends BaseMvpActivity<IWalletView, WalletPresenter> implements IWalletView , PaymentContract.MainView,
        PaymentContract.GetCardListInteractor,
        PaymentContract.DoBuyOneDayPassInteractor{

    public static final String OPTION_RECHARGE = "recharge";
    public static final String OPTION_TRANSFER = "transfer";
    public static final String OPTION_CARD = "card";
    public static final String OPTION_DEPOSIT = "deposit";
    public static final String OPTION_COUPON = "coupon";
    public static final String OPTION_ONE_DAY_PASS = "one_day_pass";
    ActivityWalletBinding binding;
    /**
     * Stays false until the first user info arrives, so an early tap on recharge shows the
     * go-to-deposit dialog.
     */
    public boolean isDeposited = false;
    private User currentUser;
    private List<RechargePackage> rechargeSchema;
    /**
     * Read once in onCreate, so a change to the allowed features shows only when the activity is
     * created again.
     */
    private boolean allowTransferBalance = false;
    private RichOptionsAdapter adapter;
    /**
     * First package of the day-pass schema. It is null until the schema arrives, and while it is
     * null the day-pass row is left out of the list. onCardSelected and onDoBuyOneDayPassSuccess
     * read it.
     */
    RechargePackage mSelectedPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWalletBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        AllowedFeaturesBean latestAllowedFeatures = UserUtils.getLatestAllowedFeatures();
        // Missing feature data counts as no transfer, which hides the transfer row.
        allowTransferBalance = latestAllowedFeatures == null ? false : latestAllowedFeatures.isTransferBalance();

        binding.toolbarWallet.setTitle(getString(com.lorvara.assets.R.string.MoreViewMyWallet));
        setSupportActionBar(binding.toolbarWallet);
        ActionBar actionBar = getSupportActionBar();
        // setSupportActionBar was called just before, so the support action bar exists here; the
        // up arrow is handled in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Only the click listener is set here; the list itself is filled later, from the user-info
        // callback that onResume triggers.
        initActions();
    }

    /**
     * Builds the rows in this order: recharge, transfer if allowed, card, deposit unless the user
     * has a no-deposit package, coupon, and day pass if the feature is on and a package is known.
     * Clicks are matched by each row's string id, not by its position, so skipped rows do not
     * shift any handling.
     */
    private ArrayList<RichOptionsAdapter.RichOptions> getOptions(User user) {
        ArrayList<RichOptionsAdapter.RichOptions> options = new ArrayList<>();
        options.add(new RichOptionsAdapter.RichOptions(OPTION_RECHARGE, getString(com.lorvara.assets.R.string.MyWalletViewPaymentBalance), null, R.mipmap.ic_wallet_recharge));
        if (allowTransferBalance) {
            options.add(new RichOptionsAdapter.RichOptions(OPTION_TRANSFER, getString(com.lorvara.assets.R.string.BalanceTransfers), null, R.mipmap.ic_givemoney));
        }
        options.add(new RichOptionsAdapter.RichOptions(OPTION_CARD, getString(com.lorvara.assets.R.string.CardGroupMyCreditCard), null, R.mipmap.ic_wallet_my_card));
        if (!UserUtils.isNoDepositPackageUser()) {
            // A deposit state of "1" gives the deposit title with the paid-deposit subtitle; any
            // other value, including null, gives the membership title with the join-now subtitle.
            options.add(new RichOptionsAdapter.RichOptions(OPTION_DEPOSIT, "1".equals(user.getDepositState()) ? getString(com.lorvara.assets.R.string.DepositBtnTitle) : getString(com.lorvara.assets.R.string.MembershipBtnTitle), "1".equals(user.getDepositState()) ? getString(com.lorvara.assets.R.string.ProfileViewPaidDeposit) : getString(com.lorvara.assets.R.string.text_user_info_join_now), R.mipmap.ic_wallet_deposit));
        }
        options.add(new RichOptionsAdapter.RichOptions(OPTION_COUPON, getString(com.lorvara.assets.R.string.CouponBtnTitle), null, R.mipmap.ic_wallet_coupon));
        if (LocoUtils.getAllowedFeatures().isDayPassPackage() && mSelectedPackage != null) {
            boolean isOneDayPassValid = UserUtils.isOneDayPassValid();
            // A valid pass shows its expiry, taken from currentUser and formatted as a date-time,
            // with the white icon. Otherwise the row shows the package's paid amount and expiry
            // with the blue icon. currentUser is always set before this runs, because both callers
            // check or assign it first.
            final RichOptionsAdapter.RichOptions mRichOptions = new RichOptionsAdapter.RichOptions(OPTION_ONE_DAY_PASS, getString(com.lorvara.assets.R.string.DayPassTitle), isOneDayPassValid ? FormatSpecifierUtils.format(this, com.lorvara.assets.R.string.DayPassExpireAt, DateTimeFormatUtils.getInstance().getDateTimeString(currentUser.getDayPassExpiredAt())) : FormatSpecifierUtils.format(this, com.lorvara.assets.R.string.DayPassDescription, mSelectedPackage.getPaidAmount(), mSelectedPackage.getExpiry()), isOneDayPassValid ? R.drawable.ic_all_inclusive_white_24dp : R.drawable.ic_all_inclusive_44b0e2_24dp);
            mRichOptions.setLayoutId(R.layout.layout_wallet_one_day_pass);
            // Marks the row as selected only while the pass is valid, together with the separate
            // row layout set above.
            mRichOptions.setIsSelected(isOneDayPassValid);
            options.add(mRichOptions);
        }
        return options;
    }

    private void initOptionsWithData(User user) {
        // The adapter is created once; later refreshes replace its options in place, so the list
        // keeps the same adapter across resumes.
        if (this.adapter == null) {
            this.adapter = new RichOptionsAdapter(this, getOptions(user),
                    new RichOptionsAdapter.ViewIdMap(R.layout.layout_wallet_option_item, R.id.tv_wallet_option_title, R.id.tv_wallet_option_desc, R.id.iv_wallet_option_icon));
        } else {
            this.adapter.updateOptions(getOptions(user));
        }
        binding.lvWalletOptions.setAdapter(adapter);
    }

    private void initActions() {
        binding.lvWalletOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is read back from the adapter, and its string id picks the
                // action.
                RichOptionsAdapter.RichOptions richOptions = (RichOptionsAdapter.RichOptions) parent.getAdapter().getItem(position);
                switch (richOptions.id) {
                    case OPTION_RECHARGE:
                        // Users who have not paid a deposit, and are not no-deposit package users,
                        // are told to deposit before they can recharge.
                        if (!isDeposited) {
                            showGoToDepositDialog();
                        } else {
                            jumpTo(UserUtils.getRechargeActivityClass());
                        }
                        break;
                    case OPTION_TRANSFER:
                        jumpTo(GiveMoneyActivity.class);
                        break;
                    case OPTION_CARD:
                        jumpTo(MyCardActivity.class);
                        break;
                    case OPTION_COUPON:
                        Intent couponIntent = new Intent(WalletActivity.this, CouponListActivity.class);
                        couponIntent.putExtra("tool_bar_title", getString(com.lorvara.assets.R.string.MyCouponNavTitle));
                        // Appends the app language to the coupon list URL from the latest trade
                        // info as an "&lang=" parameter.
                        couponIntent.putExtra("web_url", UserUtils.getLatestTradeInfo().getCouponListUrl() + "&lang=" + AppUtils.getLocalLanguage());
                        startActivity(couponIntent);
                        break;
                    case OPTION_ONE_DAY_PASS:
                        // Does nothing when the user already has a valid pass.
                        showOneDayPassPaymentDialog();
                        break;
                    case OPTION_DEPOSIT:
                        showDepositDialog(isDeposited);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void setUserWalletData(User user) {
        // For example, a no-deposit package user counts as deposited whatever the deposit state;
        // any other user counts only when the state is "1".
        isDeposited = UserUtils.isNoDepositPackageUser() || "1".equals(user.getDepositState());
        // The balance is shown exactly as the user data returns it, with no formatting.
        binding.tvBalanceNumber.setText(user.getMoney());
        initOptionsWithData(user);
    }

    private void showDepositDialog(Boolean isUserDeposit) {
        // Deposited users open DepositActivity; everyone else opens the deposit screen class
        // chosen by UserUtils.
        if (isUserDeposit) {
            jumpTo(DepositActivity.class);
        } else {
            jumpTo(UserUtils.getDepositActivityClass());
        }
    }

    private void showOneDayPassPaymentDialog() {
        // The card-list loading dialog shown here is closed in onGetCardListCompleted, or by
        // dismissBaseDialog on card-list error.
        if (!UserUtils.isOneDayPassValid()) {
            showProgressDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
            PaymentManager.getInstance().showPaymentDialog(this);
        }
    }

    private void showGoToDepositDialog() {
        // Only the positive button has a callback; it closes the dialog and opens the deposit
        // screen.
        new MaterialDialog.Builder(this)
                .title(com.lorvara.assets.R.string.AlertHint)
                .content(getString(com.lorvara.assets.R.string.MyWalletViewPayAlertDesc))
                .positiveText(getString(com.lorvara.assets.R.string.AlertToDeposit))
                .negativeText(getString(com.lorvara.assets.R.string.AlertCancel))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        jumpTo(UserUtils.getDepositActivityClass());
                    }
                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the balance and rows after returning from recharge,
        // deposit or purchase screens.
        getPresenter().getUserInfo(getHeaderContent());
    }

    @Override
    public WalletPresenter createPresenter() {
        return new WalletPresenter(this);
    }

    @Override
    public void onGetDayPassSchemaEmpty() {

    }

    @Override
    public void onGetDayPassSchemaSuccess(RechargeSchemaBean rechargeSchemaBean) {
        // Takes the first package as the one to sell, so the list needs at least one entry.
        rechargeSchema = rechargeSchemaBean.getData().getRechargePackage();
        mSelectedPackage = rechargeSchema.get(0);
        // If user info has not arrived yet, onGetUserInfoSuccess will build the list later, and
        // the day-pass row will be included then.
        if (currentUser != null) {
            setUserWalletData(currentUser);
        }
    }

    @Override
    public void onGetDayPassSchemaError() {

    }

    @Override
    public void onGetDayPassSchemaErrorWithMsg(String msg) {

    }

    @Override
    public void onGetUserRideTicketSuccess(BikeBaseBean<JsonElement> rideTicket) {

    }

    @Override
    public void onGetUserRideTicketError() {

    }

    @Override
    public void onGetUserInfoSuccess(UserInfoBean userInfo) {
        // Stored before the list is built, because getOptions reads currentUser for the pass
        // expiry.
        currentUser = userInfo.getUserData();
        setUserWalletData(userInfo.getUserData());
    }

    @Override
    public void onGetUserInfoError() {
        showToast(getString(com.lorvara.assets.R.string.text_error_unknown_reason));
    }

    // Dialog ids: 21 card list loading, 22 payment, 23 refund
    @Override
    public void showProgressDialog(int mode) {
        // Each known type shows a progress dialog under that same type with its own message; any
        // other mode is ignored.
        switch (mode) {
            case ProgressDialogHelper.TYPE_PAYMENT_METHOD:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_PAYMENT_METHOD, getString(com.lorvara.assets.R.string.text_on_get_card_list_loading));
                break;
            case ProgressDialogHelper.TYPE_DO_PAYMENT:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_DO_PAYMENT, getString(com.lorvara.assets.R.string.CardGroupPaymentInProgress));
                break;
            case ProgressDialogHelper.TYPE_DO_REFUND:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_DO_REFUND, getString(com.lorvara.assets.R.string.CardGroupRefundInProgress));
                break;
            default:
                break;
        }
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wallet, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up goes to the parent activity; the description menu item opens WalletDetailActivity.
        if (id == android.R.id.home) {
            LocoUtils.backToParentActivity(this);
            return true;
        } else if (id == R.id.action_description) {
            jumpTo(WalletDetailActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGetCardListCompleted() {
        // Closes the card-list loading dialog that showOneDayPassPaymentDialog opened.
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
    }

    @Override
    public void onGetCardListEmpty() {

    }

    @Override
    public void onGetCardListSuccess(StripeBean card, List<String> channels) {

    }

    @Override
    public void onGetCardListError() {
        dismissBaseDialog();
        showToast(getString(com.lorvara.assets.R.string.text_error_unknown_reason));
    }

    @Override
    public void onCardSelected(StripeBean.DataBean.CardlistBean selectCard) {
        // mSelectedPackage is non-null here because the day-pass row, the only way into this flow,
        // is added only when a package is set.
        showProgressDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        PaymentManager.getInstance().doBuyOneDayPass(this, mSelectedPackage.getPackageName(), selectCard);
    }

    @Override
    public void onDoBuyOneDayPassCompleted() {
        // All three progress types are dismissed, since whichever one is open when the purchase
        // ends must be closed.
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_REFUND);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
    }

    @Override
    public void onDoBuyOneDayPassSuccess(RechargePackageBean rechargePackageBean) {
        RechargePackageBean.RechargeDetail payResult = rechargePackageBean.getRechargeDetail();
        // Display name: if recharge_package has an entry for the paid package that holds "name",
        // that name is used. If there is no entry, the selected package's display name is used. If
        // reading the entry throws, the raw package name is used.
        final JSONObject packageConfig = ResourceUtils.getJsonObject(this, R.raw.recharge_package);
        // The amount shown comes from the selected package's paid amount, not from the payment
        // result.
        String amountDisplay = String.format(getString(com.lorvara.assets.R.string.text_now_money), StringUtils.getPrice(mSelectedPackage.getPaidAmount(), 2));
        String displayText = mSelectedPackage.getDisplayName();
        if (!packageConfig.isNull(payResult.getPackageName())) {
            try {
                final JSONObject packageJson = packageConfig.getJSONObject(payResult.getPackageName());

                if (!packageJson.isNull("name")) {
                    displayText = packageJson.getString("name");
                }

            } catch (Exception e) {
                e.printStackTrace();
                displayText = payResult.getPackageName();
            }
        }
        jumpToResultActivity(displayText, PaymentManager.getInstance().getPaymentMethod(), amountDisplay);

        // Finishing removes the wallet from the back stack, so leaving the result screen does not
        // return here.
        finish();
    }

    @Override
    public void onDoBuyOneDayPassError() {
        // Same handling as a card-list error: close the dialog and show a generic error toast.
        dismissBaseDialog();
        showToast(getString(com.lorvara.assets.R.string.text_error_unknown_reason));
    }
}
