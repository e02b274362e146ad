/*
 * Shows the balance top-up packages, lets the user pick an enabled one and passes it on to
 * checkout. onCreate wires the Next button and the detail link, then asks the presenter for the
 * package schema. The outcome arrives through the view callbacks below. The success callback turns
 * the packages JSON into a list for a fresh adapter; that JSON may be an array or an object whose
 * values are packages. It also starts a countdown that closes the screen if the response carries
 * an end time. The selected package is shared state: row clicks set it, and the Next button and
 * detail link read it.
 */
package com.lorvara.bike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lorvara.assets.R;
import com.lorvara.bike.adapter.RechargesSchemaV2ListAdapter;
import com.lorvara.bike.bean.RechargePackage;
import com.lorvara.bike.bean.RechargesSchemaV2Bean;
import com.lorvara.bike.databinding.ActivityRechargesSchemaV2Binding;
import com.lorvara.bike.iview.IRechargesSchemaV2View;
import com.lorvara.bike.presenter.RechargesSchemaV2Presenter;
import com.lorvara.payment.ui.CheckoutSchemeActivity;
import com.lorvara.utils.ProgressDialogHelper;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class RechargesSchemaV2Activity extends BaseMvpActivity<IRechargesSchemaV2View, RechargesSchemaV2Presenter> implements IRechargesSchemaV2View {

    ActivityRechargesSchemaV2Binding binding;
    /**
     * Rebuilt from nothing on every success or empty callback, and handed to the newly built
     * adapter each time.
     */
    List<RechargePackage> mRechargePackageList;
    RechargesSchemaV2ListAdapter mRechargePackageListAdapter;
    /**
     * Null until an enabled row is tapped. The success and empty callbacks do not reset it.
     */
    RechargePackage mSelectedPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRechargesSchemaV2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolBarWithBackAction(binding.toolbarRechargePackage, getString(R.string.TopUpBalanceTitle));
        // Starts inactive, and a row click activates it. Activation only changes the state the
        // button shows, so the click handler still checks mSelectedPackage itself.
        binding.buttonNext.setActivated(false);
        binding.buttonNext.setOnClickListener((v) -> {
            if (mSelectedPackage != null) {
                // The whole package goes to checkout as one Gson JSON string extra, together with
                // a source type tag that marks this top-up flow.
                String json = new Gson().toJson(mSelectedPackage);
                Intent intent = new Intent(RechargesSchemaV2Activity.this, CheckoutSchemeActivity.class);
                intent.putExtra("com.lorvara.payment.extraCheckoutScheme", json);
                intent.putExtra("com.lorvara.payment.extraSourceType", "recharge_v2");
                startActivity(intent);
            } else {
                showToast(getString(R.string.PackageViewAlertMsg));
            }
        });
        // 初始隱藏套餐詳情鏈接
        binding.tvSelectedPackageDetailLink.setVisibility(View.GONE);
        Timber.d("[RechargesV2] init: hide detail link in onCreate");
        // 套餐詳情鏈接點擊跳轉
        binding.tvSelectedPackageDetailLink.setOnClickListener(v -> {
            // The web view opens only when a package is selected and its link is non-empty. Any
            // other tap is just logged.
            if (mSelectedPackage != null && !TextUtils.isEmpty(mSelectedPackage.getDetailLink())) {
                Timber.d("[RechargesV2] click detail link: %s", mSelectedPackage.getDetailLink());
                jumpToWebView(getString(2132017227),
                        mSelectedPackage.getDetailLink(),
                        false);
            } else {
                Timber.d("[RechargesV2] click detail link ignored: no selected or empty link");
            }
        });
        ((RechargesSchemaV2Presenter) getPresenter()).getRechargesSchemaV2(getHeaderContent());
    }

    /**
     * Counts down once a second to endTime, read as UTC in the form yyyy-MM-dd HH:mm:ss, and
     * closes the screen at zero. The timer container is shown only when parsing succeeds. A parse
     * failure is logged and leaves the container as it was.
     */
    public void startCountdownTimer(String endTime) {
        Timber.d("end_time :%s",endTime);
        Timber.d("end_time :%s",endTime.getClass());
        // 定義時間格式和時區
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss z", Locale.ENGLISH);

        try {
            // 使用定義的格式來解析字串
            ZonedDateTime targetTime = ZonedDateTime.parse(endTime.trim() + " UTC", formatter); // 添加 UTC 時區

            // 獲取目標時間和當前時間的Duration
            Duration duration = Duration.between(ZonedDateTime.now(targetTime.getZone()), targetTime);

            binding.couponTimerContainer.setVisibility(View.VISIBLE);

            // 創建倒數計時
            CountDownTimer countDownTimer = new CountDownTimer(duration.toMillis(), 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // 從剩餘的毫秒數中提取小時、分鐘和秒數
                    Duration remainingDuration = Duration.ofMillis(millisUntilFinished);

                    // 格式化時間
                    String timeLeft = String.format("%02d:%02d:%02d",
                            remainingDuration.toHours(),
                            remainingDuration.toMinutes() % 60,
                            remainingDuration.getSeconds() % 60);

                    // 更新TextView的值
                    binding.couponTimer.setText(timeLeft);
                }

                @Override
                public void onFinish() {
                    //finish if the countdown timer is finished
                    finish();
                }
            };

            countDownTimer.start();
        } catch (DateTimeParseException e) {
            Timber.e("Error parsing end_time string: %s", e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showProgressDialog(int token) {
        // Only the text-loading token opens a dialog; any other token is ignored.
        switch (token) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.showProgressMVPDialog(
                        this, ProgressDialogHelper.TYPE_TEXT_LOADING, getString(2132019817));
                break;
        }
    }

    @Override
    public void dismissProgressDialog(int token) {
        // Mirrors showProgressDialog: only the text-loading dialog is dismissed.
        switch (token) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING: {
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                break;
            }
        }
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public RechargesSchemaV2Presenter createPresenter() {
        return new RechargesSchemaV2Presenter(this);
    }

    @Override
    public void onGetRechargesSchemaV2Success(RechargesSchemaV2Bean bean) {
        // 解析 packages，兼容數組和對象
        JsonElement pkgs = bean.getData().getPackages();
        mRechargePackageList = new ArrayList<>();

        if (pkgs != null) {
            Gson gson = new Gson();
            if (pkgs.isJsonArray()) {
                // JSON 數組格式：直接解析為列表
                List<RechargePackage> arr = gson.fromJson(
                        pkgs,
                        new TypeToken<List<RechargePackage>>(){}.getType()
                );
                // Guards the addAll against a null result from Gson.
                if (arr != null) {
                    mRechargePackageList.addAll(arr);
                }
                Timber.d("Parsed packages (array) size: %d", mRechargePackageList.size());
            } else if (pkgs.isJsonObject()) {
                // JSON 對象格式：遍歷所有鍵值對
                JsonObject packagesObj = pkgs.getAsJsonObject();

                // Debug 顯示總共有幾個套餐
                Timber.d("Total packages found: %d", packagesObj.keySet().size());

                // 遍歷所有套餐key
                for (String key : packagesObj.keySet()) {
                    JsonElement element = packagesObj.get(key);

                    // Each entry is parsed on its own, so a malformed package is logged and
                    // skipped while the rest still load. Packages keep the order of the object's
                    // keys, and the keys themselves are used only in log lines.
                    try {
                        RechargePackage pkg = gson.fromJson(element, RechargePackage.class);
                        mRechargePackageList.add(pkg);
                        Timber.d("Added package: %s - %s", key, pkg.getDisplayName());
                    } catch (Exception e) {
                        Timber.e("Error parsing package %s: %s", key, e.getMessage());
                    }
                }
            } else {
                // 其他類型，視為空列表
                Timber.w("Unsupported packages JSON type: %s", pkgs.getClass());
            }
        }

        // Debug 顯示最終解析的套餐數量
        Timber.d("Final package list size: %d", mRechargePackageList.size());

        // Clicks on disabled rows do nothing. An enabled row becomes the selection, gets
        // highlighted, has its name written into the summary text, shows the detail link and
        // activates Next.
        mRechargePackageListAdapter = new RechargesSchemaV2ListAdapter(this, mRechargePackageList, new RechargesSchemaV2ListAdapter.onClickListener() {
            @Override
            public void onClick(View view, RechargePackage pkg) {
                if (!pkg.isDisabled()) {
                    mSelectedPackage = pkg;
                    // The adapter is told which row is selected by package name, not by object.
                    // notifyDataSetChanged then redraws every row so the highlight moves.
                    mRechargePackageListAdapter.setSelectedPackage(mSelectedPackage.getPackageName());
                    mRechargePackageListAdapter.notifyDataSetChanged();
                    binding.tvSelectedPackageName.setText(
                            String.format(
                                    getString(R.string.text_tv_selected_package_name),
                                    mSelectedPackage.getDisplayName()
                            )
                    );
                    // 只在選中套餐時顯示詳情鏈接
                    binding.tvSelectedPackageDetailLink.setVisibility(View.VISIBLE);
                    Timber.d("[RechargesV2] onClick: show detail link");
                    binding.buttonNext.setActivated(true);
                }
            }

            @Override
            public void onDetailButtonClick(View view, RechargePackage pkg) {
            }
        });

        binding.rechargePackageList.setAdapter(mRechargePackageListAdapter);
        binding.rechargePackageList.setLayoutManager(new LinearLayoutManager(this));
        // 重置詳情顯示
        binding.tvSelectedPackageDetailLink.setVisibility(View.GONE);
        Timber.d("[RechargesV2] onGetRechargesSchemaV2Success: hide detail link");
        // 處理 end_time 倒數計時
        String endTime = bean.getEndTime();
        // A countdown starts only when the response has a non-empty end time. Without one the
        // timer container keeps its layout visibility.
        if (endTime != null && !endTime.isEmpty()) {
            try {
                startCountdownTimer(endTime);
            } catch (NumberFormatException e) {
                // 無法解析就忽略
            }
        }
    }

    @Override
    public void onGetRechargesSchemaV2Empty() {
        // An empty list and an adapter that ignores clicks replace whatever was shown, so a load
        // that finds no packages clears the list.
        mRechargePackageList = new ArrayList<>(); // 強制空串列

        mRechargePackageListAdapter = new RechargesSchemaV2ListAdapter(this, mRechargePackageList, new RechargesSchemaV2ListAdapter.onClickListener() {
            @Override
            public void onClick(View view, RechargePackage pkg) {
                // 空列表不處理點擊
            }

            @Override
            public void onDetailButtonClick(View view, RechargePackage pkg) {
                // 空列表不處理詳情
            }
        });

        binding.rechargePackageList.setAdapter(mRechargePackageListAdapter);
        binding.rechargePackageList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onGetRechargesSchemaV2Error() {
        // Both error callbacks show the same message and then close the screen.
        showToast(getString(2132019784));
        finish();
    }

    @Override
    public void onGetRechargesSchemaV2ErrorWithMsg(String message) {
        // The message argument is not shown; the toast uses the same fixed string as the error
        // callback above.
        showToast(getString(2132019784));
        finish();
    }

}
