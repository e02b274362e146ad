package com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapColorScheme
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.lorvara.bike.core.model.EventConfig
import com.lorvara.bike.core.model.UserPathModel
import com.lorvara.bike.core.ui.R
import com.lorvara.bike.core.ui.sheet.SharedFakeBottomSheet2026Shell
import com.lorvara.bike.core.utils.BikeUtils
import com.lorvara.bike.core.utils.DateUtils
import com.lorvara.bike.core.utils.UserUtils
import com.lorvara.bike.core.utils.VNMoneyFormatter
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.feature.vn.bikingdetails.databinding.ActivityVnBikingDetailsBinding
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

@AndroidEntryPoint(AppCompatActivity::class)
class VNBikingDetailsActivity : Hilt_VNBikingDetailsActivity(), OnMapReadyCallback {
    /**
     * Used for every screen change this activity makes: the feedback screen and the fee web page.
     */
    @Inject lateinit var appNavigator: AppNavigator

    /**
     * When true and the intent carries no event code, showEventPopupIfNeeded uses forceEventCode
     * instead. It starts false and nothing shown here sets it.
     */
    private var FORCE_EVENT_POPUP_ENABLED = false
    private val forceEventCode: String = "tpcat"

    /**
     * Holds the root layout and progressBar. Most other views are looked up by id inside the sheet
     * body that is inflated in onCreate.
     */
    private lateinit var binding: ActivityVnBikingDetailsBinding
    private val viewModel: VNBikingDetailsViewModel by viewModels()
    /**
     * lockId and bikeId stay null until updateRideInfoUI runs. Until then feedback gets a null id
     * and the fee page does not open.
     */
    private var lockId: String? = null
    private var bikeId: String? = null
    private var rideId: String? = null
    /**
     * Only a value of 1 lets showReviewFlow launch the in-app review. Null means the extra was
     * missing or was the -1 sentinel.
     */
    private var dScore: Int? = null
    /**
     * Event code from the intent. showEventPopupIfNeeded may replace it with forceEventCode, and
     * showEventPopup looks up its config by this value.
     */
    private var isEvent: String? = null
    private var eventPopupShownOnMap = false
    private lateinit var reviewManager: ReviewManager
    /**
     * Filled asynchronously by requestReviewFlow's completion. It stays null if that request
     * fails.
     */
    private var reviewInfo: ReviewInfo? = null

    private var googleMap: GoogleMap? = null
    /**
     * Last non-empty path received. It is kept so onMapReady can draw a path that arrived before
     * the map was ready.
     */
    private var pathPoints: List<UserPathModel.PathPoint> = emptyList()
    private var mapView: MapView? = null
    private var mapErrorContainer: View? = null
    private lateinit var contentContainer: LinearLayout
    private lateinit var sheetTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet shell and its body are looked up only after setContentView, because
        // findViewById searches the content view set here.
        binding = ActivityVnBikingDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sheetTitle = findViewById(R.id.shared_sheet_title)
        // Both the close and back actions of the shared sheet simply finish this activity.
        SharedFakeBottomSheet2026Shell.setup(
            activity = this,
            onClose = { finish() },
            onBack = { finish() },
        )
        val injectedContent = findViewById<FrameLayout>(R.id.shared_sheet_content)
        // attachToRoot is true, so the body becomes a child of shared_sheet_content. The
        // findViewById calls below for contentContainer, mapView and mapErrorContainer depend on
        // this inflation happening first.
        layoutInflater.inflate(
            com.lorvara.bike.feature.vn.bikingdetails.R.layout.view_vn_biking_details_body,
            injectedContent,
            true
        )
        contentContainer = findViewById(com.lorvara.bike.feature.vn.bikingdetails.R.id.contentContainer)
        mapView = findViewById(com.lorvara.bike.feature.vn.bikingdetails.R.id.mapView)
        mapErrorContainer = findViewById(com.lorvara.bike.feature.vn.bikingdetails.R.id.mapErrorContainer)
        // Both the map and its error view start hidden. updatePathUI or onMapReady later decides
        // which one to show once the path result is known.
        mapView?.visibility = View.GONE
        mapErrorContainer?.visibility = View.GONE

        setupToolbar()
        setupActions()
        // Must run before getUserPath and showEventPopupIfNeeded, since both read rideId and
        // isEvent set here.
        getIntentData()
        // Starts the review request asynchronously. Its result is handled later in a completion
        // listener, independent of the rest of onCreate.
        requestReviewInfo()

