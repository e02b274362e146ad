/*
 * Shows the summary of one finished bike ride: duration, start and end times, distance, charge,
 * coupon offer and the ridden path on a non-interactive dark map, with buttons to share, report
 * and close. onCreate reads the ride id and other extras from the launch intent and registers
 * LiveData observers on BikingDetailsViewModel. It then asks the view model for the path and the
 * coupon status, and each observer updates its own views when a value is published. The path and
 * the map arrive independently, so pathPoints and googleMap hold whichever came first, and the
 * later of onMapReady and updatePathUI draws the route. Sharing renders the content container,
 * plus a map snapshot when the map has a size, into a cached JPEG offered through a FileProvider
 * URI.
 */
package com.lorvara.bike.feature.biking.screen.bikingDetails.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.lorvara.bike.core.model.UserPathModel
import com.lorvara.bike.core.utils.BikeUtils
import com.lorvara.bike.core.utils.DateUtils
import com.lorvara.bike.feature.biking.R
import com.lorvara.bike.feature.biking.databinding.ActivityBikingDetailsBinding
import com.lorvara.bike.feature.biking.screen.bikingDetails.data.ConsumptionInfo
import com.lorvara.bike.feature.biking.screen.bikingDetails.data.ConsumptionType
import com.lorvara.core.navigation.AppNavigator
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import timber.log.Timber

