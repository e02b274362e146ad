package com.lorvara.bike.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.StackingBehavior
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorvara.bike.R
import com.lorvara.bike.adapter.MultiRideTagAdapter
import com.lorvara.bike.adapter.RentalItem
import com.lorvara.bike.bean.BikingBean
import com.lorvara.bike.bean.BikingStateBean
import com.lorvara.bike.bean.event.BikingEvent
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.databinding.LayoutFragmentBiking2025Binding
import com.lorvara.bike.presenter.BikeMapPresenter
import com.lorvara.bike.ui.activity.WebViewActivity
import com.lorvara.bike.utils.BikeUtils
import com.lorvara.bike.utils.LockManager
import com.lorvara.bike.utils.MultiRideSession
import com.lorvara.bike.utils.AppUtils
import com.lorvara.utils.LocoUtils
import com.lorvara.utils.UserUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Biking ride info fragment with redesigned UI.
 */
class BikingFragment2025 : Fragment() {

    private var _binding: LayoutFragmentBiking2025Binding? = null
    private val binding get() = _binding!!

    private val timerHandler = Handler(Looper.getMainLooper())

    // Ticks every second and shows the elapsed time (never less than the server-reported duration)
    private val timerRunnable = object : Runnable {
        override fun run() {
            // Elapsed time is the device clock minus startTimestamp, but never less than the
            // server-reported duration. Example: startTimestamp 1000, now 1090 and duration 120
            // gives 90, so 120 is shown. Once the clock passes the duration, the computed value
            // wins.
            var elapsed = AppUtils.epochInSeconds().toInt() - startTimestamp
            if (elapsed <= duration) {
                elapsed = duration
            }
            if (isPowerBankMode) {
                binding.contentChargeItem.tvChargeTimeValue.text = formatPowerBankDuration(elapsed)
            } else {
                binding.contentBikeItem.tvBikingFragmentTimeValue.text =
                    BikeUtils.getFriendlyTime(requireContext(), elapsed)
            }
            // The runnable re-posts itself, so it runs until removeCallbacks is called. Callers
            // either check hasCallbacks or remove first, which keeps a single one-second chain.
            timerHandler.postDelayed(this, 1000)
        }
    }

    private var bikeMapPresenter: BikeMapPresenter? = null

    private var startTimestamp = 0
    private var duration = 0
    private var currentLatLng: LatLng? = null
    private var bikeModel: String? = null

    private var bikingState: BikingStateBean? = null
    private var currentBikingBean: BikingBean? = null
    private var hasPendingBikingData: Boolean = false
    private var pendingForceUpdateTimestamp: Boolean = false
    private var multiRideActionHandler: MultiRideActionHandler? = null
    private var viewAllCount: Int? = null
    private var currentRideDetail: BikingStateBean.BikingStateDetail? = null // Currently active ride
    private var tagAdapter: MultiRideTagAdapter? = null
    private var isBikeInfoCollapsed = false // Track if bike info is collapsed (only tags visible)
    private var hostItems: List<RentalItem>? = null // Real items from host (optional)
    private var hostActiveItemId: String? = null

    private val resetClickableHandler = Handler(Looper.getMainLooper())
    /**
     * This is a single guard shared by the lock, unlock, checkout and light buttons. A tap on any
     * of them blocks all four until resetClickable fires or onResume runs.
     */
    private var isClickable = true

    var isPowerBankMode: Boolean = false
        private set
    var activePowerBankRental: RentalItem.PowerBankRental? = null
        private set  // Public getter, private setter
    private var pendingPowerBankRental: RentalItem.PowerBankRental? = null  // Pending data if binding not ready

    var initialRentalType: InitialRentalType = InitialRentalType.BIKE

    enum class InitialRentalType {
        BIKE,
        POWERBANK
    }

