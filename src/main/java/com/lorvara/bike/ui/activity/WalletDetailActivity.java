/*
 * Shows the wallet details screen: a toolbar whose navigation button finishes the activity, and,
 * only when the recharge-packages feature is on, a payment-details title, a hint line and
 * RechargeDetailFragment. When the feature is off the inflated layout is left as it is.
 */
package com.lorvara.bike.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lorvara.bike.R;
import com.lorvara.bike.databinding.ActivityWalletDetailBinding;
import com.lorvara.bike.ui.fragment.RechargeDetailFragment;
import com.lorvara.utils.LocoUtils;

import java.util.ArrayList;
import java.util.List;

public class WalletDetailActivity extends BaseActivity {

    private final List<String> titlesLayoutList = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    ActivityWalletDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWalletDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initToolBarWithBackAction(binding.toolbarWalletDetail);
        initViews();
    }

    private void initToolBarWithBackAction(Toolbar toolbar) {
        toolbar.setTitle(getString(com.lorvara.assets.R.string.MyWalletDetails));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initViews() {
        if (LocoUtils.getAllowedFeatures().isRechargePackages2022()) {
            binding.titleLayout.setText(getString(com.lorvara.assets.R.string.PaymentDetails));
            // The two hints are joined with a full-width comma character.
            String text = getString(com.lorvara.assets.R.string.MyWalletDetailHint1) + "，" +
                    getString(com.lorvara.assets.R.string.MyWalletDetailHint2);
            binding.subtitleLayout.setText(text);

            // After recreation the fragment manager restores the fragment already in the
            // container, so this check keeps a second copy from being added.
            if (getSupportFragmentManager().findFragmentById(R.id.wallet_detail_fragment) == null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .setReorderingAllowed(true)
                        .add(R.id.wallet_detail_fragment,
                                RechargeDetailFragment.class,
                                null)
                        .commit();
            }
        }
    }
}