/**
 * Uses the explicit Hilt form, where the generated Hilt_BikingDetailsActivity extends
 * AppCompatActivity and injects appNavigator during super.onCreate, so injected fields are usable
 * only after that call.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class BikingDetailsActivity : Hilt_BikingDetailsActivity(), OnMapReadyCallback {

    private lateinit var binding: ActivityBikingDetailsBinding
    /**
     * Scoped to this activity by viewModels(), so the same view model and its LiveData values
     * survive a configuration change.
     */
    private val viewModel: BikingDetailsViewModel by viewModels()
    /**
     * Taken from the launch intent; when it is absent, no path is ever requested and the map stays
     * hidden.
     */
    private var rideId: String? = null
    /**
     * Filled by updateRideInfoUI and sent to the feedback screen as bikeNumber; null until ride
     * info has been observed.
     */
    private var lockId: String? = null
    private var questionnaireUrl: String? = null
    /**
     * Null when the intent carries no "dScore" extra; only the value 1 lets showReviewFlow launch
     * the review.
     */
    private var dScore: Int? = null
    /**
     * Latest non-empty path, kept so that onMapReady can draw a path that arrived before the map
     * was ready.
     */
    private var pathPoints: List<UserPathModel.PathPoint> = emptyList()
    private var mapView: MapView? = null
    /**
     * Null until onMapReady; it is assigned before the style check, so it stays set even when the
     * style fails to load.
     */
    private var googleMap: GoogleMap? = null

    @Inject
    lateinit var appNavigator: AppNavigator

    private var reviewInfo: ReviewInfo? = null
    /**
     * Created in requestReviewInfo, which onCreate runs before any review callback can read it.
     */
    private lateinit var reviewManager: ReviewManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBikingDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Set status bar to white background with dark text
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.white)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // Setup share button
        binding.btnShareIcon.setOnClickListener {
            shareRideSummary()
        }
        
        // Set Finish Button
        binding.btnFinish.setOnClickListener {
            finish()
        }

        // Ensure map initially hidden and error view hidden
        binding.mapView.visibility = View.GONE
        binding.mapErrorContainer.visibility = View.GONE

        // getIntentData has to run before the path request, since rideId comes from the intent,
        // and before the review callback reads dScore.
        setupToolbar()
        getIntentData()
        requestReviewInfo()
        setupObservers()
        rideId?.let { viewModel.getUserPath(it) }

        // Initialize MapView
        mapView = binding.mapView
        // The MapView must receive onCreate with the saved state before getMapAsync; onMapReady is
        // called back later, once the map can be used.
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)
        // The coupon result comes back through the couponStatus observer to handleCouponResult.
        viewModel.checkIsGetCoupon()
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        
        // A false return and an exception are handled alike: the error container is shown and
        // gesture setup and path drawing are skipped.
        try {
            // Apply dark map style
            val success = map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_dark))
            if (!success) {
                Timber.e("Map style loading failed")
                binding.mapView.visibility = View.GONE
                binding.mapErrorContainer.visibility = View.VISIBLE
                return
            }
        } catch (e: Exception) {
            Timber.e(e, "Error loading map style")
            binding.mapView.visibility = View.GONE
            binding.mapErrorContainer.visibility = View.VISIBLE
            return
        }

        // Configure map settings
        map.uiSettings.apply {
            isScrollGesturesEnabled = false
            isZoomGesturesEnabled = false
            isRotateGesturesEnabled = false
            isTiltGesturesEnabled = false
            isCompassEnabled = false
            isMapToolbarEnabled = false
            isZoomControlsEnabled = false
        }

        // Display path points if available immediately
        if (pathPoints.isNotEmpty()) {
            binding.mapView.visibility = View.VISIBLE
            binding.mapErrorContainer.visibility = View.GONE
            displayPathOnMap(pathPoints)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(true)
            title = getString(com.lorvara.assets.R.string.textToolbarBikingDetails)
        }
        
        // Set custom close icon
        binding.toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_close_24)
        // The close icon and the finish button both just end the activity.
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        
        binding.btnReport.setOnClickListener {
            navigateToFeedback()
        }
    }

    private fun getIntentData() {
        intent?.let {
            rideId = it.getStringExtra("rideId")
            questionnaireUrl = it.getStringExtra("questionnaireUrl")
            // The default -1 stands for a missing extra: no "dScore" gives -1 and then null, while
            // 1 is kept as 1.
            val dScoreInt = it.getIntExtra("dScore", -1)
            dScore = if (dScoreInt != -1) dScoreInt else null
        }
    }

    /**
     * Each observer forwards to one update method; observing with this activity ties delivery to
     * its lifecycle.
     */
    private fun setupObservers() {
        viewModel.bikingDetails.observe(this) { bikingDetails ->
            updateRideInfoUI(bikingDetails)
        }
        viewModel.userPath.observe(this) { pathPointsed ->
            Timber.d("viewModel.userPath.observe(this) { pathPointsed.")
            updatePathUI(pathPointsed)
        }
        viewModel.totalDistance.observe(this) { distance ->
            updateDistanceUI(distance)
        }
        viewModel.consumptionInfo.observe(this) { consumptionInfo ->
            updateConsumptionInfoUI(consumptionInfo)
        }
        viewModel.couponStatus.observe(this) { couponResult ->
            handleCouponResult(couponResult)
        }
    }

    private fun updateRideInfoUI(rideInfo: UserPathModel.RideInfo) {
        // Cached for navigateToFeedback, which can run any time after this.
        lockId = rideInfo.lockId
        binding.tvDuration.text = BikeUtils.getFriendlyTime(this,rideInfo.rideTime)
        binding.tvStartTime.text = DateUtils.convertTimeZone(rideInfo.timeStart)
        binding.tvEndTime.text = DateUtils.convertTimeZone(rideInfo.timeEnd)

        // The flags arrive as ints and only 1 counts as true; the view model turns these values
        // into consumptionInfo, which returns through updateConsumptionInfoUI.
        viewModel.updateConsumptionInfo(
            rideInfo.orderMoney,
            rideInfo.orderRideCredit,
            rideInfo.isFreeRide == 1,
            rideInfo.isTestRide == 1,
            rideInfo.couponOfferMoney,
        )
    }

    private fun updateDistanceUI(distance: Double) {
        // The value is scaled by 1000 and truncated before formatting: 2.3456 becomes 2345.
        val friendlyDistance = BikeUtils.getFriendlyDistanceV2(this, (distance * 1000).toInt())
        binding.tvDistance.text = friendlyDistance
    }

    private fun updatePathUI(points: List<UserPathModel.PathPoint>) {
        // An empty list shows the error container and leaves the previously stored pathPoints as
        // they were.
        if (points.isEmpty()) {
            binding.mapView.visibility = View.GONE
            binding.mapErrorContainer.visibility = View.VISIBLE
            return
        }

        pathPoints = points
        binding.mapView.visibility = View.VISIBLE
        binding.mapErrorContainer.visibility = View.GONE

        // Display path on map if map is ready
        if (googleMap != null) {
            displayPathOnMap(points)
        } else {
            Timber.e("Google Map not ready when trying to display path")
            binding.mapView.visibility = View.GONE
            binding.mapErrorContainer.visibility = View.VISIBLE
        }
    }

    private fun displayPathOnMap(points: List<UserPathModel.PathPoint>) {
        if (points.isEmpty() || googleMap == null) return

        val map = googleMap ?: return
        // Both onMapReady and updatePathUI can draw, so earlier polylines and markers are removed
        // first to keep them from stacking.
        map.clear()

        // Create polyline for path
        val polylineOptions = PolylineOptions().apply {
            width(10f)
            color(Color.parseColor("#19E619")) // green color
        }

        // Add all points to polyline and calculate bounds
        var minLat = Double.MAX_VALUE
        var maxLat = -Double.MAX_VALUE
        var minLng = Double.MAX_VALUE
        var maxLng = -Double.MAX_VALUE

        // Points are joined in list order, so that order defines the drawn route.
        points.forEach { point ->
            val lat = point.latitude.toDouble()
            val lng = point.longitude.toDouble()
            polylineOptions.add(LatLng(lat, lng))

            minLat = minOf(minLat, lat)
            maxLat = maxOf(maxLat, lat)
            minLng = minOf(minLng, lng)
            maxLng = maxOf(maxLng, lng)
        }

        // Add polyline to map
        map.addPolyline(polylineOptions)

        // Add markers for start and end points
        if (points.isNotEmpty()) {
            val firstPoint = points.first()
            val lastPoint = points.last()

            // Start marker
            val startLatLng = LatLng(firstPoint.latitude.toDouble(), firstPoint.longitude.toDouble())
            // The start marker uses the default marker with hue 0.
            map.addMarker(
                MarkerOptions()
                    .position(startLatLng)
                    .icon(BitmapDescriptorFactory.defaultMarker(0f))
                    .title("start")
            )

            // End marker (custom flag icon)
            val endLatLng = LatLng(lastPoint.latitude.toDouble(), lastPoint.longitude.toDouble())
            
            // Load custom flag icon
            val flagBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_map_pin_flag)
            val scaledBitmap = Bitmap.createScaledBitmap(flagBitmap, 120, 120, true)
            val endMarkerIcon = BitmapDescriptorFactory.fromBitmap(scaledBitmap)
            
            map.addMarker(
                MarkerOptions()
                    .position(endLatLng)
                    .icon(endMarkerIcon)
                    .title("end")
            )

            // The camera centre is the middle of the bounding box, not the middle of the route.
            val centerLat = (minLat + maxLat) / 2.0
            val centerLng = (minLng + maxLng) / 2.0
            
            // Calculate zoom level based on path size
            val distance = calculateDistance(LatLng(minLat, minLng), LatLng(maxLat, maxLng))
            val zoomLevel = when {
                distance > 10000 -> 10f
                distance > 5000 -> 11f
                distance > 2000 -> 13f
                distance > 1000 -> 14f
                distance > 500 -> 15f
                distance > 200 -> 16f
                else -> 17f
            }
            
            // Recycle bitmap
            flagBitmap.recycle()
            scaledBitmap.recycle()
            
            // Move to path center with calculated zoom
            map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(LatLng(centerLat, centerLng), zoomLevel)
            )
        }
    }

    /**
     * distanceBetween writes the distance in metres into results[0]; a one-element array is enough
     * because bearings are only written to larger arrays.
     */
    private fun calculateDistance(start: LatLng, end: LatLng): Float {
        val results = FloatArray(1)
        android.location.Location.distanceBetween(
            start.latitude,
            start.longitude,
            end.latitude,
            end.longitude,
            results
        )
        return results[0]
    }

    private fun updateConsumptionInfoUI(consumptionInfo: ConsumptionInfo) {
        // RIDE_CREDIT appends the unit text to the value, FREE_RIDE and TEST_RIDE show fixed texts
        // in place of a value, and any other type shows "0" under the charge label.
        val (label, value) = when (val type = consumptionInfo.type) {
            ConsumptionType.RIDE_CREDIT -> Pair(getString(com.lorvara.assets.R.string.RidingSummaryViewChargeRideCredit), consumptionInfo.value + getString(com.lorvara.assets.R.string.CouponUnit))
            ConsumptionType.COST -> Pair(getString(com.lorvara.assets.R.string.RidingSummaryViewCharge), consumptionInfo.value)
            ConsumptionType.FREE_RIDE -> Pair(getString(com.lorvara.assets.R.string.RidingSummaryViewCharge), getString(com.lorvara.assets.R.string.MyJourneyViewFreeRide))
            ConsumptionType.TEST_RIDE -> Pair(getString(com.lorvara.assets.R.string.RidingSummaryViewCharge), getString(com.lorvara.assets.R.string.MyJourneyViewTestRide))
            else -> Pair(getString(com.lorvara.assets.R.string.RidingSummaryViewCharge), "0")
        }

        binding.tvConsumptionLabel.text = label
        binding.tvConsumption.text = value

        // These coupon views are also set by showCouponInfo and hideCouponInfo, so whichever
        // observer runs last decides their visibility.
        if (consumptionInfo.showCouponOffer) {
            binding.tvCouponOfferLabel.visibility = View.VISIBLE
            binding.tvCouponOffer.visibility = View.VISIBLE
            binding.tvCouponOffer.text = consumptionInfo.couponOfferValue
        } else {
            binding.tvCouponOfferLabel.visibility = View.GONE
            binding.tvCouponOffer.visibility = View.GONE
        }
    }

    private fun handleCouponResult(result: BikingDetailsViewModel.CouponResult) {
        // A Success whose detail is null still hides the coupon views, through showCouponInfo.
        when (result) {
            is BikingDetailsViewModel.CouponResult.Success -> {
                showCouponInfo(result.couponStatus)
            }
            is BikingDetailsViewModel.CouponResult.NoCoupon -> {
                hideCouponInfo()
            }
            is BikingDetailsViewModel.CouponResult.Error -> {
                hideCouponInfo()
                Timber.e("Failed to get coupon information")
            }
            else -> {
                // Other results leave the UI unchanged
            }
        }
    }

    private fun showCouponInfo(couponStatus: com.lorvara.bike.core.model.CouponStatusModel) {
        val couponDetail = couponStatus.couponStatusDetail
        if (couponDetail != null) {
            binding.tvCouponOfferLabel.visibility = View.VISIBLE
            binding.tvCouponOffer.visibility = View.VISIBLE
            // A null total leaves the label visible with empty text.
            binding.tvCouponOffer.text = couponDetail.total ?: ""
        } else {
            hideCouponInfo()
        }
    }

    private fun hideCouponInfo() {
        binding.tvCouponOfferLabel.visibility = View.GONE
        binding.tvCouponOffer.visibility = View.GONE
    }

    private fun navigateToFeedback() {
        // The target activity is resolved by name at run time; Class.forName throws
        // ClassNotFoundException if it is absent, and nothing here catches it.
        val intent = Intent(this, Class.forName("com.lorvara.bike.ui.activity.FeedBackV2Activity"))
        // Sends an empty string when ride info has not been observed yet.
        intent.putExtra("bikeNumber", lockId ?: "")
        startActivity(intent)
    }

    private fun shareRideSummary() {
        try {
            // Prepare share text
            val shareText = buildShareText()

            // Wait for map to be ready and take screenshot
            val width = binding.mapView.width
            val height = binding.mapView.height
            // The width is 0, for example, when the map is GONE because there was no path or the
            // style failed; the map is then left out, and the error container stays visible after
            // sharing.
            if (width <= 0 || height <= 0) {
                // If map has no size, share the content without the map
                binding.mapView.visibility = View.GONE
                binding.mapErrorContainer.visibility = View.VISIBLE
                
                // Take a screenshot of the content only
                val contentWidth = binding.contentContainer.width
                val contentHeight = binding.contentContainer.height
                // createBitmap throws for a zero size; the outer catch then only logs the error.
                val contentBitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(contentBitmap)
                canvas.drawColor(android.graphics.Color.WHITE)
                binding.contentContainer.draw(canvas)
                
                // Save bitmap to cache directory
                val imagesDir = File(cacheDir, "images")
                if (!imagesDir.exists()) {
                    imagesDir.mkdirs()
                }
                // The timestamp gives every share a new file, so files accumulate in the cache
                // images directory.
                val imageFile = File(imagesDir, "ride_summary_${System.currentTimeMillis()}.jpg")
                
                FileOutputStream(imageFile).use { out ->
                    contentBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                    out.flush()
                }
                
                // Get URI for the image file using FileProvider
                val imageUri = FileProvider.getUriForFile(
                    this,
                    "${applicationContext.packageName}.fileprovider",
                    imageFile
                )
                
                // Create share intent
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "image/jpeg"
                    putExtra(Intent.EXTRA_STREAM, imageUri)
                    putExtra(Intent.EXTRA_TEXT, shareText)
                    // Lets the app chosen in the chooser read the content URI.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                
                startActivity(Intent.createChooser(shareIntent, getString(com.lorvara.assets.R.string.shareJourneyBtn)))
                contentBitmap.recycle()
                return
            }

            // If the map is not ready here, nothing is shared and no message is shown.
            googleMap?.let { map ->
                // Take snapshot of map
                map.snapshot { snapshot ->
                    try {
                        // This runs later in the snapshot callback and leaves the container
                        // background white afterwards.
                        binding.contentContainer.setBackgroundColor(android.graphics.Color.WHITE)

                        // Create bitmap from content container
                        val contentWidth = binding.contentContainer.width
                        val contentHeight = binding.contentContainer.height
                        val contentBitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(contentBitmap)
                        
                        // Draw white background
                        canvas.drawColor(android.graphics.Color.WHITE)
                        
                        // Hide MapView temporarily to capture content
                        val mapViewVisibility = binding.mapView.visibility
                        // Hiding the map leaves its area blank in the drawn content, so the
                        // snapshot bitmap drawn afterwards fills it.
                        binding.mapView.visibility = View.INVISIBLE
                        
                        // Draw the content container
                        binding.contentContainer.draw(canvas)
                        
                        // Restore MapView visibility
                        binding.mapView.visibility = mapViewVisibility
                        
                        // Draw the map snapshot at the correct position
                        snapshot?.let { mapBitmap ->
                            val mapRect = intArrayOf(0, 0)
                            binding.mapView.getLocationInWindow(mapRect)
                            val containerRect = intArrayOf(0, 0)
                            binding.contentContainer.getLocationInWindow(containerRect)
                            
                            // The snapshot is placed at the map's offset inside the container: a
                            // map at window y 300 in a container at y 100 is drawn at y 200.
                            val mapX = (mapRect[0] - containerRect[0]).toFloat()
                            val mapY = (mapRect[1] - containerRect[1]).toFloat()
                            canvas.drawBitmap(mapBitmap, mapX, mapY, null)
                        }
                        
                        // Save bitmap to cache directory
                        val imagesDir = File(cacheDir, "images")
                        if (!imagesDir.exists()) {
                            imagesDir.mkdirs()
                        }
                        val imageFile = File(imagesDir, "ride_summary_${System.currentTimeMillis()}.jpg")
                        
                        FileOutputStream(imageFile).use { out ->
                            contentBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                            out.flush()
                        }
                        
                        // Get URI for the image file using FileProvider
                        val imageUri = FileProvider.getUriForFile(
                            this,
                            "${applicationContext.packageName}.fileprovider",
                            imageFile
                        )
                        
                        // Create share intent
                        val shareIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "image/jpeg"
                            putExtra(Intent.EXTRA_STREAM, imageUri)
                            putExtra(Intent.EXTRA_TEXT, shareText)
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        
                        startActivity(Intent.createChooser(shareIntent, getString(com.lorvara.assets.R.string.shareJourneyBtn)))
                        
                        // Both bitmaps are released only after the JPEG has been written; the
                        // snapshot can be null.
                        snapshot?.recycle()
                        contentBitmap.recycle()
                    } catch (e: Exception) {
                        Timber.e(e, "Error during screenshot process")
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Error during sharing")
        }
    }

    private fun buildShareText(): String {
        val distance = binding.tvDistance.text
        val duration = binding.tvDuration.text
        val startTime = binding.tvStartTime.text
        val endTime = binding.tvEndTime.text
        val consumption = binding.tvConsumption.text
        
        // Returns the fixed localized share message from resources.
        return getString(com.lorvara.assets.R.string.shareRideMessage)
    }

    private fun requestReviewInfo() {
        reviewManager = ReviewManagerFactory.create(this)
        // The review request runs asynchronously; its listener runs once the task completes.
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewInfo = task.result
                showReviewFlow()
            } else {
                // On failure a toast is shown and reviewInfo stays null.
                Toast.makeText(this, "ReviewInfo Not Found", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun showReviewFlow() {
        Timber.tag("BikingActivity").d("dScore: $dScore")
        val info = reviewInfo
        // Both a review info and a dScore of 1 are required; otherwise only a log line is written.
        if (info != null && dScore == 1) {
            val flow = reviewManager.launchReviewFlow(this, info)
            flow.addOnCompleteListener { _ ->
                Timber.d("Review Successful")
            }
        } else {
            Timber.d("Review Error")
        }
    }

    override fun onStart() {
        super.onStart()
        // The MapView needs each activity lifecycle call forwarded to it, as this and the
        // following overrides do.
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        // Pause, stop and destroy reach the map before the activity's own teardown in super.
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

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map's state is written into the same bundle that onCreate later passes back to
        // mapView.onCreate.
        mapView?.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }
}