    companion object {
        private const val ENABLE_ARROW_NAVIGATION = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LayoutFragmentBiking2025Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Check if parent fragment implements MultiRideActionHandler
        // The context check is a fallback for cases where the host Activity implements the interface.
        multiRideActionHandler = when {
            // The parent fragment is checked before the hosting context, so a parent that
            // implements the handler wins over the Activity.
            parentFragment is MultiRideActionHandler -> {
                Timber.d("MultiRideActionHandler obtained from parent fragment")
                parentFragment as MultiRideActionHandler
            }
            context is MultiRideActionHandler -> {
                Timber.d("MultiRideActionHandler obtained from context")
                context
            }
            else -> {
                Timber.w("Host does not implement MultiRideActionHandler. Multi-ride actions will not work.")
                null
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initActions()
        applyInitialPlaceholder()

        // This runs after applyInitialPlaceholder so real PowerBank values overwrite the "--"
        // placeholders.
        pendingPowerBankRental?.let { pending ->
            showPowerBankMode(pending)
        }
    }

    override fun onDetach() {
        super.onDetach()
        multiRideActionHandler = null
        // Stop timer when detaching
        if (timerHandler.hasCallbacks(timerRunnable)) {
            timerHandler.removeCallbacks(timerRunnable)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stop timer when destroying
        if (timerHandler.hasCallbacks(timerRunnable)) {
            // The callbacks must be removed before _binding is cleared below. Otherwise a queued
            // tick would read binding after it became null and throw.
            timerHandler.removeCallbacks(timerRunnable)
        }
        resetClickableHandler.removeCallbacksAndMessages(null)
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Pause timer when fragment not visible
        if (timerHandler.hasCallbacks(timerRunnable)) {
            timerHandler.removeCallbacks(timerRunnable)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.e("★ BikingFragment2025.onResume: BEFORE reset, isClickable=$isClickable")
        // The click guard is reopened and any queued reset is dropped. A tap made before leaving
        // the screen then cannot keep the buttons blocked after returning.
        this.isClickable = true
        resetClickableHandler.removeCallbacksAndMessages(null)
        Timber.e("★ BikingFragment2025.onResume: AFTER reset, isClickable=$isClickable")

        if (hasPendingBikingData && currentBikingBean != null) {
            Timber.d("BikingFragment2025.onResume: Applying pending biking data (was set before fragment was added)")
            // Only the latest bean and force flag queued while the fragment was not added are
            // applied here. Earlier pending calls are overwritten.
            applyBikingDataInternal(currentBikingBean!!, pendingForceUpdateTimestamp)
            hasPendingBikingData = false
            pendingForceUpdateTimestamp = false
        }

        // Resume the ride timer that onPause stopped, if a ride start is known.
        if (startTimestamp != 0 && !timerHandler.hasCallbacks(timerRunnable)) {
            timerHandler.postDelayed(timerRunnable, 0)
        }
    }

    fun setBikeMapPresenter(presenter: BikeMapPresenter?) {
        this.bikeMapPresenter = presenter
    }

    fun setCurrentLatLng(currentLatLng: LatLng?) {
        this.currentLatLng = currentLatLng
    }

    fun resetClickable() {
        // The default delay is 5000 ms.
        resetClickable(5000L)
    }

    fun resetClickable(delayMillis: Long) {
        Timber.e("★ resetClickable called with delayMillis=$delayMillis, current isClickable=$isClickable")
        // Each call queues its own reset, and earlier queued resets are not cancelled here.
        // Whichever fires first reopens the guard.
        resetClickableHandler.postDelayed(
            {
                Timber.e("★ resetClickable Runnable executing: setting isClickable=true (was $isClickable)")
                isClickable = true
            },
            delayMillis
        )
    }

    private fun initActions() {
        Timber.e("★ BikingFragment2025.initActions: isClickable=$isClickable")

        // Open fee details page
        binding.llFeeDetailsBiking.setOnClickListener {
            openFeeDetailsWebView()
        }

        // Disable buttons until we have valid bike data (modelNumber > 0)
        binding.contentBikeItem.btnLock.isEnabled = false
        // The buttons stay disabled until bike data with a major model number above 0 arrives in
        // applyBikingDataInternal or updateActiveBike.
        binding.contentBikeItem.btnLock.isClickable = false
        binding.contentBikeItem.btnLock.setOnClickListener {
            Timber.e("★★★ btnLock TOUCH! isClickable=$isClickable, btnLock.isEnabled=${binding.contentBikeItem.btnLock.isEnabled}, btnLock.isClickable=${binding.contentBikeItem.btnLock.isClickable}")
            if (isClickable) {
                Timber.e("★ btnLock clicked: setting isClickable=false (was $isClickable)")
                // The guard stays closed after posting the event. A second tap before a reset
                // shows the too-frequent dialog instead of posting again.
                isClickable = false
                EventBus.getDefault().post(BikingEvent("com.lorvara.base.MainActivity.bikeLock"))
            } else {
                showTooFrequentDialog()
            }
        }
        binding.contentBikeItem.btnUnlock.isEnabled = false
        binding.contentBikeItem.btnUnlock.isClickable = false
        binding.contentBikeItem.btnUnlock.setOnClickListener {
            Timber.e("★★★ btnUnlock TOUCH! isClickable=$isClickable, btnUnlock.isEnabled=${binding.contentBikeItem.btnUnlock.isEnabled}, btnUnlock.isClickable=${binding.contentBikeItem.btnUnlock.isClickable}")
            if (isClickable) {
                Timber.e("★ btnUnlock clicked: setting isClickable=false (was $isClickable)")
                isClickable = false
                EventBus.getDefault().post(BikingEvent("com.lorvara.base.MainActivity.bikeUnlock"))
            } else {
                showTooFrequentDialog()
            }
        }
        binding.contentBikeItem.btnCheckout.isEnabled = false
        binding.contentBikeItem.btnCheckout.isClickable = false
        binding.contentBikeItem.btnCheckout.setOnClickListener {
            Timber.e("★★★ btnCheckout TOUCH! isClickable=$isClickable, btnCheckout.isEnabled=${binding.contentBikeItem.btnCheckout.isEnabled}, btnCheckout.isClickable=${binding.contentBikeItem.btnCheckout.isClickable}")
            if (isClickable) {
                Timber.e("★ btnCheckout clicked: setting isClickable=false (was $isClickable)")
                isClickable = false
                EventBus.getDefault().post(BikingEvent("com.lorvara.base.MainActivity.bikeEndBill"))
            } else {
                showTooFrequentDialog()
            }
        }
        binding.btnLight?.let { btn ->
            btn.isEnabled = false
            btn.isClickable = false
            btn.setOnClickListener {
                if (isClickable) {
                    isClickable = false
                    Timber.d("Light Control button clicked")
                    val bikingEvent = BikingEvent("com.lorvara.base.MainActivity.bikeLightControl")
                    if (bikingState != null && bikingState!!.bikingStateDetail != null) {
                        Timber.d("Light Status: %s", bikingState!!.bikingStateDetail.light)
                        bikingEvent.lightStatus = bikingState!!.bikingStateDetail.light
                    } else {
                        // When no state detail is known, 0 is sent as the light status.
                        bikingEvent.lightStatus = 0
                    }
                    EventBus.getDefault().post(bikingEvent)
                } else {
                    showTooFrequentDialog()
                }
            }
        }

        // Initialize multi-ride navigation buttons
        binding.btnRentMore.setOnClickListener {
            onRentMoreClicked()
        }
        binding.btnViewAll.setOnClickListener {
            onViewAllClicked()
        }
        binding.btnPrev.setOnClickListener {
            onPrevClicked()
        }
        binding.btnNext.setOnClickListener {
            onNextClicked()
        }

        // Initialize view all button label
        updateViewAllLabel()
        updateMultiRideCountLabel()

        // Show/hide multi-ride UI based on feature flag
        val allowedFeatures = LocoUtils.getAllowedFeatures()
        val isMultiRideEnabled = allowedFeatures?.isMultiRide ?: false
        // The multi-ride row is shown only when the allowed features are present and isMultiRide
        // is true. Null features count as disabled.
        binding.bottomActionRow.visibility = if (isMultiRideEnabled) View.VISIBLE else View.GONE

        // Setup tag list RecyclerView
        binding.rvBikeTags.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        // Setup expand/collapse toggle button for bike info section
        binding.btnToggleExpand.setOnClickListener {
            toggleBikeInfo()
        }
    }

    private fun applyInitialPlaceholder() {
        when (initialRentalType) {
            InitialRentalType.BIKE -> {
                // Flipper child 0 is the bike layout and child 1 is the PowerBank layout. Every
                // mode switch in this class relies on that order.
                binding.contentFlipper.displayedChild = 0 // Bike content
                binding.contentBikeItem.tvBikingNumber.text = "--" // Placeholder
            }
            InitialRentalType.POWERBANK -> {
                binding.contentFlipper.displayedChild = 1 // POWERBANK content
                binding.contentChargeItem.tvChargeId.text = "--" // Placeholder
                binding.contentChargeItem.tvChargeStartLocation.text = "--" // Placeholder
                binding.contentChargeItem.tvChargeStartTime.text = "--" // Placeholder
                // Fee details are bound to bike data, so they stay hidden for PowerBank rentals.
                binding.llFeeDetailsBiking.visibility = View.GONE // Hide fee details button
            }
        }
    }

    private fun showTooFrequentDialog() {
        Timber.e("★ showTooFrequentDialog called! Fragment.isClickable=$isClickable, btnLock.isEnabled=${binding.contentBikeItem.btnLock.isEnabled}, btnLock.isClickable=${binding.contentBikeItem.btnLock.isClickable}, btnUnlock.isEnabled=${binding.contentBikeItem.btnUnlock.isEnabled}, btnUnlock.isClickable=${binding.contentBikeItem.btnUnlock.isClickable}", Exception("Debug stacktrace"))
        // The dialog is not cancelable, so only the positive button closes it.
        val materialAlertDialogBuilder: AlertDialog =
            MaterialAlertDialogBuilder(requireContext()).setCancelable(false)
                .setTitle(com.lorvara.assets.R.string.alert_title_notice)
                .setMessage(com.lorvara.assets.R.string.BikeInfo_AlertTooFrequentlyRemind)
                .setPositiveButton(getString(2132017223)) { di, id -> di.dismiss() }.create()
        materialAlertDialogBuilder.show()
    }

    @JvmOverloads
    fun updateBikingData(bikingBean: BikingBean, forceUpdateTimestamp: Boolean = false) {
        // Store current bikingBean for fee details viewing
        this.currentBikingBean = bikingBean

        // Check if fragment is not added
        if (!isAdded) {
            // Store the data as pending and apply it when fragment becomes active
            hasPendingBikingData = true
            // The bean above is stored even when not added, so fee details and onResume see the
            // latest data.
            pendingForceUpdateTimestamp = forceUpdateTimestamp
            Timber.d("BikingFragment2025.updateBikingData: Fragment not added yet, marking data as pending")
            return
        }

        // Clear pending flag - we're about to apply the data
        hasPendingBikingData = false
        applyBikingDataInternal(bikingBean, forceUpdateTimestamp)
    }

    private fun applyBikingDataInternal(bikingBean: BikingBean, forceUpdateTimestamp: Boolean = false) {
        // Check if fragment is not attached
        if (!isAdded) {
            return
        }

        // Safeguard: Don't apply bike UI updates if in PowerBank mode
        if (isPowerBankMode) {
            // currentBikingBean was already updated by the caller, so skipping here leaves the
            // PowerBank display intact while keeping bike data for later.
            Timber.d("applyBikingDataInternal: skipping bike UI update (isPowerBankMode=true)")
            return
        }

        // Store duration (how long ride has been active)
        duration = bikingBean.duration

        // Calculate overall start timestamp for display
        // This should only be set once when the ride starts, not on every update
        // forceUpdateTimestamp allows overriding when switching between different bikes
        if (startTimestamp == 0 || forceUpdateTimestamp) {
            // The start is set only once per ride (while still 0) unless forced, so routine
            // updates do not restart the shown time. Switching rides passes force=true.
            startTimestamp = bikingBean.startTime
        }

        // The hasCallbacks check keeps repeated updates from starting a second tick chain.
        if (!timerHandler.hasCallbacks(timerRunnable)) {
            timerHandler.postDelayed(timerRunnable, 0)
        }

        binding.contentBikeItem.tvBikingNumber.text = bikingBean.currentBikeNumber
        bikeModel = bikingBean.bikeModel

        // Extract major version from bikeModel
        val majorModelNumber = LockManager.getBikeMajorVersion(bikeModel)
        Timber.e("★ applyBikingDataInternal: bikeModel=$bikeModel, majorModelNumber=$majorModelNumber, will set buttons enabled/clickable=${majorModelNumber > 0}")

        // The check matches the "V10" prefix, so any model starting with it gets the V10 image. A
        // null model gets the default image.
        val isV10 = bikeModel?.startsWith("V10") == true
        binding.contentBikeItem.ivLocoBikeBiking.setImageResource(
            if (isV10) R.drawable.ic_v_10 else R.drawable.ic_loco_bike
        )
        // Actions are enabled only for a major version above 0. A zero or unparsed model keeps all
        // three disabled.
        binding.contentBikeItem.btnLock.isEnabled = majorModelNumber > 0
        binding.contentBikeItem.btnLock.isClickable = majorModelNumber > 0
        binding.contentBikeItem.btnUnlock.isEnabled = majorModelNumber > 0
        binding.contentBikeItem.btnUnlock.isClickable = majorModelNumber > 0
        binding.contentBikeItem.btnCheckout.isEnabled = majorModelNumber > 0
        binding.contentBikeItem.btnCheckout.isClickable = majorModelNumber > 0
        if (binding.btnLight != null) {
            // The light button is only touched once a state detail has been received. Until then
            // it keeps its disabled setting from initActions.
            if (bikingState?.bikingStateDetail != null) {
                binding.btnLight?.isEnabled = majorModelNumber > 0
                binding.btnLight?.isClickable = majorModelNumber > 0
            }
        }

        binding.contentFlipper.displayedChild = 0 // Bike content
    }

    /**
     * Update UI for a specific active ride in multi-ride mode.
     * Used when switching between multiple concurrent rides.
     */
    fun updateActiveBike(activeRide: BikingStateBean.BikingStateDetail) {
        // This method does not check isPowerBankMode, so calling it switches the flipper back to
        // bike content.
        if (!isAdded) return

        // Store current ride detail
        currentRideDetail = activeRide
        Timber.d("updateActiveBike: bikeCode=%s, model=%s", activeRide.bikeCode, activeRide.model)

        // Ensure bike content is visible
        binding.contentFlipper.displayedChild = 0

        // Update UI with active ride data
        binding.contentBikeItem.tvBikingNumber.text = activeRide.bikeCode
        bikeModel = activeRide.model

        // Extract major version from bikeModel
        val majorModelNumber = LockManager.getBikeMajorVersion(bikeModel)
        Timber.e("★ updateActiveBike: bikeModel=$bikeModel, majorModelNumber=$majorModelNumber, will set buttons enabled/clickable=${majorModelNumber > 0}")

        val isV10 = bikeModel?.startsWith("V10") == true
        binding.contentBikeItem.ivLocoBikeBiking.setImageResource(
            if (isV10) R.drawable.ic_v_10 else R.drawable.ic_loco_bike
        )
        binding.contentBikeItem.btnLock.isEnabled = majorModelNumber > 0
        binding.contentBikeItem.btnLock.isClickable = majorModelNumber > 0
        binding.contentBikeItem.btnUnlock.isEnabled = majorModelNumber > 0
        binding.contentBikeItem.btnUnlock.isClickable = majorModelNumber > 0
        binding.contentBikeItem.btnCheckout.isEnabled = majorModelNumber > 0
        binding.contentBikeItem.btnCheckout.isClickable = majorModelNumber > 0

        // Initialize timer state for active ride
        // Use biking time from server (in seconds) to calculate duration and startTimestamp
        duration = activeRide.bikingTime
        // The start is back-dated by bikingTime so the first tick already shows it. Example: now
        // 10000 and bikingTime 300 give startTimestamp 9700.
        startTimestamp = (AppUtils.epochInSeconds().toInt()) - duration

        // Restart the timer
        timerHandler.removeCallbacks(timerRunnable)
        // The timer is removed and re-posted so an already running chain picks up the new start
        // immediately instead of on its next tick.
        timerHandler.postDelayed(timerRunnable, 0)

        // Update view all button count from session
        val session = MultiRideSession.getInstance()
        // The count comes from the session, and the labels themselves are computed by
        // getTotalRentalCount.
        setViewAllCount(session.rideCount)

        // Update navigation controls
        updateMultiRideNavigation(session.hasPrevious(), session.hasNext())

        updateTagList()
    }

    /**
     * Common method to update UI based on light status from biking state.
     * Can be called whenever the biking state or light status changes.
     */
    fun updateUiWithBikingState(bikingStateBean: BikingStateBean?) {
        if (!isAdded) return
        if (bikingStateBean != null) {
            this.bikingState = bikingStateBean
            // Update light control button visibility and text based on light status
            // Light status from biking state: 0 = doesn't support light, 1 = light on, 2 = light off
            val light = bikingStateBean.bikingStateDetail?.light ?: 0
            // Only 1 (on) and 2 (off) count as light support. A null detail is treated as 0.
            if (bikingStateBean.bikingStateDetail != null && (light == 1 || light == 2)) {
                binding.btnLight.visibility = View.VISIBLE
                // Update light status text
                when (light) {
                    1 -> binding.tvLightStatus.text = "Light On" // Light is on
                    2 -> binding.tvLightStatus.text = "Light Off" // Light is off
                    else -> binding.tvLightStatus.text = "" // Unknown status
                }
            } else {
                // Bike doesn't support light control
                binding.btnLight.visibility = View.GONE
                binding.tvLightStatus.text = "" // Clear light status text
            }
        }
    }

    /**
     * Update light button UI based on control response.
     * Called after light control command succeeds.
     */
    fun updateLightButtonAfterControl(newLightStatus: Int) {
        // Update biking state with new light status
        if (bikingState != null && bikingState!!.bikingStateDetail != null) {
            // This changes the stored detail in place. When no detail is stored, nothing changes,
            // including the click guard.
            bikingState!!.bikingStateDetail!!.light = newLightStatus
            // Update UI using the common method instead of duplicating logic
            updateUiWithBikingState(bikingState)
            // Reset clickable for light control button
            resetClickable()
        }
    }

    fun showManualLockGuideDialog() {
        val customView = MaterialDialog.Builder(requireActivity())
            .title(com.lorvara.assets.R.string.alert_title_notice)
            .customView(R.layout.layout_how_to_lock_guide, false)
            .positiveText(getString(2132017223))
            .onPositive { thisDialog: MaterialDialog, which: DialogAction -> thisDialog.dismiss() }
            .stackingBehavior(StackingBehavior.ALWAYS).show()
            .customView

        val image = customView?.findViewById<ImageView>(R.id.iv_animate_gif)
        val builder = Glide.with(this)
            .load(R.drawable.animate_biking_lock)
        // The custom layout is expected to contain iv_animate_gif; the !! throws if it is missing.
        builder.into(image!!)
    }

    fun showHaveProblemDialog() {
        val customView = MaterialDialog.Builder(requireActivity())
            .title(com.lorvara.assets.R.string.alert_title_notice)
            .customView(R.layout.layout_have_problem_dialog, false)
            .positiveText(getString(2132017225))
            .onPositive { thisDialog: MaterialDialog, which: DialogAction ->
                thisDialog.dismiss()
                // Help flow order: this dialog, then step 2, then the stop-ride dialog.
                showHaveProblemStep2Dialog()
            }
            .negativeText(getString(2132017216))
            .onNegative { thisDialog: MaterialDialog, which: DialogAction -> thisDialog.dismiss() }
            .stackingBehavior(StackingBehavior.ALWAYS).show()
            .customView

        // Set animation for reminder gif
        val image = customView?.findViewById<ImageView>(R.id.iv_animate_gif)
        val builder = Glide.with(this)
            .load(R.drawable.animate_biking_lock)
        builder.into(image!!)

        val helpVideoCaption = customView?.findViewById<TextView>(R.id.tv_caption)
        helpVideoCaption?.setText(com.lorvara.assets.R.string.RideInfoviewRemindHowToLock)
    }

    private fun showHaveProblemStep2Dialog() {
        val customView = MaterialDialog.Builder(requireActivity())
            .title(com.lorvara.assets.R.string.alert_title_notice)
            .customView(R.layout.layout_have_problem_dialog, false)
            .positiveText(getString(2132017225))
            .onPositive { thisDialog: MaterialDialog, which: DialogAction ->
                thisDialog.dismiss()
                showStopRideDialog()
            }
            .negativeText(getString(2132017216))
            .onNegative { thisDialog: MaterialDialog, which: DialogAction -> thisDialog.dismiss() }
            .stackingBehavior(StackingBehavior.ALWAYS).show()
            .customView

        val image = customView?.findViewById<ImageView>(R.id.iv_animate_gif)
        val builder = Glide.with(this)
            .load(R.drawable.animate_checkout)
        builder.into(image!!)

        val helpVideoCaption = customView?.findViewById<TextView>(R.id.tv_caption)
        helpVideoCaption?.setText(com.lorvara.assets.R.string.RideInfoviewRemindClickBluetoothEndRide)
    }

    private fun showStopRideDialog() {
        val builder = MaterialDialog.Builder(requireActivity())
            .title(com.lorvara.assets.R.string.alert_title_notice)
            .content(com.lorvara.assets.R.string.RideInfoviewRemind)
            .neutralText(getString(2132017216))
            .onNeutral { thisDialog: MaterialDialog, which: DialogAction -> thisDialog.dismiss() }
            .stackingBehavior(StackingBehavior.ALWAYS)

        // The cannot-stop-billing option appears only when the user's endRideCounter is 0.
        if (UserUtils.getLatestUserInfo().endRideCounter == 0) {
            builder.positiveText(com.lorvara.assets.R.string.RideInfoviewRemindAlertCannotStopBilling)
                .onPositive { thisDialog: MaterialDialog, which: DialogAction ->
                    thisDialog.dismiss()
                    // Reason code 4 and its tag are sent together to the presenter, and nothing
                    // happens if no presenter has been set.
                    bikeMapPresenter?.endRide(LocoUtils.getRequestHeader(), 4, "cannot-stop-billing")
                }
        }

        // The cannot-lock option requires the model string to equal "V3" exactly. A prefix or a
        // different case does not match.
        if (bikeModel == "V3") {
            builder.negativeText(com.lorvara.assets.R.string.RideInfoviewRemindAlertCannotLock)
                .onNegative { thisDialog: MaterialDialog, which: DialogAction ->
                    thisDialog.dismiss()
                    // The cannot-lock request is sent only when a request header exists. Reason
                    // code 5 goes with the "cannot-lock" tag.
                    if (LocoUtils.getRequestHeader() != null) {
                        bikeMapPresenter?.endRide(LocoUtils.getRequestHeader(), 5, "cannot-lock")
                    }
                }
        }

        builder.show()
    }

    fun showSuccessEndRideDialog() {
        MaterialDialog.Builder(requireActivity())
            .title(com.lorvara.assets.R.string.alert_title_notice)
            .content(com.lorvara.assets.R.string.RideInfoviewRemindCannotLockResposeSuccess)
            .positiveText(getString(2132017223))
            .show()
    }

    fun showFailedEndRideDialog() {
        showFailedEndRideDialog(0)
    }

    fun showFailedEndRideDialog(code: Int) {
        // Only code 500 gets the limit-exceeded text. The no-argument overload passes 0, which
        // gives the generic message.
        val contentResId =
            if (code == 500)
                com.lorvara.assets.R.string.RideInfoviewRemindEndRideLimitExceeded
            else
                com.lorvara.assets.R.string.common_msg_something_wrong

        MaterialDialog.Builder(requireActivity())
            .title(com.lorvara.assets.R.string.alert_title_notice)
            .content(contentResId)
            .positiveText(getString(2132017223))
            .show()
    }

    private fun openFeeDetailsWebView() {
        // The URL needs the current bike number, so nothing opens before bike data arrives.
        if (currentBikingBean == null || !isAdded) {
            Timber.w("Cannot open fee details: bikingBean is null or fragment not added")
            return
        }

        // Get userId from UserUtils
        val userId = UserUtils.getUserId()
        val bikeNum = currentBikingBean!!.currentBikeNumber

        // Validate required parameters
        if (TextUtils.isEmpty(bikeNum)) {
            // An empty or null bike number would build an unusable URL, so the page is not opened.
            Timber.w("Cannot open fee details: bike number is empty")
            return
        }

        Timber.d("Opening fee details: userId=%s, bikeNum=%s", userId, bikeNum)

        // Use LocoWebUrlHelper to generate the fee details URL
        val fullUrl = LocoWebUrlHelper.buildFeeUrl(
            requireContext(),
            userId,
            bikeNum
        )

        Timber.d("Fee details URL: %s", fullUrl)

        // Create intent to open WebViewActivity
        val intent = Intent()
        intent.setClass(requireActivity(), WebViewActivity::class.java)
        // Extras are passed by string key, and these names must stay in step with what
        // WebViewActivity reads.
        intent.putExtra("web_url", fullUrl)
        intent.putExtra("tool_bar_title", getString(2132018492))
        intent.putExtra("is_show_share_menu", false)

        // Start WebViewActivity
        startActivity(intent)
    }

    /**
     * Rent more button - forwards to the multi-ride action handler.
     */
    private fun onRentMoreClicked() {
        Timber.d("Rent more clicked")
        // Without a handler from onAttach, every multi-ride action only logs a warning.
        multiRideActionHandler?.onRentMoreRequested() ?: run {
            Timber.w("Cannot handle rent more action: MultiRideActionHandler is null")
        }
    }

    /**
     * View all button - forwards to the multi-ride action handler.
     */
    private fun onViewAllClicked() {
        Timber.d("View all clicked")
        multiRideActionHandler?.onViewAllRequested() ?: run {
            Timber.w("Cannot handle view all action: MultiRideActionHandler is null")
        }
    }

    /**
     * Prev navigation button - requests the previous ride.
     */
    private fun onPrevClicked() {
        Timber.d("Prev clicked")
        multiRideActionHandler?.onShowPreviousRide() ?: run {
            Timber.w("Cannot handle previous ride action: MultiRideActionHandler is null")
        }
    }

    /**
     * Next navigation button - requests the next ride.
     */
    private fun onNextClicked() {
        Timber.d("Next clicked")
        multiRideActionHandler?.onShowNextRide() ?: run {
            Timber.w("Cannot handle next ride action: MultiRideActionHandler is null")
        }
    }

    /**
     * Update the view all button count.
     */
    fun setViewAllCount(count: Int) {
        // The value is stored even when not added. The labels below, however, are computed from
        // getTotalRentalCount.
        viewAllCount = count
        if (!isAdded) return
        updateViewAllLabel()
        updateMultiRideCountLabel()
    }

    /**
     * Update the view all button label with current count.
     */
    private fun updateViewAllLabel() {
        if (!isAdded || _binding == null) return
        binding.btnViewAll.text = getString(2132018963, getTotalRentalCount())
    }

    /**
     * Update the multi-ride info count label (tvMultiRideCount).
     * Shows total number of rentals, or "--" when there are none.
     */
    private fun updateMultiRideCountLabel() {
        if (!isAdded || _binding == null) return
        val total = getTotalRentalCount()
        val baseLabel = getString(com.lorvara.assets.R.string.newRidingViewNumberOfBikes)
        // Example: with a total of 3 the label reads "<label> 3". With 0 it reads "<label> --".
        val labelText = if (total > 0) {
            "$baseLabel $total"
        } else {
            "$baseLabel --"
        }
        binding.tvMultiRideCount.text = labelText
    }

    /**
     * Bind active ride data update.
     * Display the currently focused ride inside single-bike content.
     * Called when active ride changes.
     */
    fun bindActiveRide(
        detail: BikingStateBean.BikingStateDetail?,
        referenceServerTimeSeconds: Int?
    ) {
        // The detail is stored before the isAdded check so showBikeMode can restore it later. With
        // a non-null detail, the timer is removed and updateBikingData is called with force=true.
        // Because no callback is pending, applyBikingDataInternal re-posts it with zero delay, and
        // the new start time replaces the old one.
        currentRideDetail = detail
        if (!isAdded) return

        // Safeguard: Don't apply bike UI updates if in PowerBank mode
        // This prevents polling updates from overwriting the PowerBank display
        if (isPowerBankMode) {
            Timber.d("bindActiveRide: skipping bike UI update (isPowerBankMode=true)")
            // Just update the tag list, don't change the main UI
            updateTagList()
            return
        }

        // Update bikingState so light button/text updates work
        if (detail != null) {
            // Update bikingState.bikingStateDetail with fresh light value from polling
            val stateObj = bikingState ?: run {
                BikingStateBean().also { bikingState = it }
            }
            stateObj.bikingStateDetail = detail

            // Also update currentBikingBean for other UI elements (bike number, timer, etc.)
            val bean = BikingBean().apply {
                (detail.bikeCode ?: detail.bikeNumber)?.let { currentBikeNumber = it }
                bikeModel = detail.model
                connectType = detail.connectType
                questionnaireUrl = detail.questionnaireUrl
                duration = detail.bikingTime
                // Calculate start time from reference time for proper timer display
                startTime = if (referenceServerTimeSeconds != null && detail.bikingTime > 0) {
                    // Server reference time minus riding time gives the start. Example: reference
                    // 50000 and bikingTime 600 give 49400. If there is no reference time or
                    // bikingTime is 0, the device clock is used instead.
                    referenceServerTimeSeconds - detail.bikingTime
                } else {
                    // Fallback: use current time minus biking time
                    AppUtils.epochInSeconds().toInt() - detail.bikingTime
                }
                bikingTime = BikeUtils.getFriendlyTime(requireContext(), detail.bikingTime)
                expectedFee = getString(com.lorvara.assets.R.string.expect_cost_label, detail.orderMoney ?: "0")
            }
            // Stop existing timer before updating
            timerHandler.removeCallbacks(timerRunnable)

            // updateBikingData() -> applyBikingDataInternal() sets duration, startTimestamp and starts the timer
            updateBikingData(bean, true) // Force update timestamp
        }

        // Show current bike number
        val displayNum = currentBikingBean?.currentBikeNumber ?: "--"
        binding.contentBikeItem.tvBikingNumber.text = displayNum
        detail?.model?.let { bikeModel = it }

        // Update tag list to reflect the newly active ride
        updateTagList()
    }

    /**
     * Update multi-ride navigation button states (Prev/Next).
     * Both buttons are currently kept hidden.
     *
     * @param hasPrev Whether there is a previous ride available
     * @param hasNext Whether there is a next ride available
     */
    fun updateMultiRideNavigation(hasPrev: Boolean, hasNext: Boolean) {
        if (!isAdded) return
        binding.btnPrev.visibility = View.GONE
        binding.btnNext.visibility = View.GONE
    }

    /**
     * Set active PowerBank rental for display in tag list and cycle navigation.
     *
     * @param rental PowerBank rental to display, or null to clear
     */
    fun setActivePowerBankRental(rental: RentalItem.PowerBankRental?) {
        this.activePowerBankRental = rental

        // If the PowerBank rental is cleared while in PowerBank mode, switch back to bike mode
        if (rental == null && isPowerBankMode) {
            // Bike mode is restored before the tag list is rebuilt, so the active item id no
            // longer points at the PowerBank.
            showBikeMode()
        }

        // Update tag list to show/hide PowerBank tag
        updateTagList()

        // Update view all count label to include PowerBank rental.
        updateViewAllLabel()
        updateMultiRideCountLabel()
    }

    /**
     * Show PowerBank conversion UI.
     * Hides bike content row, shows POWERBANK content row.
     * Hides the generic fee details button.
     * If the view is not ready yet, the rental is kept as pending.
     *
     * @param rental PowerBank rental data to display
     */
    fun showPowerBankMode(rental: RentalItem.PowerBankRental) {
        if (!isAdded || _binding == null) {
            pendingPowerBankRental = rental
            // The mode flag is set even while the view is not ready. Bike updates that arrive
            // before onViewCreated are then skipped, and the pending rental is applied there.
            isPowerBankMode = true
            return
        }

        // This is captured before the flag is set, so auto-expand happens only when entering
        // PowerBank mode, not on repeated updates.
        val wasAlreadyInPowerBankMode = isPowerBankMode

        pendingPowerBankRental = null
        isPowerBankMode = true
        activePowerBankRental = rental
        binding.contentFlipper.displayedChild = 1

        // Auto-expand if collapsed
        if (!wasAlreadyInPowerBankMode && isBikeInfoCollapsed) {
            // Entering PowerBank mode expands the section, so the charge content is never hidden
            // behind a collapsed row.
            toggleBikeInfo(forceExpand = true)
        }

        // Bind PowerBank data to UI elements
        binding.contentChargeItem.tvChargeId.text = rental.displayId
        binding.contentChargeItem.tvChargeStartLocation.text = rental.title ?: ""
        binding.contentChargeItem.tvChargeStartTime.text = formatPowerBankStartTime(rental.startTimestamp)
        binding.contentChargeItem.tvChargeTimeValue.text = formatPowerBankDuration(rental.durationSeconds)

        // Hide the generic fee details button
        binding.llFeeDetailsBiking.visibility = View.GONE

        // If PowerBank startTimestamp is available, hydrate main timer/duration state immediately.
        if (rental.startTimestamp > 0L) {
            // The epoch seconds are narrowed to Int to share the bike timer fields. From here the
            // ticking runnable writes the PowerBank duration format, because isPowerBankMode is
            // true.
            startTimestamp = rental.startTimestamp.toInt()
            duration = rental.duration
            if (!timerHandler.hasCallbacks(timerRunnable)) {
                timerHandler.postDelayed(timerRunnable, 0)
            }
        }

        // Update tag list to show PowerBank tag
        updateTagList()
    }

    private fun formatPowerBankDuration(totalSeconds: Int): String {
        val safeSeconds = totalSeconds.coerceAtLeast(0)
        // Negative input is clamped to 0. Example: 3725 s gives "1h02m05s", and 125 s gives
        // "2m05s".
        val hours = safeSeconds / 3600
        val minutes = (safeSeconds % 3600) / 60
        val seconds = safeSeconds % 60

        return if (hours > 0) {
            String.format("%dh%02dm%02ds", hours, minutes, seconds)
        } else {
            String.format("%dm%02ds", minutes, seconds)
        }
    }

    private fun formatPowerBankStartTime(startEpochSeconds: Long): String {
        if (startEpochSeconds <= 0) return "--"
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        // The value is in epoch seconds, so it is multiplied by 1000 for Date. It is formatted in
        // the device's zone and locale. Values of 0 or below return "--".
        return formatter.format(Date(startEpochSeconds * 1000))
    }

    /**
     * Show bike conversion UI.
     * Back from PowerBank mode.
     */
    fun showBikeMode() {
        if (!isAdded || _binding == null) return

        val wasInPowerBankMode = isPowerBankMode
        // The flag must be cleared before bindActiveRide runs below. Otherwise bindActiveRide
        // would take its PowerBank branch and only refresh the tags.
        isPowerBankMode = false
        binding.contentFlipper.displayedChild = 0

        // Auto-expand if collapsed and we're coming back from PowerBank mode
        if (wasInPowerBankMode && isBikeInfoCollapsed) {
            // The section is auto-expanded only on return from PowerBank mode, so a collapse
            // chosen in bike mode is kept.
            toggleBikeInfo(forceExpand = true)
        }

        // Restore bike data if available
        currentRideDetail?.let { detail ->
            bindActiveRide(detail, MultiRideSession.getInstance().referenceServerTime.takeIf { it > 0 })
        }
    }

    private fun getTotalRentalCount(): Int {
        // Host items take precedence and are counted as given. Otherwise the count is session
        // rides plus one for an active PowerBank. Example: 2 rides and a PowerBank give 3.
        hostItems?.let { return it.size }
        val session = MultiRideSession.getInstance()
        return session.rideCount + if (activePowerBankRental != null) 1 else 0
    }

    /**
     * Bind the full host summary for multi-ride and optional PowerBank view.
     */
    fun bindHostSummary(items: List<RentalItem>, activeItemId: String?) {
        // These are stored before the isAdded check so a later updateTagList uses them.
        hostItems = items
        hostActiveItemId = activeItemId

        if (!isAdded || _binding == null) return
        updateTagList()
        updateViewAllLabel()
        updateMultiRideCountLabel()
    }

    /**
     * Build and update the tag list RecyclerView.
     * Shows all concurrent rides (multi-bike) and PowerBank (if available).
     * Only show if 2+ rentals are active.
     */
    private fun updateTagList() {
        if (!isAdded || _binding == null) return

        // Use real host payload when available, otherwise keep backward-compatible session rendering.
        val rentalItems: List<RentalItem>
        val activeItemId: String?
        if (hostItems != null) {
            // A non-null host list wins even when it is empty, and the session is then ignored.
            rentalItems = hostItems ?: emptyList()
            activeItemId = hostActiveItemId
        } else {
            val session = MultiRideSession.getInstance()
            val rideDetails = session.rideDetails // Uses List<BikingStateDetail> from API
            val activeRide = session.getActiveRide() // BikingStateDetail

            val mutableRentals = mutableListOf<RentalItem>()

            // Add bike rentals from MultiRideSession
            rideDetails?.forEachIndexed { index, bike ->
                mutableRentals.add(RentalItem.BikeRental(bike, index))
            }

            // Add PowerBank rental (if exists)
            activePowerBankRental?.let { mutableRentals.add(it) }

            rentalItems = mutableRentals
            // In PowerBank mode the PowerBank tag is highlighted. Otherwise the session's active
            // ride is highlighted.
            activeItemId = if (isPowerBankMode) activePowerBankRental?.id else activeRide?.rideId
        }

        // Only show multi-ride UI when 2+ rentals are actually active.
        if (rentalItems.size > 1) {
            // Tags are shown only for two or more rentals. The adapter is rebuilt on every call
            // with the current list.
            binding.rvBikeTags.visibility = View.VISIBLE
            binding.btnToggleExpand.visibility = View.VISIBLE

            // Create a new adapter with the current items
            tagAdapter = MultiRideTagAdapter(requireContext(), rentalItems, activeItemId, { rental ->
                when (rental) {
                    is RentalItem.BikeRental -> {
                        multiRideActionHandler?.onRideSelected(rental.detail.rideId)
                    }
                    is RentalItem.PowerBankRental -> {
                        multiRideActionHandler?.onPowerBankSelected()
                    }
                }
            })
            binding.rvBikeTags.adapter = tagAdapter
        } else {
            // Hide tag row if only 1 ride
            binding.rvBikeTags.visibility = View.GONE
            binding.btnToggleExpand.visibility = View.GONE
            // Auto-expand if collapsed
            if (isBikeInfoCollapsed) {
                // The toggle button is hidden in this branch, so the section is force-expanded.
                // Otherwise the user could not reopen it.
                toggleBikeInfo(forceExpand = true)
            }
        }
    }

    /**
     * Toggle bike info section between expanded and collapsed states.
     * When collapsed, only the tag row is visible.
     * When expanded, both tag row and bike info content are visible.
     *
     * @param forceExpand If true, force expand regardless of current state
     */
    private fun toggleBikeInfo(forceExpand: Boolean = false) {
        if (!isAdded || _binding == null) {
            Timber.e("★ toggleBikeInfo: EARLY RETURN — isAdded=${isAdded}, _binding=${_binding==null}")
            return
        }

        // forceExpand only ever expands; it never collapses an expanded section.
        isBikeInfoCollapsed = if (forceExpand) {
            false
        } else {
            !isBikeInfoCollapsed
        }

        // Show/hide the main bike content row (biking_number, icon, buttons)
        val vis = if (isBikeInfoCollapsed) View.GONE else View.VISIBLE
        Timber.e("★ toggleBikeInfo: isBikeInfoCollapsed=$isBikeInfoCollapsed, setting collapsibleContent.visibility=$vis (GONE=${View.GONE}, VISIBLE=${View.VISIBLE}), view.id=${binding.collapsibleContent.id}")
        binding.collapsibleContent.visibility = vis
        Timber.e("★ toggleBikeInfo: AFTER set, collapsibleContent.visibility=${binding.collapsibleContent.visibility}")

        // Update toggle button icon
        // When expanded, show DOWN arrow to collapse
        // When collapsed, show UP arrow to expand
        binding.btnToggleExpand.setImageResource(
            if (isBikeInfoCollapsed) R.drawable.ic_arrow_circle_up
            else R.drawable.ic_arrow_circle_down
        )
    }
}
