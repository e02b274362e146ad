/*
 * Screen that fetches the user's outstanding charge packages through PendingChargeSchemaPresenter,
 * lets the user pick one enabled package, and sends it on to CheckoutSchemeActivity. onCreate
 * wires the Next button and starts the fetch. The presenter then calls one of the
 * onGetPendingChargeSchema callbacks, each of which installs a new list adapter or closes the
 * screen. The chosen package is kept in mSelectedPackage, which is shared by the row click
 * handler, the detail link and the Next button. Before checkout, createAdjustedPackage makes a
 * copy with non-negative amounts, and that copy goes to the next screen as Gson JSON.
 */
package com.lorvara.bike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.lorvara.assets.R;
import com.lorvara.base.iview.IPendingChargeSchemaView;
import com.lorvara.base.presenter.PendingChargeSchemaPresenter;
import com.lorvara.bike.adapter.PendingChargeSchemaListAdapter;
import com.lorvara.bike.bean.PendingChargePackage;
import com.lorvara.bike.bean.PendingChargeSchemaBean;
import com.lorvara.bike.databinding.ActivityPendingChargeSchemaBinding;
import com.lorvara.payment.ui.CheckoutSchemeActivity;
import com.lorvara.utils.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class PendingChargeSchemaActivity extends BaseMvpActivity<IPendingChargeSchemaView, PendingChargeSchemaPresenter> implements IPendingChargeSchemaView {

    ActivityPendingChargeSchemaBinding binding;
    PendingChargeSchemaListAdapter mPendingChargePackageListAdapter;
    /**
     * Replaced with a new list on every success or empty callback, and never null after either
     * one.
     */
    List<PendingChargePackage> mPendingChargePackageList;
    /**
     * Null until an enabled row is tapped. The Next button and the detail link both read it at
     * click time.
     */
    PendingChargePackage mSelectedPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPendingChargeSchemaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolBarWithBackAction(binding.toolbarPendingChargePackage, getString(R.string.pendingChargePayment));
        // Next starts inactive. Only an enabled row tap activates it, and the empty callback
        // deactivates it again.
        binding.buttonNext.setActivated(false);
        binding.buttonNext.setOnClickListener(v -> {
            // Activated is only a visual state, so clicks still arrive while Next looks inactive.
            // This null check decides between opening checkout and showing the pick-a-package
            // toast.
            if(mSelectedPackage != null){
                // Checkout receives a sign-adjusted copy serialized as a JSON string, not the
                // selected object itself.
                PendingChargePackage pcp = createAdjustedPackage(mSelectedPackage);
                String schemeJson = new Gson().toJson(pcp);
                Intent intent = new Intent(this, CheckoutSchemeActivity.class);
                intent.putExtra("com.lorvara.payment.extraCheckoutScheme", schemeJson);
                intent.putExtra("com.lorvara.payment.extraSourceType", "pending");
                startActivity(intent);
            }else{
                showToast(getString(R.string.PackageViewAlertMsg));
            }
        });
        // Stays hidden until a package is selected.
        binding.tvSelectedPackageDetailLink.setVisibility(View.GONE);
        // The result comes back later through the onGetPendingChargeSchema callbacks below.
        getPresenter().getPendingChargeSchema(getHeaderContent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showProgressDialog(int type) {
        // Only TYPE_TEXT_LOADING shows a dialog, using the due-payment text. Any other type is
        // ignored.
        switch (type) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_TEXT_LOADING, getString(R.string.getDuePayment));
                break;
        }
    }

    @Override
    public void dismissProgressDialog(int type) {
        // Mirrors showProgressDialog: only the text-loading dialog is dismissed, and other types
        // do nothing.
        switch (type) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                break;
        }
    }

    @Override
    public void dismissDialog() {

    }

    public void startCountdownTimer(String dueTime) {

    }

    @Override
    public PendingChargeSchemaPresenter createPresenter() {
        return new PendingChargeSchemaPresenter(this);
    }

    @Override
    public void onGetPendingChargeSchemaSuccess(PendingChargeSchemaBean mPendingChargeSchemaBean) {
        // A null bean, null data or null package list all fall back to an empty list, so the
        // adapter never receives null.
        if(mPendingChargeSchemaBean != null && mPendingChargeSchemaBean.getData() != null && mPendingChargeSchemaBean.getData().getPackages() != null){
            mPendingChargePackageList = mPendingChargeSchemaBean.getData().getPackages();
        }else{
            mPendingChargePackageList = new ArrayList<>();
        }
        // A new adapter is built on every success callback and replaces any earlier one, along
        // with the selection that adapter held.
        mPendingChargePackageListAdapter = new PendingChargeSchemaListAdapter(this, mPendingChargePackageList, new PendingChargeSchemaListAdapter.onClickListener() {
            @Override
            public void onClick(View view, PendingChargePackage mPendingChargePackage) {
                // Taps on disabled rows are ignored. An enabled tap stores the package, marks it
                // in the adapter by package name, and redraws all rows so the old and new
                // selection both refresh. It also shows the name and detail link and activates
                // Next.
                if(!mPendingChargePackage.isDisabled()){
                    mSelectedPackage = mPendingChargePackage;
                    mPendingChargePackageListAdapter.setSelectedPackage(mPendingChargePackage.getPackageName());
                    mPendingChargePackageListAdapter.notifyDataSetChanged();
                    binding.tvSelectedPackageName.setText(String.format(getString(R.string.text_tv_selected_package_name), mPendingChargePackage.getDisplayName()));
                    binding.tvSelectedPackageDetailLink.setVisibility(View.VISIBLE);
                    binding.buttonNext.setActivated(true);
                }
            }

            @Override
            public void onDetailButtonClick(View view, PendingChargePackage mPendingChargePackage) {
                // TextUtils.isEmpty covers both null and empty links, so rows without a link do
                // nothing.
                if(!TextUtils.isEmpty(mPendingChargePackage.getDetailLink())){
                    jumpToWebView(getString(R.string.package_detail), mPendingChargePackage.getDetailLink(), false);
                }
            }
        });
        // Hidden again on each refresh. The listener reads mSelectedPackage when clicked, not the
        // package that was selected when the listener was set.
        binding.tvSelectedPackageDetailLink.setVisibility(View.GONE);
        binding.tvSelectedPackageDetailLink.setOnClickListener(v -> {
            if(mSelectedPackage != null){
                if(!TextUtils.isEmpty(mSelectedPackage.getDetailLink())){
                    jumpToWebView(getString(R.string.package_detail), mSelectedPackage.getDetailLink(), false);
                }
            }
        });
        binding.pendingChargePackageList.setAdapter(mPendingChargePackageListAdapter);
        binding.pendingChargePackageList.setLayoutManager(new LinearLayoutManager(this));


    }

    @Override
    public void onGetPendingChargeSchemaEmpty() {
        mPendingChargePackageList = new ArrayList<>();
        // With no packages, an adapter with no-op click handlers is installed, and the selection
        // UI below is reset: the name is cleared, the detail link hidden and Next deactivated.
        mPendingChargePackageListAdapter = new PendingChargeSchemaListAdapter(this, mPendingChargePackageList, new PendingChargeSchemaListAdapter.onClickListener() {
            @Override
            public void onClick(View view, PendingChargePackage mPendingChargePackage) {
                
            }

            @Override
            public void onDetailButtonClick(View view, PendingChargePackage mPendingChargePackage) {

            }
        });
        binding.pendingChargePackageList.setAdapter(mPendingChargePackageListAdapter);
        binding.pendingChargePackageList.setLayoutManager(new LinearLayoutManager(this));
        binding.tvSelectedPackageDetailLink.setVisibility(View.GONE);
        binding.tvSelectedPackageName.setText("");
        binding.buttonNext.setActivated(false);
    }

    /**
     * Shows a generic error and closes the screen, so a failed fetch never leaves an empty list on
     * screen.
     */
    @Override
    public void onGetPendingChargeSchemaError() {
        showToast(getString(R.string.program_error));
        finish();
    }

    /**
     * Same handling as the plain error: the msg argument is not shown, only the generic text.
     */
    @Override
    public void onGetPendingChargeSchemaErrorWithMsg(String msg) {
        showToast(getString(R.string.program_error));
        finish();
    }

    /**
     * Builds a new package field by field instead of changing the selected one, so the list keeps
     * its original values. Example: a paid amount of -50 becomes 50 in the copy, while a stored 50
     * stays 50.
     */
    private PendingChargePackage createAdjustedPackage(PendingChargePackage pcp) {
        PendingChargePackage adjustedPackage = new PendingChargePackage();
        adjustedPackage.setPackageName(pcp.getPackageName());
        adjustedPackage.setDisplayName(pcp.getDisplayName());
        
        // 将所有金额字段转换为正数
        adjustedPackage.setPaidAmount(Math.abs(pcp.getPaidAmount()));
        adjustedPackage.setGiveAmount(Math.abs(pcp.getGiveAmount()));
        adjustedPackage.setRechargeAmount(Math.abs(pcp.getRechargeAmount()));
        adjustedPackage.setOriginalAmount(Math.abs(pcp.getOriginalAmount()));
        
        // The remaining fields, from these flags down to the payment method, are copied without
        // changes.
        adjustedPackage.setOrginalAmount(pcp.isOrginalAmount());
        adjustedPackage.setPayTo(pcp.getPayTo());
        adjustedPackage.setHasDeposit(pcp.hasDeposit());
        
        // 将积分也转换为正数
        adjustedPackage.setCredits(Math.abs(pcp.getCredits()));
        
        adjustedPackage.setFreeRide(pcp.isFreeRide());
        adjustedPackage.setRechargeExpiryDays(pcp.getRechargeExpiryDays());
        adjustedPackage.setRechargeExpiryDays(pcp.isRechargeExpiryDays());
        adjustedPackage.setDetailLink(pcp.getDetailLink());
        adjustedPackage.setFwd(pcp.isFwd());
        adjustedPackage.setDescription(pcp.getDescription());
        adjustedPackage.setBadgeLabel(pcp.getBadgeLabel());
        adjustedPackage.setDisabled(pcp.isDisabled());
        adjustedPackage.setPaymentMethod(pcp.getPaymentMethod());
        
        return adjustedPackage;
    }
}
