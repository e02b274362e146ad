/*
 * Lets the user type a bike number by hand instead of scanning, with a torch toggle and a switch
 * back to the scanner. A non-empty number is returned to the caller as the activity result,
 * together with the admin-mode flag this screen was started with. The torch state is kept in
 * isLightOn, which is flipped before each turnOn or turnOff, and onDestroy turns the torch off if
 * it is still on.
 */
package com.lorvara.bike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lorvara.assets.R;
import com.lorvara.bike.databinding.ActivityManualInputBinding;
import com.lorvara.bike.utils.FlashLightManager;

/**
 * 用户手动输入车牌号(车牌二维码下方)
 */
public class ManualInputActivity extends BaseActivity {

    ActivityManualInputBinding binding;
    private String inputNumber;
    private Boolean isLightOn = false;                    // 闪光灯状态，用于打开、关闭闪光灯
    private FlashLightManager flashLightManager;        // 闪光灯管理类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityManualInputBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initToolBarWithBackAction(binding.toolbarManualInput, getString(R.string.ScanPasswordViewNavTitleLabel));
        initActions();
    }

    public void initActions() {
        flashLightManager = new FlashLightManager(this);
        // init runs here, before any click can use the manager.
        flashLightManager.init();
        //开关手电筒
        binding.layoutManualInputBar.llManualInputFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first, so the branch and the label follow the new state.
                isLightOn = !isLightOn;
                if (isLightOn) {
                    flashLightManager.turnOn();  //开启闪光灯
                    binding.layoutManualInputBar.tvManualInputText.setText(getString(R.string.text_tv_flash_on));
                } else {
                    flashLightManager.turnOff(); //关闭闪光灯
                    binding.layoutManualInputBar.tvManualInputText.setText(getString(R.string.text_tv_flash_off));
                }
            }
        });

        //扫描二维码
        binding.layoutManualInputBar.llScanQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManualInputActivity.this, ScannerActivity.class);
                // The scanner replaces this screen. No result is set on this path, so the caller
                // receives a cancelled result.
                startActivity(intent);
                finish();
            }
        });

        //确认将手动的车辆编号传回开车界面
        binding.btnManualInputSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputNumber = binding.edtInputNumber.getText().toString();
                // Only an empty field is rejected; anything else, including spaces, is returned as
                // typed.
                if (inputNumber.length() != 0) {
                    sendBikeNumberAndJump();
                } else {
                    Toast.makeText(ManualInputActivity.this, getString(R.string.text_please_input_full_number), Toast.LENGTH_SHORT).show();       //弹出Toast提示
                }
            }
        });
    }


    /**
     * 将手动输入的车辆编号作为结果返回
     */
    public void sendBikeNumberAndJump() {
        //写入车辆code标识
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putString("com.lorvara.extra.manualInput", inputNumber);
        // The admin-mode flag from the starting intent, which defaults to false, is echoed back so
        // the caller knows which mode the number was entered in.
        boolean mode = getIntent().getBooleanExtra("com.lorvara.extra.scanAdminMode", false);
        bundle.putBoolean("com.lorvara.extra.scanAdminMode", mode);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns the torch off only if it was left on. flashLightManager is always set by
        // initActions, which onCreate calls.
        if (isLightOn) {
            flashLightManager.turnOff();
        }
    }
}
