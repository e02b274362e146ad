/*
 * Turns a SharedRentalPanelState snapshot into dialogs, progress dialogs and toasts for a shared
 * bike or power-bank rental panel. It sends each button press back as one SharedRideEvent.User
 * through dispatch. render is the single entry point: it updates the region reminder and
 * questionnaire first, then the progress dialog, then the main dialog. Each step compares the
 * wanted kind with the one it last recorded, so repeated calls with an unchanged state leave the
 * screen alone. All delayed work (the reminder countdown, Bluetooth polling and the
 * lock-still-open timeout) runs on one main-looper Handler, and clear cancels it together with
 * every dialog held in a field. Text comes from string resources, which region text keys can
 * replace by naming a resource that stringKey resolves.
 */
package com.lorvara.bike.feature.shared.rentalpanel

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.lorvara.assets.R as AssetsR
import com.lorvara.bike.core.model.ridesession.OperationKind
import com.lorvara.bike.core.model.ridesession.PbStartChargeFailure
import com.lorvara.bike.core.model.ridesession.PresentationToken
import com.lorvara.bike.core.model.ridesession.SharedPowerBankFailure
import com.lorvara.bike.core.model.ridesession.SharedRideFailure
import com.lorvara.bike.core.utils.DialogHelper2026
import com.lorvara.bike.core.utils.ProgressDialogHelper
import com.lorvara.bike.feature.shared.ridesession.domain.event.DevicePrecondition
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.InfoKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.QuestionnaireBanner
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedLoadingKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedRentalPanelState
import com.lorvara.bike.feature.shared.ridesession.domain.state.LockIntent

import timber.log.Timber

/**
 * Renders the shared rental panel's region dialogs, dialogs and loading surfaces
 * from a [SharedRentalPanelState].
 *
 * It never mutates shared state — every user action is dispatched back as ONE
 * [SharedRideEvent.User] carrying the rendered instance's token. Operation phases
 * use the MVP [ProgressDialogHelper].
 */
