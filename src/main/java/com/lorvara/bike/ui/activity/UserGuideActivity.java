/*
 * Shows the user guide layout, with its toolbar titled from a string resource and installed as the
 * action bar.
 */
package com.lorvara.bike.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvara.bike.databinding.ActivityUserGuideBinding;

public class UserGuideActivity extends AppCompatActivity {
    ActivityUserGuideBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbarUserGuide.setTitle(getString(com.lorvara.assets.R.string.MoreViewMenu));
        setSupportActionBar(binding.toolbarUserGuide);
        // The toolbar's navigation icon closes this screen and returns to whatever is beneath it
        // in the back stack.
        binding.toolbarUserGuide.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
