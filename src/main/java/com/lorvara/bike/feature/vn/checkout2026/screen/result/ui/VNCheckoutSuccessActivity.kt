/*
 * Shows the checkout result screen and sends every exit through one helper that asks the injected
 * navigator for the home destination and then finishes this activity. Hilt fills the navigator
 * during super.onCreate, so the click and back handlers wired later in onCreate can use it.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.result.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.vn.checkout2026.databinding.ActivityVnCheckoutSuccessBinding
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Checkout success screen. Both the home button and back return to home with a cleared stack.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class VNCheckoutSuccessActivity : Hilt_VNCheckoutSuccessActivity() {

    /**
     * Filled by Hilt during super.onCreate, so it must not be read before that call.
     */
    @Inject
    lateinit var appNavigator: AppNavigator

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityVnCheckoutSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVnCheckoutSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.root)

        binding.btnVnCheckoutSuccessBackHome.setOnClickListener {
            navigateHomeAndClearStack()
        }

        // Tied to this activity's lifecycle, the callback replaces the default back action, so
        // back no longer just pops this screen.
        onBackPressedDispatcher.addCallback(this) {
            navigateHomeAndClearStack()
        }
    }

    /**
     * Opens home with a cleared back stack, then finishes this screen.
     */
    private fun navigateHomeAndClearStack() {
        appNavigator.navigate(
            this,
            Destination.VNHome(true),
        )
        // Runs after navigate so this screen does not stay open behind home.
        finish()
    }

    companion object {
        /**
         * Carries no extras, because the screen reads no input.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, VNCheckoutSuccessActivity::class.java)
    }
}