class SharedRentalDialogRenderer(
    private val fragment: Fragment,
    private val dispatch: (SharedRideEvent.User) -> Unit,
    private val openQuestionnaire: (String) -> Unit,
    private val paymentShortfallRemedy: () -> SharedPaymentShortfallRemedy?,
    private val openPaymentShortfallRemedy: (SharedPaymentShortfallRemedy) -> Unit,
) {

    /**
     * The main dialog kind from the last render, compared with == in renderDialog. It is recorded
     * even when nothing appears (a detached fragment, or a kind that renders nothing), so an equal
     * kind is not shown again until a different kind has been rendered in between.
     */
    private var shownDialog: SharedDialogKind? = null
    /**
     * The loading kind last rendered after suppression. renderLoading uses it together with
     * shownLoadingId to decide whether the progress dialog must change.
     */
    private var shownLoading: SharedLoadingKind? = null
    // Id of the progress dialog currently shown.
    private var shownLoadingId: Int? = null
    /**
     * Holds the custom-view guide from manualLockGuide or howToLockGuide. It is the only
     * main-dialog surface kept in a field, so it is the one that renderDialog and clear dismiss;
     * plain alerts built by alertText, iconAlert and paymentShortfall are not held and close
     * through their own buttons.
     */
    private var guideDialog: AlertDialog? = null

    // Region-owned dialogs: reminder and questionnaire.
    private var reminderDialog: AlertDialog? = null
    /**
     * Held so that a withdrawn banner (null in state), the close button, a tap on the image or
     * clear can dismiss it.
     */
    private var questionnaireDialog: AlertDialog? = null
    /**
     * Every delayed callback in this class runs here on the main thread: reminder ticks, Bluetooth
     * polls and the lock-still-open timeout. Each one is removed through its own field rather than
     * by clearing the whole queue, so stopping one leaves the others running.
     */
    internal val countdownHandler = Handler(Looper.getMainLooper())
    /**
     * The tick runnable of the pet-return countdown, kept so that dismissReminder can stop it
     * before the dialog goes away.
     */
    private var countdownRunnable: Runnable? = null
    // The reminder key last rendered; each offer is shown once and dismissed on
    // withdrawal.
    private var shownReminderKey: String? = null

    /**
     * The pending timeout from lockStillOpen. It is set to null once it fires, so clear only
     * removes a callback that has not yet run.
     */
    private var stillOpenRunnable: Runnable? = null

    /** Render [state] as region dialogs and the loading indicator. Safe to call
     *  on every rental-projection update. */
    fun render(state: SharedRentalPanelState) {
        // Runs first so that reminderDialog is current when renderLoading decides whether to hide
        // the Locking progress dialog.
        renderRegionDialogs(state)
        // While a dialog stands, loading is suppressed.
        renderLoading(
            loadingKind = if (state.dialog != null) null else state.loading,
            activeOp = state.activeOp,
        )
        // Runs after renderLoading, which has already dismissed the tracked progress dialog
        // whenever state.dialog is non-null.
        renderDialog(
            dialog = state.dialog,
            activeOp = state.activeOp,
            textKeys = state.regionUi.textKeys,
            isStartRide = state.dialogIsStartRide,
            bluetoothOnly = state.dialogBluetoothOnly,
        )
    }

    /** Release every region dialog and the current loading surface. */
    fun clear() {
        // Resetting the recorded kinds makes the next render show the current dialog and loading
        // again, instead of treating them as already on screen.
        shownDialog = null
        shownLoading = null
        shownLoadingId = null
        // Dismissed only while still showing, because a guide already closed by its button needs
        // no call.
        guideDialog?.takeIf { it.isShowing }?.dismiss()
        guideDialog = null
        // Kill a not-yet-fired lock-still-open notice so it cannot surface after
        // release.
        stillOpenRunnable?.let(countdownHandler::removeCallbacks)
        stillOpenRunnable = null
        // Cleared before dismissReminder so that a later render carrying the same key rebuilds the
        // reminder.
        shownReminderKey = null
        dismissReminder()
        dismissQuestionnaire()
        // Also removes the opening-Bluetooth progress dialog if a poll was pending. An interrupted
        // wait dispatches no retry or decline event.
        stopBluetoothWait()
        // Clear every possible kind, not just the tracked one.
        clearAllProgressDialogs()
    }

    /**
     * Both region surfaces follow state.regionUi independently of the main dialog. The only link
     * is that the questionnaire is held back while a main dialog is present.
     */
    private fun renderRegionDialogs(state: SharedRentalPanelState) {
        renderReminder(state.regionUi.reminderKey)
        renderQuestionnaire(state.regionUi.questionnaire, state.dialog != null)
    }

    /**
     * Acts only when the key differs from the last one: a new key dismisses the old reminder and
     * shows the new one, and a null key only dismisses. The key is recorded before the isAdded
     * check, so a key that arrives while the fragment is detached is not shown after it attaches
     * unless the key changes first.
     */
    private fun renderReminder(key: String?) {
        if (key == shownReminderKey) return
        shownReminderKey = key
        dismissReminder()
        if (key == null || !fragment.isAdded) return
        // Only two of the names stringKey knows have a reminder dialog; any other name is logged
        // here and shows nothing. An unknown name is logged twice, once by stringKey and once by
        // the else branch.
        when (stringKey(key)) {
            // The timeout key shows the counting dialog with no buttons; the plain key shows the
            // guide with a single confirm button.
            AssetsR.string.bikeULockReminderWithTimeout -> showPetReturnCountdown()
            AssetsR.string.BikeULockReminder -> showPetTempLockGuide()
            else -> Timber.w("SharedRentalDialogRenderer: no reminder dialog for key %s", key)
        }
    }

    /** The pet bike temporary-lock guide: an animation, its caption and a
     *  single confirm button. */
    private fun showPetTempLockGuide() {
        // Returns without showing anything when the fragment has no context.
        val context = fragment.context ?: return
        // Reuses the countdown layout. Only the caption differs: it is set to the plain reminder,
        // with no seconds argument.
        val content = LayoutInflater.from(context)
            .inflate(R.layout.shared_rental_dialog_pet_return_countdown, null)
        val gif = content.findViewById<ImageView>(R.id.shared_rental_pet_how_to_lock_gif)
        content.findViewById<TextView>(R.id.shared_rental_pet_how_to_lock_text)
            .text = str(AssetsR.string.BikeULockReminder)
        Glide.with(content).asGif().load(AssetsR.drawable.animate_how_to_lock).into(gif)
        // One OK button to close.
        reminderDialog = DialogHelper2026.showCustomViewDialog2026(
            context = context,
            view = content,
            cancelable = true,
            positiveText = str(AssetsR.string.AlertConfirm),
        )
    }

    /**
     * The reminder with a timeout: a non-cancelable dialog with no buttons whose caption counts
     * down from PET_RETURN_COUNTDOWN_SEC to 0. It stays up after reaching 0 and closes only
     * through dismissReminder, which runs when the reminder key changes or clear is called.
     */
    private fun showPetReturnCountdown() {
        val context = fragment.context ?: return
        val content = LayoutInflater.from(context)
            .inflate(R.layout.shared_rental_dialog_pet_return_countdown, null)
        val gif = content.findViewById<ImageView>(R.id.shared_rental_pet_how_to_lock_gif)
        val text = content.findViewById<TextView>(R.id.shared_rental_pet_how_to_lock_text)

        // Captured by both showSeconds and the tick runnable, so both read and write the same
        // counter.
        var remainingSec = PET_RETURN_COUNTDOWN_SEC
        // The seconds are formatted into the string resource, so every tick
        // re-sets the whole text.
        fun showSeconds() {
            text.text = context.getString(
                AssetsR.string.bikeULockReminderWithTimeout,
                remainingSec,
            )
        }
        // Shows the starting value before the first tick; with PET_RETURN_COUNTDOWN_SEC = 15, the
        // caption first reads 15.
        showSeconds()
        Glide.with(content).asGif().load(AssetsR.drawable.animate_how_to_lock)
            .into(gif)

        // No buttons and not cancelable: the dialog only counts down.
        reminderDialog = DialogHelper2026.showCustomViewDialog2026(
            context = context,
            view = content,
            cancelable = false,
        )

        // Each run decrements the counter by one, updates the caption and reschedules itself one
        // second later, as long as the counter is above zero. The first run is posted without
        // delay, so 15 becomes 14 at once. The count then reaches 0 about 14 seconds after the
        // dialog opens, and the following run finds 0 and posts nothing further.
        val runnable = object : Runnable {
            override fun run() {
                if (remainingSec > 0) {
                    remainingSec--
                    showSeconds()
                    countdownHandler.postDelayed(this, 1000L)
                }
            }
        }
        // Stored so dismissReminder can remove the pending tick.
        countdownRunnable = runnable
        countdownHandler.post(runnable)
    }

    /**
     * Stops the tick before dismissing, so no later callback writes into the text view of a closed
     * dialog.
     */
    private fun dismissReminder() {
        countdownRunnable?.let(countdownHandler::removeCallbacks)
        countdownRunnable = null
        reminderDialog?.takeIf { it.isShowing }?.dismiss()
        reminderDialog = null
    }

    /**
     * A null banner dismisses any banner on screen. Otherwise the banner is shown only if its ride
     * id has not been handled, no main dialog is present and the fragment is added. A banner held
     * back by a main dialog is not marked, so it appears on a later render once that dialog
     * clears.
     */
    private fun renderQuestionnaire(banner: QuestionnaireBanner?, blockingDialog: Boolean) {
        if (banner == null) {
            // No longer offered: pull the stale banner down.
            dismissQuestionnaire()
            return
        }
        if (banner.rideId in handledQuestionnaires || blockingDialog || !fragment.isAdded) return
        // Once per process per ride.
        handledQuestionnaires.add(banner.rideId)
        showQuestionnaire(banner)
    }

    /**
     * The dialog is not cancelable. Only the close button, a tap on the image, a null banner in
     * state or clear removes it.
     */
    private fun showQuestionnaire(banner: QuestionnaireBanner) {
        val context = fragment.context ?: return
        val content = LayoutInflater.from(context)
            .inflate(R.layout.shared_rental_dialog_questionnaire, null)
        val image = content.findViewById<ImageView>(R.id.banner)
        val imageUrl = banner.imageUrl
        // Without an image URL, fall back to the bundled banner artwork.
        if (imageUrl.isNullOrEmpty()) {
            image.setImageResource(R.drawable.shared_rental_banner_questionnaire_hkust)
        } else {
            Glide.with(content).load(imageUrl).into(image)
        }
        content.findViewById<View>(R.id.btn_close).setOnClickListener { dismissQuestionnaire() }
        // Dismisses the banner before calling openQuestionnaire, so the dialog is already gone
        // when the banner's url is handed on.
        image.setOnClickListener {
            dismissQuestionnaire()
            openQuestionnaire(banner.url)
        }
        // Held in questionnaireDialog so that dismissQuestionnaire can find it later.
        questionnaireDialog = DialogHelper2026.showCustomViewDialog2026(
            context = context,
            view = content,
            cancelable = false,
        )
    }

    private fun dismissQuestionnaire() {
        questionnaireDialog?.takeIf { it.isShowing }?.dismiss()
        questionnaireDialog = null
    }

    // -- region-owned dialogs --------------------------------------------------

    /** Map a shared asset string name to its id. */
    private fun stringKey(key: String): Int? = when (key) {
        "alertToolTextHelmetNotice" -> AssetsR.string.alertToolTextHelmetNotice
        "LocoChooseOther" -> AssetsR.string.LocoChooseOther
        "BikeULockReminder" -> AssetsR.string.BikeULockReminder
        "bikeULockReminderWithTimeout" -> AssetsR.string.bikeULockReminderWithTimeout
        // Region keys.
        "vnIllegalParkingRemind" -> AssetsR.string.vnIllegalParkingRemind
        "petBikesParkingRemind" -> AssetsR.string.petBikesParkingRemind
        "harbourGoParkingRemind" -> AssetsR.string.harbourGoParkingRemind
        "vnParkingFullAlertMessage" -> AssetsR.string.vnParkingFullAlertMessage
        "vnTempLockSuccess" -> AssetsR.string.vnTempLockSuccess
        "vnTempLockSuccessOutsideParking" -> AssetsR.string.vnTempLockSuccessOutsideParking
        "vnTempLockParkingConfirmMessage" -> AssetsR.string.vnTempLockParkingConfirmMessage
        "improperParkingRemind" -> AssetsR.string.improperParkingRemind
        "vnAlertUnlockBikeError101Email" -> AssetsR.string.vnAlertUnlockBikeError101Email
        "harbourGoFailedReturnMsg" -> AssetsR.string.harbourGoFailedReturnMsg
        "harbourGoParkingNoInsideRemind" -> AssetsR.string.harbourGoParkingNoInsideRemind
        "text_dialog_request_open_bluetooth" -> AssetsR.string.text_dialog_request_open_bluetooth
        "text_dialog_request_open_bluetooth_bluetooth_only" -> AssetsR.string.text_dialog_request_open_bluetooth_bluetooth_only
        "text_dialog_request_open_bluetooth_button_cancel" -> AssetsR.string.text_dialog_request_open_bluetooth_button_cancel
        "text_dialog_request_open_bluetooth_button_confirm" -> AssetsR.string.text_dialog_request_open_bluetooth_button_confirm
        "text_dialog_request_open_bluetooth_button_confirm_bluetooth_only" -> AssetsR.string.text_dialog_request_open_bluetooth_button_confirm_bluetooth_only
        "text_toast_request_unlock_failed" -> AssetsR.string.text_toast_request_unlock_failed
        "AlertCancel" -> AssetsR.string.AlertCancel
        else -> {
            // Unknown names are logged and yield null. Callers such as textKey and bluetoothKey
            // then fall back to their default text.
            Timber.w("SharedRentalDialogRenderer: unknown string key %s", key)
            null
        }
    }

    /** The per-region Bluetooth-dialog text for a start-ride: the region's key for
     *  the Bluetooth kind and [slot], or [default]. */
    private fun bluetoothKey(
        textKeys: Map<String, String>,
        isStartRide: Boolean,
        bluetoothOnly: Boolean?,
        slot: String,
        default: Int,
    ): Int {
        // Region text applies only to a start-ride whose Bluetooth kind is known. A stop-bill
        // prompt, or a null bluetoothOnly, keeps the default resource.
        if (!isStartRide || bluetoothOnly == null) return default
        val kind = if (bluetoothOnly) "StartRideBluetoothOnly" else "StartRideBluetooth"
        // Example: bluetoothOnly = true with slot "Cancel" looks up "StartRideBluetoothOnlyCancel"
        // in textKeys. Its value must be a name stringKey knows, such as "AlertCancel", or the
        // default id is returned. Slot "" looks up the message key "StartRideBluetoothOnly"
        // itself.
        return textKeys["$kind$slot"]?.let(::stringKey) ?: default
    }

    /** A region message, or null when the region names no key for [slot] or a
     *  key this client does not know. */
    private fun textKey(textKeys: Map<String, String>, slot: String): String? =
        textKeys[slot]?.let(::stringKey)?.let { str(it) }

    // -- loading ---------------------------------------------------------------

    /**
     * Show the loading surface for [loadingKind], or clear whatever is showing.
     * Progress dialogs are Activity-hosted through [ProgressDialogHelper].
     */
    private fun renderLoading(loadingKind: SharedLoadingKind?, activeOp: OperationKind?) {
        // While a reminder dialog is up, the locking loading is not shown.
        val pendingLoading = loadingKind
            ?.takeIf { reminderDialog == null || it != SharedLoadingKind.Locking }
        // spec is null when nothing is pending, when the fragment is detached, or for Reconciling,
        // which has no progress dialog. wantedId is then null, and any tracked progress dialog is
        // dismissed below.
        val spec = pendingLoading?.takeIf { fragment.isAdded }?.let { loadingSpec(it, activeOp) }
        val wantedId = spec?.first
        // Nothing changes when both the kind and the dialog id match the last render, so rendering
        // the same state repeatedly leaves the progress dialog alone.
        if (pendingLoading == shownLoading && wantedId == shownLoadingId) return
        val replacedId = shownLoadingId
        Timber.d(
            "SharedRentalDialogRenderer: loading %s(%s) -> %s(%s)",
            shownLoading,
            replacedId,
            pendingLoading,
            wantedId,
        )
        // The new kind and id are recorded before any dialog is touched.
        shownLoading = pendingLoading
        shownLoadingId = wantedId
        // The old progress dialog is dismissed only when the id changes or none is wanted.
        // Example: Unlocking followed by Reopening both map to TYPE_BIKE_UNLOCKING, so the open
        // dialog stays and keeps its text. Admitting followed by Unlocking dismisses
        // TYPE_TEXT_LOADING and shows TYPE_BIKE_UNLOCKING.
        replacedId?.let { if (wantedId == null || replacedId != wantedId) ProgressDialogHelper.dismissBaseDialog(it) }
        // Shows a dialog only when the id is new. A kind change that keeps the same id reuses the
        // dialog already open.
        if (spec != null && replacedId != wantedId) {
            ProgressDialogHelper.showProgressMVPDialog(
                fragment.requireActivity(),
                spec.first,
                str(spec.second),
            )
        }
    }

    /** Progress dialog id and text for a loading kind, or null for none. */
    private fun loadingSpec(kind: SharedLoadingKind, activeOp: OperationKind?): Pair<Int, Int>? = when (kind) {
        // Each kind maps to a progress dialog id and its text, and several kinds share an id.
        // Unlocking, Reopening and Helmet use TYPE_BIKE_UNLOCKING; PowerBank and WaitingCabinet
        // use TYPE_POWERBANK_RENTING_HINT. renderLoading treats kinds that share an id as the same
        // dialog.
        SharedLoadingKind.Admitting -> Pair(ProgressDialogHelper.TYPE_TEXT_LOADING, AssetsR.string.text_loading)
        SharedLoadingKind.Unlocking -> Pair(ProgressDialogHelper.TYPE_BIKE_UNLOCKING, AssetsR.string.text_dialog_unlocking)
        // Locking during an EndBill operation shows the checking-out text under the end-ride id.
        // Any other active operation, including null, shows the locking dialog.
        SharedLoadingKind.Locking -> if (activeOp == OperationKind.EndBill) {
            Pair(ProgressDialogHelper.REQUEST_TYPE_REQUEST_END_RIDE, AssetsR.string.AlertCheckingOut)
        } else {
            Pair(ProgressDialogHelper.TYPE_BIKE_LOCKING, AssetsR.string.Alertlocking)
        }
        SharedLoadingKind.Reopening -> Pair(ProgressDialogHelper.TYPE_BIKE_UNLOCKING, AssetsR.string.text_dialog_unlocking)
        SharedLoadingKind.Releasing -> Pair(ProgressDialogHelper.REQUEST_TYPE_REQUEST_RELEASE_BIKE, AssetsR.string.text_request_release_bike)
        // Reconciling shows no progress dialog, so entering it dismisses whatever progress dialog
        // was tracked.
        SharedLoadingKind.Reconciling -> null
        SharedLoadingKind.PowerBank -> Pair(ProgressDialogHelper.TYPE_POWERBANK_RENTING_HINT, AssetsR.string.chargerRentingHint)
        SharedLoadingKind.Helmet -> Pair(ProgressDialogHelper.TYPE_BIKE_UNLOCKING, AssetsR.string.text_dialog_unlocking)
        SharedLoadingKind.WaitingCabinet -> Pair(ProgressDialogHelper.TYPE_POWERBANK_RENTING_HINT, AssetsR.string.chargerRentingHint)
    }

    /**
     * Ask for Bluetooth (falling back to the Bluetooth settings), show the
     * opening-Bluetooth loading, poll the radio once a second up to ten times,
     * then tell the state machine whether to resume the precondition or decline.
     */
    private fun requestBluetooth(token: PresentationToken, resume: Boolean) {
        // Captured by the polling runnable. It dispatches PreconditionRetry when resume is true
        // and PreconditionDecline otherwise, without checking whether Bluetooth actually came on.
        // The BluetoothOff dialog passes resume = isStartRide, so outside a start-ride the wait
        // always ends in a decline.
        val resolve = {
            dispatch(
                if (resume) SharedRideEvent.User.PreconditionRetry(token)
                else SharedRideEvent.User.PreconditionDecline(token),
            )
        }
        val activity = fragment.activity
        // Without an attached activity the request cannot be launched, so the outcome is resolved
        // at once.
        if (activity == null || !fragment.isAdded) {
            resolve()
            return
        }
        // If the enable-request activity cannot be started, the Bluetooth settings screen is tried
        // next. A failure there is swallowed by runCatching, and polling still starts.
        try {
            fragment.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        } catch (failure: Exception) {
            Timber.w(failure, "SharedRentalDialogRenderer: Bluetooth enable request refused")
            runCatching { fragment.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS)) }
        }
        // Cancels any earlier poll and its progress dialog before starting a new one, so only one
        // wait runs at a time.
        stopBluetoothWait()
        ProgressDialogHelper.showProgressMVPDialog(
            activity,
            ProgressDialogHelper.REQUEST_TYPE_REQUEST_OPEN_DEVICE_BLUETOOTH,
            str(AssetsR.string.text_request_opening_bluetooth),
        )
        // Counts polls. The first poll runs one step after the request, so the wait lasts at most
        // BLUETOOTH_WAIT_CHECKS × BLUETOOTH_WAIT_STEP_MS, which is 10 × 1000 ms = 10 s.
        var checks = 0
        val wait = object : Runnable {
            override fun run() {
                checks++
                if (bluetoothOn() || checks >= BLUETOOTH_WAIT_CHECKS) {
                    // Stops the wait before resolving, so the progress dialog is gone and
                    // bluetoothWait is null by the time the event is dispatched.
                    stopBluetoothWait()
                    resolve()
                } else {
                    countdownHandler.postDelayed(this, BLUETOOTH_WAIT_STEP_MS)
                }
            }
        }
        // Stored so that stopBluetoothWait, and through it clear, can cancel the wait.
        bluetoothWait = wait
        countdownHandler.postDelayed(wait, BLUETOOTH_WAIT_STEP_MS)
    }

    /**
     * The pending Bluetooth poll. A non-null value means the opening-Bluetooth progress dialog is
     * showing.
     */
    internal var bluetoothWait: Runnable? = null

    /**
     * The dismiss is guarded, so a call with no wait pending does not touch the progress dialog.
     */
    private fun stopBluetoothWait() {
        bluetoothWait?.let(countdownHandler::removeCallbacks)
        if (bluetoothWait != null) ProgressDialogHelper.dismissBaseDialog(ProgressDialogHelper.REQUEST_TYPE_REQUEST_OPEN_DEVICE_BLUETOOTH)
        bluetoothWait = null
    }

    /**
     * A missing context, a missing manager or adapter, or any exception all read as off.
     */
    internal fun bluetoothOn(): Boolean = runCatching {
        (fragment.context?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)
            ?.adapter
            ?.isEnabled == true
    }.getOrDefault(false)

    /** Dismiss every operation progress surface, not just the tracked kind. */
    private fun clearAllProgressDialogs() {
        // The six operation progress ids that loadingSpec can produce. The opening-Bluetooth
        // dialog is handled only by stopBluetoothWait.
        val ids = listOf(
            ProgressDialogHelper.REQUEST_TYPE_REQUEST_END_RIDE,
            ProgressDialogHelper.TYPE_BIKE_UNLOCKING,
            ProgressDialogHelper.TYPE_BIKE_LOCKING,
            ProgressDialogHelper.REQUEST_TYPE_REQUEST_RELEASE_BIKE,
            ProgressDialogHelper.TYPE_TEXT_LOADING,
            ProgressDialogHelper.TYPE_POWERBANK_RENTING_HINT,
        )
        for (id in ids) ProgressDialogHelper.dismissBaseDialog(id)
    }

    // -- dialogs ---------------------------------------------------------------

    private fun renderDialog(
        dialog: SharedDialogKind?,
        activeOp: OperationKind?,
        textKeys: Map<String, String>,
        isStartRide: Boolean,
        bluetoothOnly: Boolean?,
    ) {
        // Kinds are compared with ==, so an equal kind from a repeated render is not shown again.
        if (dialog == shownDialog) return
        // Every transition dismisses the previous guide dialog.
        Timber.d("SharedRentalDialogRenderer: dialog %s -> %s", shownDialog, dialog)
        // The previous guide is dismissed before the new kind is recorded, even when the new kind
        // is null.
        guideDialog?.takeIf { it.isShowing }?.dismiss()
        guideDialog = null
        shownDialog = dialog
        // The kind is recorded even when the fragment is detached, so that same kind will not be
        // shown later.
        if (dialog == null || !fragment.isAdded) return
        // Covers progress ids the phase may have shown beyond the tracked one. The tracked
        // progress dialog was already dismissed by renderLoading in the same render.
        if (dialog is SharedDialogKind.Error) {
            // An operation failed: clear every progress surface the phase may
            // have shown.
            clearAllProgressDialogs()
        }
        show(dialog, activeOp, textKeys, isStartRide, bluetoothOnly)
    }

    /**
     * Only kinds routed to alert, alertText, iconAlert, manualLockGuide, error or pbError put
     * something on screen. Reconciling, PbSuccess, the Pb pending kinds and Resync render nothing,
     * and LocationOff only shows a toast. Because the kind is still recorded, a repeated
     * LocationOff does not toast again.
     */
    private fun show(
        dialog: SharedDialogKind,
        activeOp: OperationKind?,
        textKeys: Map<String, String>,
        isStartRide: Boolean,
        bluetoothOnly: Boolean?,
    ) {
        when (dialog) {
            is SharedDialogKind.RepeatUseConfirm -> alert(
                title = AssetsR.string.AlertHint,
                message = AssetsR.string.AlertRepeatUsingBike,
                positive = AssetsR.string.AlertContinue,
                onPositive = { dispatch(SharedRideEvent.User.ConfirmRepeatUse(dialog.token)) },
                negative = AssetsR.string.AlertCancel,
                onNegative = { dispatch(SharedRideEvent.User.DeclineRepeatUse(dialog.token)) },
            )
            is SharedDialogKind.Precondition -> when (dialog.kind) {
                // Only an OK button is offered, and it declines the precondition.
                DevicePrecondition.PermissionMissing -> alert(
                    title = AssetsR.string.AlertHint,
                    message = AssetsR.string.bluetoothPermissionDeniedMessage,
                    positive = AssetsR.string.AlertOK,
                    onPositive = { dispatch(SharedRideEvent.User.PreconditionDecline(dialog.token)) },
                )
                // Bluetooth-off copy per riding kind. Confirm requests Bluetooth and
                // waits for the radio; Cancel declines.
                DevicePrecondition.BluetoothOff -> alert(
                    title = AssetsR.string.AlertHint,
                    message = bluetoothKey(textKeys, isStartRide, bluetoothOnly, "", AssetsR.string.text_dialog_request_open_bluetooth_stop_bill),
                    positive = bluetoothKey(
                        textKeys, isStartRide, bluetoothOnly, "Confirm",
                        AssetsR.string.text_dialog_request_open_bluetooth_button_confirm_stop_bill,
                    ),
                    onPositive = { requestBluetooth(dialog.token, resume = isStartRide) },
                    negative = bluetoothKey(
                        textKeys, isStartRide, bluetoothOnly, "Cancel",
                        AssetsR.string.text_dialog_request_open_bluetooth_button_cancel_stop_bill,
                    ),
                    onNegative = {
                        dispatch(SharedRideEvent.User.PreconditionDecline(dialog.token))
                    },
                )
                // A toast only — no dialog.
                DevicePrecondition.LocationOff -> toast(str(AssetsR.string.text_open_high_gps))
            }
            is SharedDialogKind.ConfirmOpen -> alert(
                title = AssetsR.string.text_before_unlock_2g_bike_dialog_title,
                message = AssetsR.string.AlertBeforeUsing2GBike,
                positive = AssetsR.string.LocoConfirmUse,
                onPositive = { dispatch(SharedRideEvent.User.ConfirmOpen(dialog.token)) },
                negative = AssetsR.string.LocoCancelUnlock,
                onNegative = { dispatch(SharedRideEvent.User.CancelOpen(dialog.token)) },
            )
            // The message depends on the transport: network (TCP) or Bluetooth.
            is SharedDialogKind.SecureConfirm -> when (dialog.intent) {
                // SecureConfirm, ReopenConfirm and ReleaseConfirm all answer with ConfirmLock or
                // CancelLock; only their wording and button labels differ.
                LockIntent.TempLock -> alert(
                    title = AssetsR.string.AlertHint,
                    message = if (dialog.transport == com.lorvara.bike.core.model.ridesession.Transport.TCP) {
                        // Any transport other than TCP gets the Bluetooth wording.
                        AssetsR.string.text_dialog_v6close_lock_content
                    } else {
                        AssetsR.string.text_dialog_ble_close_lock_content
                    },
                    positive = AssetsR.string.AlertTempLock,
                    onPositive = { dispatch(SharedRideEvent.User.ConfirmLock(dialog.token)) },
                    negative = AssetsR.string.text_dialog_end_ride_negative_label,
                    onNegative = { dispatch(SharedRideEvent.User.CancelLock(dialog.token)) },
                )
                LockIntent.EndBill -> alert(
                    title = AssetsR.string.AlertHint,
                    message = if (dialog.transport == com.lorvara.bike.core.model.ridesession.Transport.TCP) {
                        AssetsR.string.AlertRidingHintNetwork
                    } else {
                        AssetsR.string.AlertRidingHint2
                    },
                    positive = AssetsR.string.AlertReturn,
                    onPositive = { dispatch(SharedRideEvent.User.ConfirmLock(dialog.token)) },
                    negative = AssetsR.string.text_dialog_end_ride_negative_label,
                    onNegative = { dispatch(SharedRideEvent.User.CancelLock(dialog.token)) },
                )
            }
            is SharedDialogKind.ParkingConfirm -> {
                // The same illegal-parking warning for temp lock and end ride,
                // differing in the question line and the button labels.
                val question = when (dialog.intent) {
                    // Example for the body: a TempLock whose region names a known
                    // "TempLockParkingConfirm" shows that text alone. Otherwise the body is the
                    // warning (the region's "IllegalParkingRemind" text or illegalParkingRemind),
                    // a blank line, then confirmLockBikeQ or confirmReturnBikeQ.
                    LockIntent.TempLock -> AssetsR.string.confirmLockBikeQ
                    LockIntent.EndBill -> AssetsR.string.confirmReturnBikeQ
                }
                val confirmLabel = when (dialog.intent) {
                    LockIntent.TempLock -> AssetsR.string.confirmLockBike
                    LockIntent.EndBill -> AssetsR.string.noParkReturnConfirm
                }
                // Only a temp lock carries the per-region cancel wording; an End
                // Bill cancel is always AlertCancel.
                val cancelLabel = when (dialog.intent) {
                    // The region value must be a name stringKey knows; an absent or unknown value
                    // falls back to confirmNotLockBike.
                    LockIntent.TempLock -> textKeys["TempLockParkingConfirmCancel"]?.let(::stringKey)
                        ?: AssetsR.string.confirmNotLockBike
                    LockIntent.EndBill -> AssetsR.string.AlertCancel
                }
                // The body: the region warning plus the question, unless a temp lock
                // has its own region confirm text.
                val warning = textKey(textKeys, "IllegalParkingRemind")
                    ?: str(AssetsR.string.illegalParkingRemind)
                val body = when (dialog.intent) {
                    LockIntent.TempLock ->
                        textKey(textKeys, "TempLockParkingConfirm") ?: "$warning\n\n${str(question)}"
                    LockIntent.EndBill -> "$warning\n\n${str(question)}"
                }
                // alertText is used because the body and labels are already resolved strings.
                alertText(
                    title = str(AssetsR.string.AlertHint),
                    message = body,
                    positive = str(confirmLabel),
                    onPositive = { dispatch(SharedRideEvent.User.ConfirmParking(dialog.token)) },
                    negative = str(cancelLabel),
                    onNegative = { dispatch(SharedRideEvent.User.CancelParking(dialog.token)) },
                )
            }
            is SharedDialogKind.ManualLockGuide -> manualLockGuide(dialog)
            is SharedDialogKind.TempLockSuccess -> alertText(
                title = str(AssetsR.string.AlertHint),
                message = textKey(textKeys, if (dialog.parkingWarned) "TempLockSuccessWarning" else "TempLockSuccess")
                    ?: str(AssetsR.string.LocoTempLock),
                positive = str(AssetsR.string.AlertConfirm),
                onPositive = { dispatch(SharedRideEvent.User.DismissInfo(dialog.token)) },
            )
            is SharedDialogKind.ReopenConfirm -> alert(
                title = AssetsR.string.AlertHint,
                message = if (dialog.transport == com.lorvara.bike.core.model.ridesession.Transport.TCP) {
                    AssetsR.string.text_dialog_v6open_lock_content
                } else {
                    AssetsR.string.text_dialog_ble_open_lock_content
                },
                positive = AssetsR.string.ScanPasswordViewConfrim,
                onPositive = { dispatch(SharedRideEvent.User.ConfirmLock(dialog.token)) },
                negative = AssetsR.string.text_dialog_end_ride_negative_label,
                onNegative = { dispatch(SharedRideEvent.User.CancelLock(dialog.token)) },
            )
            is SharedDialogKind.ReleaseConfirm -> alert(
                title = AssetsR.string.AlertHint,
                message = AssetsR.string.IsConfirmReleaseCar,
                positive = AssetsR.string.AlertConfirm,
                onPositive = { dispatch(SharedRideEvent.User.ConfirmLock(dialog.token)) },
                negative = AssetsR.string.AlertCancel,
                onNegative = { dispatch(SharedRideEvent.User.CancelLock(dialog.token)) },
            )
            // Nothing to show.
            is SharedDialogKind.Reconciling -> Unit

            // An unconfirmed lock or return is reported; the user only acknowledges.
            // A resync shows nothing.
            is SharedDialogKind.Info -> when (dialog.kind) {
                // Each unconfirmed result picks its message by operation and transport, and all
                // four are acknowledged with DismissInfo.
                InfoKind.TempLockUnconfirmedBluetooth -> unconfirmed(dialog, AssetsR.string.LocoLockFail)
                InfoKind.TempLockUnconfirmedNetwork -> unconfirmed(dialog, AssetsR.string.LocoNetworkLockFail)
                InfoKind.ReturnUnconfirmedBluetooth -> unconfirmed(dialog, AssetsR.string.LocoCheckoutFail)
                InfoKind.ReturnUnconfirmedNetwork -> unconfirmed(dialog, AssetsR.string.LocoNetworkCheckoutFail)
                // Purely informational: the confirm only clears the notice.
                InfoKind.HelmetUnlocked -> iconAlert(
                    icon = AssetsR.drawable.ic_helmet_unlock,
                    message = str(AssetsR.string.vnHelmetUnlockSuccessMessage),
                    positive = str(AssetsR.string.AlertConfirm),
                    onPositive = { dispatch(SharedRideEvent.User.DismissInfo(dialog.token)) },
                )
                InfoKind.ReopenAlreadyOpen -> alert(
                    title = AssetsR.string.AlertHint,
                    message = AssetsR.string.BikeCheckOpen,
                    positive = AssetsR.string.AlertConfirm,
                    onPositive = { dispatch(SharedRideEvent.User.DismissInfo(dialog.token)) },
                )
                // Resync renders nothing.
                InfoKind.Resync -> Unit
            }

            is SharedDialogKind.Error -> error(dialog, activeOp, textKeys, isStartRide)

            // A power-bank success renders nothing here.
            SharedDialogKind.PbSuccess -> Unit

            SharedDialogKind.PbReconciling, is SharedDialogKind.PbPendingUnknown,
            is SharedDialogKind.PbPendingUnknownConfirm ->
                Unit // these show no dialog

            is SharedDialogKind.PbError -> pbError(dialog)
        }
    }

    /**
     * Shows a cancelable guide with the how-to-lock animation, a caption and Confirm, and passes
     * an onDismiss callback that dispatches DismissInfo. It is held in guideDialog, so the next
     * dialog change or clear dismisses it.
     */
    private fun manualLockGuide(dialog: SharedDialogKind.ManualLockGuide) {
        val context = fragment.context ?: return
        val content = LayoutInflater.from(context)
            .inflate(R.layout.shared_rental_dialog_manual_lock_guide, null)
        val gif = content.findViewById<ImageView>(R.id.iv_manual_lock_guide_gif)
        content.findViewById<TextView>(R.id.tv_manual_lock_guide_caption)
            .text = str(AssetsR.string.LocoTempLockULock)
        Glide.with(content).asGif().load(AssetsR.drawable.animate_how_to_lock).into(gif)
        guideDialog = DialogHelper2026.showCustomViewDialog2026(
            context = context,
            view = content,
            cancelable = true,
            title = str(AssetsR.string.AlertTempLock),
            positiveText = str(AssetsR.string.AlertConfirm),
            onDismiss = { dispatch(SharedRideEvent.User.DismissInfo(dialog.token)) },
        )
    }

    /**
     * The acknowledge-only alert shared by the four unconfirmed info kinds.
     */
    private fun unconfirmed(dialog: SharedDialogKind.Info, message: Int) = alert(
        title = AssetsR.string.AlertHint,
        message = message,
        positive = AssetsR.string.AlertConfirm,
        onPositive = { dispatch(SharedRideEvent.User.DismissInfo(dialog.token)) },
    )

    /**
     * Picks the message first, then the dialog shape. It returns without showing anything when no
     * message results, while shownDialog still holds the error, so the same error is not shown on
     * the next render either.
     */
    private fun error(
        dialog: SharedDialogKind.Error,
        activeOp: OperationKind?,
        textKeys: Map<String, String>,
        isStartRide: Boolean,
    ) {
        // One acknowledge action is shared by every button of every error shape.
        val acknowledge = { dispatch(SharedRideEvent.User.DismissError(dialog.token)) }
        // The region's connect-failure message, only when the failure was the
        // connect phase of a Start-Ride.
        val connectMessage = if (isStartRide && (
                dialog.reason == SharedRideFailure.DeviceNotFound ||
                    dialog.reason == SharedRideFailure.ConnectTimeout ||
                    dialog.reason == SharedRideFailure.ServerUnlockFailed
                )
        ) {
            // Example: a start-ride failing with ConnectTimeout uses the region's
            // "StartRideConnectFailure" text when it names a known string. Otherwise it uses
            // errorMessage's text_dialog_device_not_found.
            textKey(textKeys, "StartRideConnectFailure")
        } else {
            null
        }
        val message = connectMessage ?: errorMessage(dialog.reason, activeOp, textKeys)
        // null means the failure shows no dialog.
        if (message == null) return
        // Checked in order, so a helmet PreLockBlocked takes the icon form before the other shapes
        // are tried.
        when {
            // The helmet gate renders as the helmet guidance with a helmet icon.
            dialog.reason.let { it is SharedRideFailure.PreLockBlocked && isHelmetBlock(it) } ->
                iconAlert(
                    icon = AssetsR.drawable.ic_helmet,
                    message = message,
                    positive = str(AssetsR.string.AlertConfirm),
                    onPositive = acknowledge,
                )
            // The "check the lock" notice, followed by the how-to-lock guide.
            dialog.reason == SharedRideFailure.LockStillOpen -> lockStillOpen(
                dialog,
                message,
                acknowledge,
            )
            // Only a Cancel button, which acknowledges.
            dialog.reason is SharedRideFailure.ParkingNotAllowed -> alertText(
                title = str(AssetsR.string.AlertHint),
                message = message,
                positive = null,
                onPositive = null,
                negative = str(AssetsR.string.AlertCancel),
                onNegative = acknowledge,
            )
            else -> alertText(
                title = str(AssetsR.string.AlertHint),
                message = message,
                positive = str(AssetsR.string.AlertConfirm),
                onPositive = acknowledge,
            )
        }
    }

    /**
     * Shows the lock-still-open notice. After [STILL_OPEN_NOTICE_MS], or on its
     * Confirm, it is replaced by the how-to-lock guide while the same error is
     * still the shown dialog.
     */
    private fun lockStillOpen(
        dialog: SharedDialogKind.Error,
        message: String,
        dismiss: () -> Unit,
    ) {
        // Shows a non-cancelable notice. After STILL_OPEN_NOTICE_MS (650 ms), or on Confirm,
        // whichever comes first, it closes the notice and opens the how-to-lock guide.
        if (!fragment.isAdded) return
        val context = fragment.requireContext()
        // Makes the runnable act only once. Confirm runs it directly, and the timeout that is
        // still posted then finds fired true and does nothing.
        var fired = false
        // Assigned before the runnable can run, because the timeout is posted only after create
        // and the button acts only after show.
        lateinit var notice: AlertDialog
        val runnable = Runnable {
            if (!fired) {
                fired = true
                stillOpenRunnable = null
                if (notice.isShowing) notice.dismiss()
                // The guide opens only while this same error is still the recorded dialog; a newer
                // dialog or a detached fragment suppresses it. The guide's Confirm runs dismiss,
                // which dispatches DismissError.
                if (shownDialog == dialog && fragment.isAdded) {
                    howToLockGuide(dismiss)
                }
            }
        }
        notice = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(AssetsR.string.AlertConfirm) { _, _ -> runnable.run() }
            .setCancelable(false)
            .create()
        notice.show()
        // Recorded so clear can cancel a timeout that has not fired yet.
        stillOpenRunnable = runnable
        countdownHandler.postDelayed(runnable, STILL_OPEN_NOTICE_MS)
    }

    /** The how-to-lock guide with a bare Confirm that runs [dismiss]. */
    private fun howToLockGuide(dismiss: () -> Unit) {
        // Stored as guideDialog, so a dialog change or clear dismisses it. It is built with
        // cancelable = false and a Confirm that runs dismiss.
        val context = fragment.context ?: return
        val content = LayoutInflater.from(context)
            .inflate(R.layout.shared_rental_dialog_manual_lock_guide, null)
        val gif = content.findViewById<ImageView>(R.id.iv_manual_lock_guide_gif)
        content.findViewById<TextView>(R.id.tv_manual_lock_guide_caption)
            .text = str(AssetsR.string.text_dialog_how_to_lock_guide)
        Glide.with(content).asGif().load(AssetsR.drawable.animate_how_to_lock).into(gif)
        guideDialog = DialogHelper2026.showCustomViewDialog2026(
            context = context,
            view = content,
            cancelable = false,
            positiveText = str(AssetsR.string.AlertConfirm),
            onPositive = dismiss,
        )
    }

    /** Whether a pre-lock gate is the helmet condition. */
    private fun isHelmetBlock(reason: SharedRideFailure.PreLockBlocked): Boolean =
        reason.reason.uiKey?.let(::stringKey) == AssetsR.string.alertToolTextHelmetNotice

    /** Render the power-bank terminal failures. */
    private fun pbError(dialog: SharedDialogKind.PbError) {
        // Every branch acknowledges with AcknowledgePowerBankTerminal, either through a button or,
        // for GatewayFailed, immediately.
        val ack = { dispatch(SharedRideEvent.User.AcknowledgePowerBankTerminal(dialog.token)) }
        when (val reason = dialog.reason) {
            is SharedPowerBankFailure.StartCharge -> when (reason.reason) {
                PbStartChargeFailure.PaymentPackageRequired -> paymentShortfall(ack)
                // These three show the backend message when it is non-blank, and the generic
                // loading-failed text otherwise.
                PbStartChargeFailure.CardNotBound,
                PbStartChargeFailure.NoAvailablePowerBank,
                PbStartChargeFailure.Other -> alertText(
                    title = str(AssetsR.string.AlertHint),
                    message = dialog.backendMsg?.takeIf { it.isNotBlank() }
                        ?: str(AssetsR.string.text_loading_failed),
                    positive = str(AssetsR.string.AlertConfirm),
                    onPositive = ack,
                )
            }
            is SharedPowerBankFailure.GatewayFailed -> {
                // GatewayFailed shows no dialog: the reason (or a default string when it is null)
                // is toasted and acknowledged at once.
                toast(reason.reason ?: str(AssetsR.string.AlertUnlockBikeError2))
                ack()
            }
            // A reconcile timeout, a network failure and a contract violation all show the same
            // loading-failed alert.
            SharedPowerBankFailure.ReconcileTimeout ->
                alert(AssetsR.string.AlertHint, AssetsR.string.text_loading_failed, AssetsR.string.AlertConfirm, ack)
            SharedPowerBankFailure.Network, SharedPowerBankFailure.ContractViolation ->
                alert(AssetsR.string.AlertHint, AssetsR.string.text_loading_failed, AssetsR.string.AlertConfirm, ack)
        }
    }

    /** The payment-shortfall alert: the payment package, an optional extra remedy
     *  and Cancel. Every button acknowledges the failure first. */
    private fun paymentShortfall(ack: () -> Unit) {
        // The positive button is always Purchase. A neutral button is added only when
        // paymentShortfallRemedy returns a remedy, labelled by remedyLabel; if that remedy is
        // Purchase, two buttons carry the same label and open the same remedy. Each button calls
        // ack before opening anything.
        if (!fragment.isAdded) return
        // Read when the dialog opens, so the extra button reflects the remedy available at that
        // moment.
        val remedy = paymentShortfallRemedy()
        val context = fragment.requireContext()
        val builder = DialogHelper2026.newDialog(context)
            .setTitle(str(AssetsR.string.AlertHint))
            .setMessage(str(AssetsR.string.AlertUnlockBikeError4))
            .setPositiveButton(str(AssetsR.string.paymentPackage)) {
                ack()
                openPaymentShortfallRemedy(SharedPaymentShortfallRemedy.Purchase)
            }
        remedy?.let { remedy ->
            builder.setNeutralButton(str(remedyLabel(remedy))) {
                ack()
                openPaymentShortfallRemedy(remedy)
            }
        }
        builder
            .setNegativeButton(str(AssetsR.string.AlertCancel)) { ack() }
            .setCancelable(false)
            .show()
    }

    /**
     * Every remedy has a label, and the when covers each value.
     */
    private fun remedyLabel(remedy: SharedPaymentShortfallRemedy): Int = when (remedy) {
        SharedPaymentShortfallRemedy.Purchase -> AssetsR.string.paymentPackage
        SharedPaymentShortfallRemedy.TopUp -> AssetsR.string.myWalletV3TopUp
        SharedPaymentShortfallRemedy.BindPayment -> AssetsR.string.moreViewPrepaidTools
    }

    /** The user-facing failure text, or null for failures with no dialog. */
    private fun errorMessage(
        reason: SharedRideFailure,
        activeOp: OperationKind?,
        textKeys: Map<String, String>,
    ): String? = when (reason) {
        // Device-level failures (not found, connect timeout, discovery failure, disconnect) share
        // the device-not-found text. For ServerRejected, the region key "ServerRejected" plus the
        // method wins; for example, method "4" tries "ServerRejected4", then
        // AlertUnlockBikeError4. An unlisted method such as "999" gets the open-lock error.
        SharedRideFailure.DeviceNotFound ->
            str(AssetsR.string.text_dialog_device_not_found)
        SharedRideFailure.ConnectTimeout ->
            str(AssetsR.string.text_dialog_device_not_found)
        SharedRideFailure.DiscoveryFailed ->
            str(AssetsR.string.text_dialog_device_not_found)
        SharedRideFailure.AuthFailed ->
            str(AssetsR.string.text_toast_request_unlock_failed)
        is SharedRideFailure.DeviceRejected ->
            str(AssetsR.string.text_dialog_openLock_error)
        // A timeout during a temp-lock/return reads as a lock failure; otherwise
        // an open failure.
        SharedRideFailure.CommandTimeout -> when (activeOp) {
            // Example: CommandTimeout with activeOp EndBill or TempLock shows LocoLockFail; any
            // other or null activeOp shows the open-lock error.
            OperationKind.TempLock, OperationKind.EndBill -> str(AssetsR.string.LocoLockFail)
            else -> str(AssetsR.string.text_dialog_openLock_error)
        }
        SharedRideFailure.Disconnected ->
            str(AssetsR.string.text_dialog_device_not_found)
        SharedRideFailure.InvalidFrame ->
            str(AssetsR.string.text_error_unknown_reason)
        SharedRideFailure.PermissionMissing ->
            str(AssetsR.string.bluetoothPermissionDeniedMessage)
        SharedRideFailure.BluetoothOff ->
            str(AssetsR.string.text_dialog_request_open_bluetooth_stop_bill)
        is SharedRideFailure.ServerRejected -> {
            // The region's text for the code, else the shared catalog entry.
            textKey(textKeys, "ServerRejected${reason.method}")
                ?: str(serverRejectedKey(reason.method))
        }
        SharedRideFailure.ServerUnlockFailed ->
            str(AssetsR.string.text_dialog_openLock_error)
        // Returning null means no dialog is shown for a ride-state timeout.
        SharedRideFailure.RideStateTimeout -> null
        is SharedRideFailure.ParkingNotAllowed -> {
            // The overparking variant has its own region text; both fall back to
            // the improper-parking text.
            val message = (if (reason.overparkingAlert) textKey(textKeys, "ImproperParkingFull") else null)
                ?: textKey(textKeys, "Improper")
                ?: str(AssetsR.string.improperParkingRemind)
            // Example: with overparkingAlert true, the lookup tries "ImproperParkingFull", then
            // "Improper", then improperParkingRemind. With false, the first step is skipped.
            message
        }
        // The region's "CloseLockError" text when it names a known string, else the network
        // checkout failure.
        SharedRideFailure.ParkingCheckFailed ->
            textKey(textKeys, "CloseLockError") ?: str(AssetsR.string.LocoNetworkCheckoutFail)
        SharedRideFailure.LockStillOpen ->
            str(AssetsR.string.BikeCheckOpen)
        SharedRideFailure.CloseReportRefused ->
            str(AssetsR.string.LocoCheckoutFail)
        // Code 109 shows the open-lock error; everything else the network alert.
        is SharedRideFailure.TcpError -> when (reason.code) {
            // Only TCP_REOPEN_REFUSED_AFTER_RETURN maps to the open-lock error; every other TCP
            // code shows the network alert.
            TCP_REOPEN_REFUSED_AFTER_RETURN -> str(AssetsR.string.text_dialog_openLock_error)
            else -> str(AssetsR.string.networkFailAlertContent)
        }
        SharedRideFailure.Network ->
            str(AssetsR.string.text_dialog_no_network_tips)
        SharedRideFailure.UnsupportedLock ->
            str(AssetsR.string.text_error_unknown_reason)
        SharedRideFailure.ContractViolation ->
            str(AssetsR.string.text_error_unknown_reason)
        // Cancellations before submit or before the command show nothing.
        SharedRideFailure.CancelledBeforeSubmit -> null
        SharedRideFailure.CancelledBeforeCommand -> null
        SharedRideFailure.FenceFailed ->
            str(AssetsR.string.text_error_unknown_reason)
        // Uses the region's connect-failure text whether or not the ride is a start-ride, unlike
        // the connect-phase check in error.
        SharedRideFailure.NetworkUnknown ->
            textKey(textKeys, "StartRideConnectFailure") ?: str(AssetsR.string.text_dialog_openLock_error)
        SharedRideFailure.PreStartBlocked ->
            str(AssetsR.string.AlertCheckingOut)
        SharedRideFailure.HelmetFailed ->
            str(AssetsR.string.text_error_unknown_reason)
        // These five failures produce no dialog.
        SharedRideFailure.BlueStatusUnreported,
        SharedRideFailure.PendingUnknownSameTarget,
        SharedRideFailure.CancelledConfirmed,
        SharedRideFailure.RepeatUseDeclined,
        SharedRideFailure.IdentityAmbiguous,
        ->
            null // these show no dialog
        // A busy state asks the user to press the button option text.
        SharedRideFailure.Busy ->
            str(AssetsR.string.AlertPressButtonOption)
        SharedRideFailure.RepeatUseCheckFailed ->
            str(AssetsR.string.text_error_unknown_reason)
        // The helmet gate shows the helmet notice; other gates the generic text.
        is SharedRideFailure.PreLockBlocked ->
            str(if (isHelmetBlock(reason)) AssetsR.string.alertToolTextHelmetNotice else AssetsR.string.text_error_unknown_reason)
    }

    /** The shared catalog string for a server rejection code; unknown codes get
     *  the generic open-failure line. */
    private fun serverRejectedKey(method: String): Int = when (method) {
        "1" -> AssetsR.string.AlertUnlockBikeError1
        "2" -> AssetsR.string.AlertUnlockBikeError2
        "3" -> AssetsR.string.AlertUnlockBikeError3
        "4" -> AssetsR.string.AlertUnlockBikeError4
        "5" -> AssetsR.string.AlertUnlockBikeError5
        "6" -> AssetsR.string.AlertUnlockBikeError6
        "7" -> AssetsR.string.AlertUnlockBikeError7
        "8" -> AssetsR.string.AlertUnlockBikeError8
        "9" -> AssetsR.string.AlertUnlockBikeError9
        "10" -> AssetsR.string.AlertUnlockBikeError10
        "11" -> AssetsR.string.AlertUnlockBikeError11
        "12" -> AssetsR.string.AlertUnlockBikeError12
        "13" -> AssetsR.string.AlertUnlockBikeError13
        "14" -> AssetsR.string.AlertUnlockBikeError14
        "81" -> AssetsR.string.AlertUnlockBikeError81
        "101" -> AssetsR.string.AlertUnlockBikeError101
        "687" -> AssetsR.string.AlertUnlockBikeError687
        "754" -> AssetsR.string.AlertUnlockBikeError754
        else -> AssetsR.string.text_dialog_openLock_error
    }

    // -- simple AlertDialog helpers -------------------------------------------

    private fun alert(
        title: Int,
        message: Int,
        positive: Int,
        onPositive: () -> Unit,
        negative: Int? = null,
        onNegative: (() -> Unit)? = null,
    ) = alertText(str(title), str(message), str(positive), onPositive, negative?.let(::str), onNegative)

    /**
     * Returns when the fragment is detached. A null label leaves that button off, which is how
     * ParkingNotAllowed gets only a Cancel. The dialog is not cancelable.
     */
    private fun alertText(
        title: String,
        message: String,
        positive: String?,
        onPositive: (() -> Unit)?,
        negative: String? = null,
        onNegative: (() -> Unit)? = null,
    ) {
        if (!fragment.isAdded) return
        val context = fragment.requireContext()
        DialogHelper2026.newDialog(context)
            .setTitle(title)
            .setMessage(message)
            .apply {
                if (positive != null) setPositiveButton(positive) { onPositive?.invoke() }
                if (negative != null) setNegativeButton(negative) { onNegative?.invoke() }
            }
            .setCancelable(false)
            .show()
    }

    /**
     * An icon, a message and one button, with no title; not cancelable, and skipped when the
     * fragment is detached.
     */
    private fun iconAlert(icon: Int, message: String, positive: String, onPositive: () -> Unit) {
        if (!fragment.isAdded) return
        val context = fragment.requireContext()
        DialogHelper2026.newDialogWithIcon(context)
            .setIcon(icon)
            .setMessage(message)
            .setPositiveButton(positive) { onPositive() }
            .setCancelable(false)
            .show()
    }

    /**
     * Shows nothing when the fragment has no context.
     */
    private fun toast(message: String) {
        fragment.context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Resolves text through the fragment, so it needs an attached fragment. The render paths check
     * isAdded before they reach a call to str.
     */
    private fun str(@StringRes id: Int): String = fragment.getString(id)

    /**
     * Constants for the timed behaviour, plus the process-wide set of handled questionnaire ride
     * ids.
     */
    companion object {
        // The Bluetooth wait: up to ten checks, one per second.
        private const val BLUETOOTH_WAIT_CHECKS = 10
        // Together with BLUETOOTH_WAIT_CHECKS, this gives a Bluetooth wait of at most 10 s.
        private const val BLUETOOTH_WAIT_STEP_MS = 1000L
        // How long the lock-still-open notice stays before the guide replaces it.
        private const val STILL_OPEN_NOTICE_MS = 650L
        // Seconds shown in the pet-return countdown dialog.
        private const val PET_RETURN_COUNTDOWN_SEC = 15

        // TCP error code shown as the open-lock error.
        private const val TCP_REOPEN_REFUSED_AFTER_RETURN = 109

        // Questionnaire banners already shown this process, by ride id.
        private val handledQuestionnaires = mutableSetOf<String>()

        /** Drawable keys the region assets may carry → drawable id. An unknown key
         *  is logged and yields null. */
        fun drawableKey(key: String): Int? = when (key) {
            "loco_bike_pet_common" -> AssetsR.drawable.loco_bike_pet_common
            "loco_bike_common" -> AssetsR.drawable.loco_bike_common
            else -> null.also { Timber.w("SharedRentalDialogRenderer: unknown drawable key %s", key) }
        }
    }
}
