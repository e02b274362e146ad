/*
 * Shows the region-mismatch dialog once home is visible and the checker reports a mismatch due for
 * a prompt. onHomeVisible starts a coroutine in the activity's lifecycle scope and asks the
 * checker. It shows the dialog only if the activity is still resumed and home is still visible;
 * otherwise it calls onPromptNotShown. The dialogShowing flag lives in this singleton, so every
 * caller shares it, and it keeps a second dialog from opening. Both the switch button and
 * dismissal mark the mismatch handled.
 */
package com.lorvara.bike.region

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.DialogHelper2026
import com.lorvara.bike.feature.shared.login.region.SharedRegionMismatch
import com.lorvara.bike.feature.shared.login.region.SharedRegionMismatchChecker
import com.lorvara.bike.ui.activity.SharedRegionLanguageActivity
import com.lorvara.core.navigation.SharedRegionMismatchPrompter
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.launch

/**
 * Implementation of [SharedRegionMismatchPrompter] that shows the region-mismatch dialog.
 * Whether a prompt is due is decided by [SharedRegionMismatchChecker].
 */
@Singleton
class AppSharedRegionMismatchPrompter @Inject constructor(
    private val checker: SharedRegionMismatchChecker,
) : SharedRegionMismatchPrompter {

    /**
     * True from just before the dialog is built until it is dismissed or its builder returns null.
     */
    private var dialogShowing = false

    override fun onHomeVisible(activity: ComponentActivity, isHomeVisible: () -> Boolean) {
        // Skips even asking the checker while a dialog is up.
        if (dialogShowing) return
        activity.lifecycleScope.launch {
            // A null result means no prompt is due; the coroutine ends without calling
            // onPromptNotShown.
            val mismatch = checker.checkForPrompt() ?: return@launch
            // Rechecked after the checker returns, since the activity, home visibility or another
            // call's dialog may have changed meanwhile; showDialog is last, so it runs only when
            // every other condition holds.
            if (!dialogShowing &&
                !activity.isFinishing &&
                !activity.isDestroyed &&
                activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                isHomeVisible() &&
                showDialog(activity, mismatch)
            ) return@launch
            // Reached when a mismatch exists but any condition failed or the dialog could not be
            // built.
            checker.onPromptNotShown()
        }
    }

    /** @return `true` shown; `false` unshown due to builder failure. */
    private fun showDialog(activity: ComponentActivity, mismatch: SharedRegionMismatch): Boolean {
        val rideCountry = activity.getString(mismatch.location.nameResId)
        val appCountry = activity.getString(mismatch.appRegion.nameResId)

        // Set before building so an overlapping call sees it.
        dialogShowing = true
        val dialog = DialogHelper2026.newDialog(activity)
            .setTitleRes(R.string.regionMismatchTitle)
            .setMessage(activity.getString(R.string.regionMismatchContent, rideCountry, appCountry))
            .setPositiveButtonRes(R.string.rideVNSwitchRegionBtn) {
                // Marked handled before opening the language screen for the mismatched location.
                checker.markHandled(mismatch)
                val intent = SharedRegionLanguageActivity.createIntent(activity, mismatch.location)
                activity.startActivity(intent)
            }
            .setNegativeButtonRes(R.string.fuNo, null)
            .setCancelable(true)
            .setOnDismiss {
                // Dismissal also marks the mismatch handled and clears the flag so later calls may
                // prompt again.
                checker.markHandled(mismatch)
                dialogShowing = false
            }
            .show()
        // A null from show counts as failure: the flag is reset and the caller reports
        // onPromptNotShown.
        if (dialog == null) {
            dialogShowing = false
            return false
        }
        return true
    }
}
