/*
 * Builds the tester pilot dialog in code. A coordinator wired to the eligibility check and the
 * controller's mode read and write decides whether the dialog opens and applies the choice. show
 * asks the coordinator for a model, then lays out a status line and a two-option radio group. On
 * Apply it maps the checked button back to a mode, hands it to the coordinator, logs the outcome
 * and shows a toast when the outcome is FAILURE.
 */
package com.lorvara.bike.navigation

import android.app.Activity
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.FormatSpecifierUtils
import com.lorvara.core.navigation.HkCheckoutRouteSettingsLauncher
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * [HkCheckoutRouteSettingsLauncher] implementation that builds and shows the pilot
 * checkout-route dialog.
 */
@Singleton
class HkCheckoutRouteSettingsLauncherImpl @Inject constructor(
    private val eligibility: HkCheckoutTesterEligibility,
    private val controller: HkCheckoutRouteController
) : HkCheckoutRouteSettingsLauncher {

    /**
     * Method references are bound here, so eligibility and mode are read only when the coordinator
     * invokes them, not when this singleton is created.
     */
    private val coordinator = HkCheckoutRouteDialogCoordinator(
        isEligible = eligibility::isEligible,
        readCurrentMode = controller::currentMode,
        writeMode = controller::setMode
    )

    /**
     * Any exception from the eligibility check counts as not eligible.
     */
    override fun isEligible(): Boolean = try {
        eligibility.isEligible()
    } catch (e: Exception) {
        false
    }

    override fun show(activity: Activity) {
        // A null model means no dialog is shown.
        val model = coordinator.prepare() ?: return

        val labelLegacy = activity.getString(R.string.hkCheckoutRouteModeLegacy)
        val labelNew2026 = activity.getString(R.string.hkCheckoutRouteModeNew2026)
        // Any mode other than NEW_2026 shows the legacy label.
        val currentLabel = if (model.currentMode == HkCheckoutRouteMode.NEW_2026) {
            labelNew2026
        } else {
            labelLegacy
        }

        // If the formatter returns null, the bare mode label is shown instead.
        val currentLine = FormatSpecifierUtils.format(
            activity,
            R.string.hkCheckoutRoutePilotMessage,
            currentLabel
        ) ?: currentLabel

        // 20dp in pixels, truncated; at density 2.0 this is 40px of padding on the left, top and
        // right, with none at the bottom.
        val dp = (20 * activity.resources.displayMetrics.density).toInt()
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp, dp, dp, 0)
        }

        content.addView(
            TextView(activity).apply { text = currentLine },
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )

        val radioGroup = RadioGroup(activity).apply {
            addView(RadioButton(activity).apply {
                // Fixed ids let the Apply handler map the checked button back to a mode, so the
                // two ids must stay distinct.
                id = ID_LEGACY
                text = labelLegacy
            })
            addView(RadioButton(activity).apply {
                id = ID_NEW_2026
                text = labelNew2026
            })
        }
        radioGroup.check(
            if (model.preselected == HkCheckoutRouteMode.NEW_2026) {
                ID_NEW_2026
            } else {
                ID_LEGACY
            }
        )
        content.addView(radioGroup)

        AlertDialog.Builder(activity)
            .setTitle(R.string.hkCheckoutRoutePilotTitle)
            .setView(content)
            .setNegativeButton(2132017216, null)
            .setPositiveButton(R.string.hkCheckoutRoutePilotApply) { _, _ ->
                val selected = when (radioGroup.checkedRadioButtonId) {
                    // Any other id, including -1 when nothing is checked, resolves to LEGACY.
                    ID_NEW_2026 -> HkCheckoutRouteMode.NEW_2026
                    else -> HkCheckoutRouteMode.LEGACY
                }
                val outcome = coordinator.confirm(selected)
                Timber.i("HK checkout route setMode(%s) -> %s", selected, outcome)
                if (outcome == HkCheckoutRouteChangeOutcome.FAILURE) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.hkCheckoutRouteChangeFailed),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            .show()
    }

    private companion object {
        const val ID_LEGACY = 1
        const val ID_NEW_2026 = 2
    }
}
