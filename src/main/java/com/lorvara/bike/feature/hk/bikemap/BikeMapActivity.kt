/*
 * Opens the bike map only for eligible users: it reads the login flag and stored user from shared
 * preferences and asks the entry gate, and ineligible users see the activity finish at once. On
 * first creation it places one of two fragments into the container, chosen by the shared ride flow
 * flag.
 */
package com.lorvara.bike.feature.hk.bikemap

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.core.utils.constants.HkBikeMapRevampEntryGate
import com.lorvara.bike.core.utils.constants.SharedFeatureFlags
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.MapFragment
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * Standalone Activity that hosts the BikeMap flow.
 *
 * Rechecks the entry gate, then places BikeMapTabFragment or MapFragment
 * (depending on the shared ride flow flag) into fragment_container.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class BikeMapActivity : Hilt_BikeMapActivity() {

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, BikeMapActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ── Entry-gate recheck ───────────────────────────────────────────────
        val ctx = this
        // Login counts only when the stored int equals 1; a missing key falls back to 0, so not
        // logged in.
        val isUserLogin = SharedPrefsUtils.getInt(ctx, "com.lorvara.sharePrefs.userIsLogin", 0) == 1
        val user = SharedPrefsUtils.getObject(ctx, "com.lorvara.sharePrefs.user", User::class.java)
        // A null stored user or a null tester field both count as not a tester.
        val isTester = user?.isTester_2 == true
        val flagOn = false

        if (!HkBikeMapRevampEntryGate.isEligible(isUserLogin, isTester)) {
            Timber.w("BikeMapActivity: gate check failed (isLoggedIn=%b, isTester=%b, flag=%b), finishing",
                isUserLogin, isTester, flagOn)
            // The return is needed because finish() does not stop onCreate, so layout and fragment
            // setup would otherwise still run.
            finish()
            return
        }

        // Draw edge-to-edge; content handles its own insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContentView(R.layout.activity_hk_bike_map)

        // Skipped on recreation so the fragment manager's restored fragment is not replaced by a
        // new one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    if (SharedFeatureFlags.useSharedRideFlowHk(ctx)) BikeMapTabFragment.newInstance()
                    else MapFragment.newInstance(),
                )
                .commit()
        }
    }
}
