/*
 * Lets the user refund their deposit, and holds code for exchanging it into recharge credit.
 * onCreate fills in the deposit amount and wires the refund button with the exchange option
 * switched off, so only the refund path is set up. Refund goes through the screen's
 * RefundPresenter; an exchange builds a fresh ExchangeDepositPresenter attached to this same
 * activity, which is why it implements both view interfaces. On success either way, the screen
 * closes and a result screen shows the amount with the money unit.
 */
package com.lorvara.bike.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvara.assets.R;
import com.lorvara.bike.bean.ExchangeDepositBean;
import com.lorvara.bike.bean.RefundBean;
import com.lorvara.bike.databinding.ActivityDepositBinding;
import com.lorvara.bike.databinding.ActivityDepositWithExchangeBinding;
import com.lorvara.bike.iview.IExchangeDepositView;
import com.lorvara.bike.iview.IRefundView;
import com.lorvara.bike.presenter.ExchangeDepositPresenter;
import com.lorvara.bike.presenter.RefundPresenter;
import com.lorvara.utils.FormatSpecifierUtils;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.UserUtils;

public class DepositActivity extends BaseMvpActivity<IRefundView, RefundPresenter>
        implements IRefundView, IExchangeDepositView {
    ActivityDepositBinding depositBinding;
    ActivityDepositWithExchangeBinding depositExchangeBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserUtils.getLatestAllowedFeatures();
        depositBinding = ActivityDepositBinding.inflate(getLayoutInflater());
        setContentView(depositBinding.getRoot());
        initToolBarWithBackAction(depositBinding.toolbarDeposit,
                getString(R.string.DepositBtnTitle));
        setDepositAccount(false);
        initActions(false);
    }

    /**
     * Shows the deposit account every time; the flag adds the exchange amount and its detail text.
     */
    private void setDepositAccount(boolean isExchangeDepositOpen) {
        String depositAccount = UserUtils.getLatestTradeInfo().getDepositAccount();
        depositBinding.tvDepositAccount.setText(depositAccount);
        if (isExchangeDepositOpen) {
            // The exchange amount is shown with two decimals, e.g. "12.5" becomes "12.50", while
            // the detail text gets the raw string; a null or non-numeric value makes parseFloat
            // throw.
            String exchangeDeposit = UserUtils.getLatestTradeInfo().getExchangeDepositToRechargeAmount();
            ((TextView) findViewById(com.lorvara.bike.R.id.tv_exchange_deposit_to_recharge_amount)).setText(String.format("%.2f", Float.parseFloat(exchangeDeposit)));
            ((TextView) findViewById(com.lorvara.bike.R.id.tv_exchange_deposit_detail)).setText(
                    FormatSpecifierUtils.format(this,
                            R.string.ExchangeDepositToExchangeDetail,
                            depositAccount,
                            exchangeDeposit)
            );
        }
    }

    /**
     * Wires the refund button always; the flag only decides whether the exchange button is wired
     * too.
     */
    private void initActions(boolean isExchangeDepositOpen) {
        depositBinding.btnRefundDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refund is offered only when the user's biking state is exactly "0"; any other
                // value, including null, shows a toast instead.
                if ("0".equals(UserUtils.getLatestUserInfo().getBikingState())) {
                    new MaterialDialog.Builder(view.getContext())
                            .title(getString(R.string.AlertHint))
                            .content(getString(R.string.text_dialog_title_return_deposit))
                            .positiveText(getString(R.string.AlertConfirm))
                            .negativeText(getString(R.string.AlertCancel))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    getPresenter().doRefund(getHeaderContent());
                                }
                            }).show();
                } else {
                    showToast(getString(R.string.MyWlletViewCantRefundDeposit));
                }
            }
        });
        // The exchange button is looked up by id and wired only when exchange is open; with false,
        // as onCreate passes, it is never touched.
        if (isExchangeDepositOpen) {
            (this.<Button>findViewById(com.lorvara.bike.R.id.btn_exchange_deposit))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new MaterialDialog.Builder(view.getContext())
                                    .title(getString(R.string.AlertHint))
                                    .content(getString(R.string.ExchangeDepositConfirm))
                                    .positiveText(getString(R.string.AlertConfirm))
                                    .negativeText(getString(R.string.AlertCancel))
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dialog.dismiss();
                                            // Each confirmation creates a new presenter for the
                                            // exchange request.
                                            createExchangeDepositPresenter().doExchange(getHeaderContent());
                                        }
                                    }).show();
                        }
                    });
        }
    }

    @Override
    public RefundPresenter createPresenter() {
        return new RefundPresenter(this);
    }

    /**
     * attachView connects the new presenter to this activity, so its results arrive through the
     * IExchangeDepositView callbacks below; the caller does not store it.
     */
    public ExchangeDepositPresenter createExchangeDepositPresenter() {
        ExchangeDepositPresenter exchangeDepositPresenter = new ExchangeDepositPresenter(this);
        exchangeDepositPresenter.attachView(this);
        return exchangeDepositPresenter;
    }

    @Override
    public void dismissDialog() {}

    @Override
    public void showProgressDialog(int requestCode) {
        // Each request code picks its own message; codes other than exchange and refund show
        // nothing.
        switch (requestCode) {
            case ProgressDialogHelper.TYPE_DEPOSIT_EXCHANGE_RECHARGE:
                ProgressDialogHelper.Companion
                        .showProgressMVPDialog(
                                this,
                                ProgressDialogHelper.TYPE_DEPOSIT_EXCHANGE_RECHARGE,
                                getString(R.string.depositExchanging)
                        );
                break;
            case ProgressDialogHelper.TYPE_DO_REFUND:
                ProgressDialogHelper.Companion
                        .showProgressMVPDialog(
                                this,
                                ProgressDialogHelper.TYPE_DO_REFUND,
                                getString(R.string.CardGroupRefundInProgress)
                        );
                break;
        }
    }

    @Override
    public void dissmissProgressDialog(int requestCode) {
        // Dismisses by the same code used to show, so the exchange and refund dialogs are tracked
        // separately.
        switch (requestCode) {
            case ProgressDialogHelper.TYPE_DEPOSIT_EXCHANGE_RECHARGE:
                ProgressDialogHelper.Companion
                        .dismissBaseDialog(ProgressDialogHelper.TYPE_DEPOSIT_EXCHANGE_RECHARGE);
                break;
            case ProgressDialogHelper.TYPE_DO_REFUND:
                ProgressDialogHelper.Companion
                        .dismissBaseDialog(ProgressDialogHelper.TYPE_DO_REFUND);
                break;
        }
    }

    @Override
    public void onRefundSuccess(RefundBean refundBean) {
        // finish() only marks the screen to close once this callback returns, so the result screen
        // is still started from here.
        finish();
        // The third text is the refunded amount followed by the money unit string.
        jumpToResultActivity(getString(R.string.RefundDepositViewControllerMemberOfferTitle),
                getString(R.string.CardGroupRefundReslut),
                refundBean.getRefund().getRefundMoney() + getString(R.string.text_money_unit));
    }

    /**
     * A failure without a message falls back to a fixed string resource.
     */
    @Override
    public void onRefundError() {
        showToast(getString(R.string.text_dialog_refund_error));
    }

    @Override
    public void onRefundErrorWithMsg(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onExchangeSuccess(ExchangeDepositBean exchangeDepositBean) {
        finish();
        // Same pattern as refund: the total from the exchange bill plus the money unit becomes the
        // result screen's third text.
        jumpToResultActivity(getString(R.string.RefundDepositViewControllerMemberOfferTitle),
                getString(R.string.text_request_exchange_deposit_success),
                exchangeDepositBean.getExchangeData().getBill().getTotalMoney() + getString(R.string.text_money_unit));
    }

    @Override
    public void onExchangeError() {
        showToast(getString(R.string.depositExchangeFail));
    }

    @Override
    public void onExchangeErrorWithMsg(String errorMsg) {
        // errorMsg is used as a string resource name in package "com.lorvara.bike". An unknown name
        // gives identifier 0, and getString then throws Resources.NotFoundException.
        showToast(getString(getResources().getIdentifier(errorMsg, "string", "com.lorvara.bike")));
    }
}
