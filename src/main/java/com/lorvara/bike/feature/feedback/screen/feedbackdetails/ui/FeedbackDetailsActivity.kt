/*
 * Shows one feedback report. The report id comes from the launching intent, and the activity
 * closes at once if the id is missing. Otherwise it titles the toolbar with the id and maps part
 * names to bike overlay images that start hidden. It then observes the view model's report to fill
 * a strip of report photos and reveal the reported parts, and finally asks the view model to load
 * that id.
 */
package com.lorvara.bike.feature.feedback.screen.feedbackdetails.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.lorvara.bike.core.utils.NavUtil
import com.lorvara.bike.feature.feedback.R
import com.lorvara.bike.feature.feedback.databinding.ActivityFeedbackDetailsBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Activity to display details of a specific feedback report
 */
@AndroidEntryPoint(AppCompatActivity::class)
class FeedbackDetailsActivity : Hilt_FeedbackDetailsActivity() {

    private lateinit var binding: ActivityFeedbackDetailsBinding
    private val viewModel: FeedbackDetailsViewModel by viewModels()

    /**
     * -1 means no id was given; it is the same default passed to getIntExtra, so a missing extra
     * reads as -1.
     */
    private var reportId: Int = -1

    // Map for quick access to bike parts ImageViews by part name
    private val partsImageViewMap = HashMap<String, ImageView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackDetailsBinding.inflate(layoutInflater)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        setContentView(binding.root)

        // The layout is already set when a missing id finishes the activity, but the toolbar setup
        // and the report load never run.
        reportId = intent.getIntExtra(EXTRA_REPORT_ID, -1)
        if (reportId == -1) {
            finish()
            return
        }
        setupToolbar()
        initPartsImageViews()
        observeViewModel()
        viewModel.loadReportDetail(reportId)
    }

    private fun setupToolbar() {
        binding.toolbar.title = getString(com.lorvara.assets.R.string.textToolbarFeedbackDetails, reportId.toString())
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The keys must equal the part names in the report's comma-separated parts string; for
     * example, "seat,chain" reveals only the seat and chain images.
     */
    private fun initPartsImageViews() {
        partsImageViewMap["basket"] = binding.basketImageView
        partsImageViewMap["handles"] = binding.handlesImageView
        partsImageViewMap["seat"] = binding.seatImageView
        partsImageViewMap["lock"] = binding.lockImageView
        partsImageViewMap["left_wheel"] = binding.leftWheelImageView
        partsImageViewMap["bike_body"] = binding.bikeBodyImageView
        partsImageViewMap["right_wheel"] = binding.rightWheelImageView
        partsImageViewMap["pedals"] = binding.pedalsImageView
        partsImageViewMap["chain"] = binding.chainImageView
        partsImageViewMap["cframe"] = binding.cframeImageView

        // Hide all images initially
        partsImageViewMap.values.forEach { it.visibility = View.GONE }
    }

    private fun observeViewModel() {
        viewModel.report.observe(this) { report ->
            report?.let {
                // Load report images
                loadReportImages(report.wrongImages)

                // Show reported parts on the bike
                displayReportedParts(report.parts)

                // Update binding
                binding.executePendingBindings()
            }
        }

        viewModel.error.observe(this) { }
    }

    /**
     * Display the reported parts on the bike image
     */
    private fun displayReportedParts(parts: String?) {
        // A null or empty parts string leaves visibility unchanged. Every image stays hidden from
        // the initial setup, or keeps whatever an earlier report set.
        if (parts.isNullOrEmpty()) return

        // Entries are compared exactly as split, so "seat, chain" yields " chain", which matches
        // no key because of the leading space.
        val partsList = parts.split(",")

        // Show only the reported parts
        partsImageViewMap.forEach { (partName, imageView) ->
            if (partsList.contains(partName)) {
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE
            }
        }
    }

    private fun loadReportImages(images: List<String>) {
        // Old thumbnails are cleared first, so each new report value replaces the strip instead of
        // appending to it.
        binding.reportImagesContainer.removeAllViews()

        images.forEach { imageUrl ->
            val imageView = ImageView(this).apply {
                // The 120dp height and 10dp end margin are converted to pixels; at density 2.0
                // this gives 240 px and 20 px.
                val size = (120 * resources.displayMetrics.density).toInt()
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    size
                )
                params.marginEnd = (10 * resources.displayMetrics.density).toInt()
                layoutParams = params

                scaleType = ImageView.ScaleType.CENTER_CROP
                adjustViewBounds = true
            }

            // Glide's request is tied to this activity, and the placeholder is shown both while
            // loading and when the load fails.
            Glide.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.ic_placeholder_image)
                .into(imageView)

            binding.reportImagesContainer.addView(imageView)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow goes to the parent activity through NavUtil and reports
                // the event as handled.
                NavUtil.backToParentActivity(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val EXTRA_REPORT_ID = "reportId"
    }
}
