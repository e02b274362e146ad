/*
 * Plan selection built on the MVP base: onCreate asks SchemePresenter for the plans, and the
 * presenter answers through the ISchemeView callbacks below. A success installs a fresh adapter
 * whose row click stores the package in selectedPackage and enables Next. Next sends that package
 * as JSON to the checkout screen. Next starts disabled, so it cannot be pressed before a row has
 * set selectedPackage.
 */
package com.lorvara.bike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorvara.bike.R;
import com.lorvara.bike.adapter.RechargePackageListAdapter;
import com.lorvara.bike.bean.RechargePackage;
import com.lorvara.bike.bean.RechargeSchemaBean;
import com.lorvara.bike.iview.ISchemeView;
import com.lorvara.bike.presenter.SchemePresenter;
import com.lorvara.payment.ui.CheckoutSchemeActivity2026;

import butterknife.ButterKnife;

/**
 * Plan list: loads the recharge plans, lets the rider pick one and opens its checkout.
 */
public class SchemeActivity extends BaseMvpActivity<ISchemeView, SchemePresenter> implements ISchemeView {

    Toolbar mToolbar;
    RecyclerView mRechargePackageRecyclerView;
    ConstraintLayout couponTimerContainer;
    TextView couponTimer;
    TextView couponTimerText;
    TextView couponTimerEndText;
    Button mButtonNext;
    LinearLayout mSelectedPackageContainer;
    TextView tvSelectedPackageName;
    TextView tvSelectedPackageDetailLink;

    /**
     * Null until the first row click, and read only by the Next button.
     */
    private RechargePackage selectedPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme);
        ButterKnife.bind(this);
        initToolBarWithBackAction(mToolbar, getString(com.lorvara.assets.R.string.RechargePackagesNavTitle));
        mRechargePackageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The coupon timer stays hidden; nothing in this screen shows it.
        couponTimerContainer.setVisibility(View.GONE);
        mButtonNext.setEnabled(false);
        mButtonNext.setOnClickListener(v -> {
            Intent intent = new Intent(this, CheckoutSchemeActivity2026.class);
            // The package travels as a Gson JSON string under EXTRA_CHECKOUT_SCHEME.
            intent.putExtra(CheckoutSchemeActivity2026.EXTRA_CHECKOUT_SCHEME, new Gson().toJson(selectedPackage));
            startActivity(intent);
        });
        // Runs once per onCreate, so a recreated activity asks for the plans again.
        getPresenter().getSchema(getHeaderContent());
    }

    @Override
    public SchemePresenter createPresenter() {
        return new SchemePresenter(this);
    }

    @Override
    public void onGetRechargeSchemaSuccess(RechargeSchemaBean result) {
        // Each success replaces the adapter with one built on the new package list.
        mRechargePackageRecyclerView.setAdapter(new RechargePackageListAdapter(this, result.getData().getRechargePackage(),
                new RechargePackageListAdapter.onClickListener() {
                    @Override
                    public void onClick(View v, RechargePackage rechargePackage) {
                        selectedPackage = rechargePackage;
                        tvSelectedPackageName.setText(rechargePackage.getDisplayName());
                        // Enabling here is what makes Next usable; a later click on another row
                        // just replaces the selection.
                        mButtonNext.setEnabled(true);
                    }

                    @Override
                    public void onDetailButtonClick(View v, RechargePackage rechargePackage) {
                        jumpToWebView(rechargePackage.getDisplayName(), rechargePackage.getDetailLink(), false);
                    }
                }));
    }

    @Override
    public void onGetRechargeSchemaError() {
        showToast(getString(com.lorvara.assets.R.string.text_loading_failed));
    }

    @Override
    public void onGetRechargeSchemaErrorWithMsg(String msg) {
        // Shows the presenter's message as given, whereas the plain error shows a fixed
        // loading-failed text.
        showToast(msg);
    }

    @Override
    public void onGetRechargeSchemaEmpty() {
        // An empty result only removes the list; the selection and the Next button keep their
        // state.
        mRechargePackageRecyclerView.setAdapter(null);
    }

    @Override
    public void showProgressDialog(int dialogId) {
        // dialogId is ignored: every progress request shows the one base loading dialog, and both
        // dismiss calls close it.
        showContentDialog(getString(com.lorvara.assets.R.string.text_loading));
    }

    @Override
    public void dismissProgressDialog(int dialogId) {
        dismissBaseDialog();
    }

    @Override
    public void dismissDialog() {
        dismissBaseDialog();
    }
}
