package com.lorvara.bike.navigation

/**
 * Prepares and commits the HK checkout route selection dialog.
 *
 * A failing eligibility check hides the dialog instead of propagating the failure.
 */
class HkCheckoutRouteDialogCoordinator(
    private val isEligible: () -> Boolean,
    private val readCurrentMode: () -> HkCheckoutRouteMode,
    private val writeMode: (HkCheckoutRouteMode) -> Boolean
) {
    /**
     * Loads the route-selection state when the current user is an eligible tester.
     *
     * @return state for the dialog, or null when no dialog should be shown
     */
    fun prepare(): HkCheckoutRouteDialogModel? {
        val eligible = try {
            isEligible()
        } catch (exception: Exception) {
            false
        }
        if (!eligible) return null
        // readCurrentMode is not guarded, so an exception there reaches the caller.
        return HkCheckoutRouteDialogModel(
            currentMode = readCurrentMode()
        )
    }

    /**
     * Commits the selected route and maps the result to user-visible status.
     *
     * @param selected flavor confirmed by the tester
     * @return success only when the preference write committed; otherwise failure
     */
    fun confirm(selected: HkCheckoutRouteMode): HkCheckoutRouteChangeOutcome {
        // Exceptions from writeMode propagate, and only a false return maps to FAILURE.
        val committed = writeMode(selected)
        return if (committed) HkCheckoutRouteChangeOutcome.SUCCESS else HkCheckoutRouteChangeOutcome.FAILURE
    }
}