        // Observers are registered before getUserPath is requested, so the path, ride info and
        // distance the view model publishes are routed to the update methods.
        setupObservers()

        // Without a rideId extra no path is requested, and the map and error views both stay
        // hidden.
        rideId?.let {
            viewModel.getUserPath(it)
        }

        // MapView needs onCreate with the saved state before getMapAsync. Every later lifecycle
        // callback is forwarded to it too.
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)

        // Runs right away in onCreate, independent of the path and ride data loading.
        showEventPopupIfNeeded()
    }
    
    override fun onMapReady(map: GoogleMap) {
        // googleMap is stored before styling, so it stays set even when the style fails and the
        // method returns early.
        googleMap = map
        // On a style failure or exception, the map is swapped for the error container. The gesture
        // settings and the path drawing below are then skipped.
        map.mapColorScheme = MapColorScheme.LIGHT
        
        // Apply custom map style to match app theme
        try {
            val success = map.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    this,
                    com.lorvara.bike.feature.vn.bikingdetails.R.raw.map_style_dark
                )
            )
            if (!success) {
                Timber.e("Map style loading failed")
                mapView?.visibility = View.GONE
                mapErrorContainer?.visibility = View.VISIBLE
                return
            }
        } catch (e: Exception) {
            Timber.e(e, "Error loading map style")
            mapView?.visibility = View.GONE
            mapErrorContainer?.visibility = View.VISIBLE
            return
        }
        
        // Disable all default UI elements
        map.uiSettings.apply {
            // All gestures and controls are off, so the map stays a fixed preview framed by the
            // camera move in displayPathOnMap.
            isScrollGesturesEnabled = false
            isZoomGesturesEnabled = false
            isRotateGesturesEnabled = false
            isTiltGesturesEnabled = false
            isCompassEnabled = false
            isMapToolbarEnabled = false
            isZoomControlsEnabled = false  // Add this to disable zoom +/- buttons
        }
        
        // Returning true consumes marker taps, so the map does not run its default reaction of
        // moving the camera or opening an info window.
        map.setOnMarkerClickListener { true }  // Return true to indicate we've handled the event

        // If we already have path points, display them now
        if (pathPoints.isNotEmpty()) {
            mapView?.visibility = View.VISIBLE
            mapErrorContainer?.visibility = View.GONE
            displayPathOnMap(pathPoints)
        }
    }

    private fun setupToolbar() {
        sheetTitle.text = getString(com.lorvara.assets.R.string.rentalDetailTitle)
        sheetTitle.visibility = View.VISIBLE
    }

    private fun setupActions() {
        findViewById<View>(com.lorvara.bike.feature.vn.bikingdetails.R.id.btnReport).setOnClickListener {
            navigateToFeedback()
        }

        findViewById<View>(com.lorvara.bike.feature.vn.bikingdetails.R.id.btnShare).setOnClickListener {
            shareRideSummary()
        }
        findViewById<TextView>(com.lorvara.bike.feature.vn.bikingdetails.R.id.tvFeeMode).apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener { openBikeFeeDetails() }
        }
    }

    /**
     * A missing dScore extra yields -1, which maps to null. A genuine -1 therefore cannot be
     * passed as a score.
     */
    private fun getIntentData() {
        intent?.let {
            rideId = it.getStringExtra("rideId")
            val dScoreInt = it.getIntExtra("dScore", -1)
            dScore = if (dScoreInt != -1) dScoreInt else null
            isEvent = it.getStringExtra("isEvent")
            // Read from the intent, but nothing shown in this class uses it afterwards.
            eventPopupShownOnMap = it.getBooleanExtra("eventPopupShownOnMap", false)
        }
    }

    private fun setupObservers() {
        viewModel.loading.observe(this) { isLoading ->
            binding.progressBar.isVisible = isLoading
        }

        // Each emission rewrites the ride fields and also refreshes bikeId and lockId, which the
        // report and fee actions read.
        viewModel.bikingDetails.observe(this) { rideInfo ->
            updateRideInfoUI(rideInfo)
        }

        viewModel.userPath.observe(this) { pathPoints ->
            Timber.d("viewModel.userPath.observe(this) { pathPointsed.")
            updatePathUI(pathPoints)
        }

        // The distance arrives separately from ride info and is shown through updateDistanceUI.
        viewModel.totalDistance.observe(this) { distance -> updateDistanceUI(distance) }
    }

    private fun updateRideInfoUI(rideInfo: UserPathModel.RideInfo) {
        // Falls back to lockId when keyId is blank. For example, keyId "" and lockId "L1" give
        // bikeId "L1", which is shown and used for feedback and fee links.
        bikeId = rideInfo.keyId.ifBlank { rideInfo.lockId }
        lockId = rideInfo.lockId
        findViewById<TextView>(com.lorvara.bike.feature.vn.bikingdetails.R.id.tvBikeIdValue).text = bikeId
        findViewById<TextView>(com.lorvara.bike.feature.vn.bikingdetails.R.id.tvUsageTimeValue).text =
            BikeUtils.getFriendlyTime(this, rideInfo.rideTime)
        findViewById<TextView>(com.lorvara.bike.feature.vn.bikingdetails.R.id.tvStartTime).text =
            DateUtils.formatUtcToLocal(rideInfo.timeStart, "yyyy-MM-dd HH:mm:ss")

        findViewById<TextView>(com.lorvara.bike.feature.vn.bikingdetails.R.id.tvEndTime).text =
            DateUtils.formatUtcToLocal(rideInfo.timeEnd, "yyyy-MM-dd HH:mm:ss")
        // Only isFreeRide == 1 shows Yes; any other value shows No.
        findViewById<TextView>(com.lorvara.bike.feature.vn.bikingdetails.R.id.tvPassValue).text =
            getString(if (rideInfo.isFreeRide == 1) com.lorvara.assets.R.string.Yes else com.lorvara.assets.R.string.No)
        // Positive credits are shown negated, so 2 becomes "-2". Zero or a negative value shows
        // "0".
        findViewById<TextView>(com.lorvara.bike.feature.vn.bikingdetails.R.id.tvTokenDeductionValue).text =
            if (rideInfo.orderRideCredit > 0) "-${rideInfo.orderRideCredit}" else "0"
        val orderMoneyValue = parseMoney(rideInfo.orderMoney)
        // The order amount goes to exactly one of the two rows. With useCard 0 and orderMoney
        // "15000", balance deduction is 15000 and pay-as-you-go is 0. With useCard 1 the two swap.
        // Any other useCard value leaves both at 0, while the total still shows 15000.
        val balanceDeduction = if (rideInfo.useCard == 0 && orderMoneyValue > 0) orderMoneyValue else 0.0
        val payAsYouGo = if (rideInfo.useCard == 1 && orderMoneyValue > 0) orderMoneyValue else 0.0

        findViewById<TextView>(com.lorvara.bike.feature.vn.bikingdetails.R.id.tvBalanceDeductionValue).text =
            VNMoneyFormatter.formatSigned(balanceDeduction, true)
        findViewById<TextView>(com.lorvara.bike.feature.vn.bikingdetails.R.id.tvPayAsYouGoValue).text =
            VNMoneyFormatter.format(payAsYouGo)
        findViewById<TextView>(com.lorvara.bike.feature.vn.bikingdetails.R.id.tvTotalPaidValue).text =
            VNMoneyFormatter.format(orderMoneyValue)

    }

    private fun updateDistanceUI(distance: Double) {
        // The distance is scaled by 1000 and truncated to whole meters. For example, 2.3456
        // becomes 2345 before formatting.
        val distanceInMeters = (distance * 1000.0).toInt()
        val formattedDistance = BikeUtils.getFriendlyDistanceV2(this, distanceInMeters)
        findViewById<TextView>(com.lorvara.bike.feature.vn.bikingdetails.R.id.tvDistanceValue).text = formattedDistance
    }

    private fun updatePathUI(pathPoints: List<UserPathModel.PathPoint>) {
        // An empty result shows the error view and returns early. The previously stored pathPoints
        // is not overwritten.
        if (pathPoints.isEmpty()) {
            // Show error view if no path points
            mapView?.visibility = View.GONE
            mapErrorContainer?.visibility = View.VISIBLE
            return
        }

        this.pathPoints = pathPoints
        mapView?.visibility = View.VISIBLE
        mapErrorContainer?.visibility = View.GONE

        // If the map is not ready yet, the error view is shown for now. onMapReady later redraws
        // the stored points and shows the map again.
        if (googleMap != null) {
            displayPathOnMap(pathPoints)
        } else {
            Timber.e("Google Map not ready when trying to display path")
            mapView?.visibility = View.GONE
            mapErrorContainer?.visibility = View.VISIBLE
        }
    }

    private fun displayPathOnMap(pathPoints: List<UserPathModel.PathPoint>) {
        // It is called from both updatePathUI and onMapReady. Each call clears the map first, so
        // repeated calls do not stack routes or markers.
        if (pathPoints.isEmpty() || googleMap == null) return
        
        googleMap?.let { map ->
            map.clear()
            
            // Create polyline options for the route
            val polylineOptions = PolylineOptions().apply {
                width(10f)
                // The route is drawn in a fixed colour, 10 pixels wide.
                color(Color.parseColor("#19E619"))
            }

            // The bounds start at opposite extremes, so the first point always replaces all four
            // values. After the loop they form the path's bounding box.
            var minLat = Double.MAX_VALUE
            var maxLat = -Double.MAX_VALUE
            var minLng = Double.MAX_VALUE
            var maxLng = -Double.MAX_VALUE
            
            // Add path points to the polyline
            pathPoints.forEach { point ->
                val latitude = point.latitude.toDouble()
                val longitude = point.longitude.toDouble()
                polylineOptions.add(LatLng(latitude, longitude))
                
                // Update bounds
                minLat = min(minLat, latitude)
                maxLat = max(maxLat, latitude)
                minLng = min(minLng, longitude)
                maxLng = max(maxLng, longitude)
            }
            
            // Add the polyline to the map
            map.addPolyline(polylineOptions)
            
            // Add start and end markers
            if (pathPoints.isNotEmpty()) {
                val startPoint = pathPoints.first()
                val endPoint = pathPoints.last()
                
                // Add start marker
                val startLatLng = LatLng(startPoint.latitude.toDouble(), startPoint.longitude.toDouble())
                // The start gets the default red marker, and the end gets a flag bitmap scaled to
                // 120x120 pixels.
                map.addMarker(
                    MarkerOptions()
                        .position(startLatLng)
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                )
                
                // Add end marker with a flag icon
                val endLatLng = LatLng(endPoint.latitude.toDouble(), endPoint.longitude.toDouble())
                val originalBitmap = BitmapFactory.decodeResource(
                    resources,
                    com.lorvara.bike.feature.vn.bikingdetails.R.drawable.ic_map_pin_flag
                )
                
                // Make the icon smaller (adjust the size as needed)
                val iconSize = 120 // Medium size - not too big, not too small
                val smallFlagBitmap = Bitmap.createScaledBitmap(originalBitmap, iconSize, iconSize, true)
                val flagIcon = BitmapDescriptorFactory.fromBitmap(smallFlagBitmap)
                
                map.addMarker(
                    MarkerOptions()
                        .position(endLatLng)
                        .icon(flagIcon)
                )

                // The camera centres on the middle of the bounding box, not on the average of the
                // points.
                val centerLat = (minLat + maxLat) / 2
                val centerLng = (minLng + maxLng) / 2
                val center = LatLng(centerLat, centerLng)

                // The zoom is chosen from the diagonal of the bounding box, in meters. For
                // example, a 3000 m diagonal gives zoom 13, and a single-point path gives 0 m and
                // falls to zoom 16.
                val distance = calculateDistance(
                    LatLng(minLat, minLng),
                    LatLng(maxLat, maxLng)
                )

                val zoom = when {
                    distance > 10000 -> 10f
                    distance > 5000 -> 11f
                    distance > 2000 -> 13f
                    distance > 1000 -> 14f
                    distance > 500 -> 15f
                    distance > 200 -> 17f
                    else -> 16f
                }

                // Both bitmaps are recycled after fromBitmap has built the flag descriptor and
                // both markers have been added.
                originalBitmap.recycle()
                smallFlagBitmap.recycle()

                map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(center, zoom)
                )
            }
        }
    }

    /**
     * Location.distanceBetween writes the distance in meters into results[0]. Later array slots,
     * which hold bearings, are not requested because the array has length 1.
     */
    private fun calculateDistance(start: LatLng, end: LatLng): Float {
        val results = FloatArray(1)
        Location.distanceBetween(
            start.latitude, start.longitude,
            end.latitude, end.longitude,
            results
        )
        return results[0]
    }

    private fun navigateToFeedback() {
        // bikeId is already lockId when keyId is blank. This also passes null if ride info has not
        // arrived yet.
        val resolvedBikeId = bikeId ?: lockId
        appNavigator.navigate(this, Destination.VNUserFeedback(resolvedBikeId))
    }

    private fun openBikeFeeDetails() {
        // Returns silently when bikeId is null or blank, for example if the fee link is tapped
        // before ride info has loaded.
        val resolvedBikeId = bikeId?.takeIf { it.isNotBlank() } ?: return
        val userId = UserUtils.getInstance(this).getUserId()
        val url = LocoWebUrlHelper.buildVnEbikeFeeUrl(this, userId, resolvedBikeId)
        appNavigator.navigate(
            this,
            Destination.SharedContentWeb(
                url = url,
                title = getString(com.lorvara.assets.R.string.newRidingSummaryFeeMode),
            ),
        )
    }

    /**
     * The share image is built in one of two ways. If the MapView has a non-zero size, a map
     * snapshot is taken and pasted over the drawn content. Otherwise the content is drawn alone
     * with the error view showing. Either way it is saved as a JPEG under cacheDir/images and sent
     * with ACTION_SEND.
     */
    private fun shareRideSummary() {
        try {
            // Prepare share text
            val shareText = buildShareText()

            // Include the map only if it has been laid out
            if (mapView?.width ?: 0 > 0 && mapView?.height ?: 0 > 0) {
                // Take map screenshot
                googleMap?.snapshot { bitmap ->
                    try {
                        // First, create a white background for the content container
                        contentContainer.setBackgroundColor(Color.WHITE)
                        
                        // Create bitmap for content area
                        val contentBitmap = Bitmap.createBitmap(
                            contentContainer.width,
                            contentContainer.height,
                            Bitmap.Config.ARGB_8888
                        )
                        
                        // Create canvas and draw the content
                        val canvas = Canvas(contentBitmap)
                        // The canvas is filled white first, so transparent parts of the layout
                        // come out white in the JPEG.
                        canvas.drawColor(Color.WHITE)
                        
                        // Hide map view temporarily to avoid double-drawing
                        val originalVisibility = mapView?.visibility ?: View.GONE
                        // INVISIBLE, not GONE, keeps the map's layout space. The content draws
                        // around an empty area, and the snapshot is then pasted over it.
                        mapView?.visibility = View.INVISIBLE
                        
                        // Draw content
                        contentContainer.draw(canvas)
                        
                        // Restore map visibility
                        mapView?.visibility = originalVisibility
                        
                        // Draw map at the correct position
                        bitmap?.let { mapBitmap ->
                            // Calculate the map's position relative to the content container
                            val mapLocation = IntArray(2)
                            // Both positions are in window coordinates, so their difference is the
                            // map's offset inside contentContainer. For example, a map at (40,
                            // 300) and a container at (0, 200) draw the snapshot at (40, 100).
                            mapView?.getLocationInWindow(mapLocation)
                            
                            val contentLocation = IntArray(2)
                            contentContainer.getLocationInWindow(contentLocation)
                            
                            // Calculate relative position
                            val relativeX = mapLocation[0] - contentLocation[0]
                            val relativeY = mapLocation[1] - contentLocation[1]
                            
                            // Draw map at the calculated position
                            canvas.drawBitmap(
                                mapBitmap,
                                relativeX.toFloat(),
                                relativeY.toFloat(),
                                null
                            )
                        }
                        
                        // Create file and share
                        val cachePath = File(cacheDir, "images")
                        // mkdirs creates cacheDir/images on first use. The millisecond timestamp
                        // gives each share its own file name.
                        if (!cachePath.exists()) {
                            cachePath.mkdirs()
                        }
                        
                        val file = File(cachePath, "ride_summary_" + System.currentTimeMillis() + ".jpg")
                        val fileOutputStream = FileOutputStream(file)
                        // The image is written as JPEG at quality 90, and the stream is flushed
                        // and closed before the file is handed to FileProvider.
                        contentBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)
                        fileOutputStream.flush()
                        fileOutputStream.close()

                        // The authority is the package name plus ".fileprovider". The returned
                        // content URI is what the receiving app gets instead of a file path.
                        val photoURI = FileProvider.getUriForFile(
                            this,
                            applicationContext.packageName + ".fileprovider",
                            file
                        )

                        val shareIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "image/jpeg"
                            putExtra(Intent.EXTRA_STREAM, photoURI)
                            putExtra(Intent.EXTRA_TEXT, shareText)
                            // This flag lets the app chosen from the chooser read the content URI.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }

                        startActivity(
                            Intent.createChooser(
                                shareIntent,
                                getString(com.lorvara.assets.R.string.newRidingSummaryShare)
                            )
                        )
                        
                        // Clean up
                        contentBitmap.recycle()
                        // The snapshot bitmap is recycled only after the composed image has been
                        // compressed and written to disk.
                        bitmap?.recycle()
                        
                    } catch (e: Exception) {
                        // Failures inside the snapshot callback are caught here, because the outer
                        // try only covers code that runs before the callback.
                        Timber.e(e, "Error during screenshot process")
                    }
                }
            } else {
                // If map is not available, take screenshot without map
                mapView?.visibility = View.GONE
                // In this branch the error view is made visible before drawing, so the shared
                // image shows it in place of the map.
                mapErrorContainer?.visibility = View.VISIBLE
                
                // Create bitmap for content
                val contentBitmap = Bitmap.createBitmap(
                    contentContainer.width,
                    contentContainer.height,
                    Bitmap.Config.ARGB_8888
                )
                
                // Create canvas and draw the content
                val canvas = Canvas(contentBitmap)
                canvas.drawColor(Color.WHITE)
                contentContainer.draw(canvas)
                
                // Create file and share
                val cachePath = File(cacheDir, "images")
                if (!cachePath.exists()) {
                    cachePath.mkdirs()
                }
                
                val file = File(cachePath, "ride_summary_" + System.currentTimeMillis() + ".jpg")
                val fileOutputStream = FileOutputStream(file)
                contentBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)
                fileOutputStream.flush()
                fileOutputStream.close()

                val photoURI = FileProvider.getUriForFile(
                    this,
                    applicationContext.packageName + ".fileprovider",
                    file
                )

                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "image/jpeg"
                    putExtra(Intent.EXTRA_STREAM, photoURI)
                    putExtra(Intent.EXTRA_TEXT, shareText)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        getString(com.lorvara.assets.R.string.newRidingSummaryShare)
                    )
                )
                
                // Clean up
                contentBitmap.recycle()
            }
        } catch (e: Exception) {
            // Exceptions from building the bitmap, writing the file or starting the chooser in the
            // no-map branch are logged and otherwise ignored.
            Timber.e(e, "Error during sharing")
        }
    }

    private fun buildShareText(): String {
        return getString(
            com.lorvara.assets.R.string.shareRideMessage
        )
    }

    private fun parseMoney(rawValue: String?): Double {
        val cleaned = rawValue?.trim().orEmpty()
        // Blank or null input gives 0.0, and unparsable text also gives 0.0. For example, " 15000
        // " becomes 15000.0 and "abc" becomes 0.0.
        if (cleaned.isEmpty()) return 0.0
        return cleaned.toDoubleOrNull() ?: 0.0
    }

    private fun requestReviewInfo() {
        // The manager is created here, and showReviewFlow reuses it. The request's result comes
        // back in the completion listener below.
        reviewManager = ReviewManagerFactory.create(this)
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { result ->
            if (result.isSuccessful) {
                reviewInfo = result.result
                // Launched right after the request succeeds, so the review prompt depends only on
                // dScore at that moment.
                showReviewFlow()
            } else {
                Timber.w("ReviewInfo unavailable")
            }
        }
    }

    private fun showReviewFlow() {
        Timber.tag("VNBikingDetailsActivity").d("dScore: %s", dScore)
        // Both conditions are needed: a successfully fetched reviewInfo and a dScore of exactly 1.
        // Otherwise only a log line is written.
        if (reviewInfo != null && dScore == 1) {
            val flow = reviewManager.launchReviewFlow(this, reviewInfo!!)
            // The completion listener is called whether or not a review was actually shown, so the
            // log here says nothing about the user's action.
            flow.addOnCompleteListener { _ ->
                Timber.d("Review Successful")
            }
        } else {
            Timber.d("Review Error")
        }
    }

    private fun showEventPopupIfNeeded() {
        // The forced code is used only when the intent gave no event code and the flag is on.
        // Otherwise the intent value is used, even if null.
        val activeEvent = if (isEvent.isNullOrEmpty() && FORCE_EVENT_POPUP_ENABLED) {
            forceEventCode
        } else {
            isEvent
        }

        // isEvent is overwritten only for a supported code, because showEventPopup reads isEvent
        // to fetch the config.
        if (!activeEvent.isNullOrEmpty() && EventConfig.isSupported(activeEvent)) {
            isEvent = activeEvent
            showEventPopup()
        }
    }

    private fun showEventPopup() {
        // Without a config for isEvent, no dialog is built.
        val config = EventConfig.getConfig(isEvent) ?: return
        val context: Context = this
        val density = resources.displayMetrics.density
        // The dp values are converted with the screen density. For example, at density 2.0 the
        // margin is 16px, the padding 32px and the logo 360px.
        val margin = (8 * density).toInt()  // 8dp to pixels
        val padding = (16 * density).toInt() // 16dp to pixels
        val logoSize = (180 * density).toInt() // 180dp to pixels

        // Create root layout
        val rootLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.CENTER_HORIZONTAL
            setBackgroundColor(
                config.popupBgColor ?: ContextCompat.getColor(context, com.lorvara.assets.R.color.white)
            )
        }

        // Config colours win. Otherwise the title falls back to the black resource and the
        // subtitle and summary fall back to the red resource.
        val themeBlackTextColor =
            config.titleTextColor ?: ContextCompat.getColor(context, com.lorvara.assets.R.color.black)

        val themeRedTextColor =
            config.bodyTextColor ?: ContextCompat.getColor(context, com.lorvara.assets.R.color.red)

        // Event logo image
        val logoImageView = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                logoSize,
                logoSize
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(config.endRideLogoResId ?: config.logoResId)
        }
        rootLayout.addView(logoImageView)

        // The subtitle row is added only when the config has a subtitle, so the dialog can have
        // three or four rows.
        config.subtitleResId?.let { subtitleResId ->
            val subtitleTextView = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = margin }
                text = getString(subtitleResId)
                textSize = 16f
                setTextColor(themeRedTextColor)
                gravity = Gravity.CENTER
                textAlignment = View.TEXT_ALIGNMENT_CENTER
            }
            rootLayout.addView(subtitleTextView)
        }

        val titleTextView = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = margin }
            text = getString(config.endRideTitleResId ?: config.titleResId)
            // Uses the first configured locale. An "en" or "ja" language gets an 18sp title, and
            // any other language, including an empty code, gets 30sp.
            val currentLocale = resources.configuration.locales.get(0)
            val languageCode = currentLocale
                ?.language
                .orEmpty()
            val fontSp = if (languageCode == "en" || languageCode == "ja") 18f else 30f 
            textSize = fontSp
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(themeBlackTextColor)
            gravity = Gravity.CENTER
            textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
        rootLayout.addView(titleTextView)

        val summaryTextView = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { 
                topMargin = margin
                // The bottom margin is three times the base margin, which is 24dp, and separates
                // the summary from the dialog edge.
                bottomMargin = margin * 3  // Added bottom margin
            }
            text = getString(config.summaryResId)
            textSize = 16f
            setTextColor(themeRedTextColor)
            gravity = Gravity.CENTER
            textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
        rootLayout.addView(summaryTextView)

        // Build dialog
        val alertDialog = MaterialAlertDialogBuilder(context)
            .setView(rootLayout)
            .setCancelable(true)
            .create()

        // The width is changed after show(). Setting the window attributes to 90% of the screen
        // width then resizes the dialog that is already showing.
        alertDialog.show()

        // Set dialog width to 90% of screen width
        alertDialog.window?.let { window ->
            val displayMetrics = resources.displayMetrics
            val width = (displayMetrics.widthPixels * 0.9).toInt()
            window.attributes = window.attributes.apply {
                this.width = width
            }
        }
    }

    /**
     * Each lifecycle callback is forwarded to the MapView. On the way up this comes after super,
     * and on the way down (pause, stop, destroy) it comes before super.
     */
    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        mapView?.onDestroy()
        super.onDestroy()
    }

    /**
     * The same bundle is later given back to mapView.onCreate in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }
}
