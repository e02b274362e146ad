package com.lorvara.bike.feature.shared.login.region

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.feature.shared.login.R
import com.lorvara.bike.feature.shared.login.databinding.ActivityRegionSelectionBinding
import com.lorvara.bike.feature.shared.login.welcome.WelcomeActivity

/**
 * Activity for selecting the user's operating region.
 *
 * Features:
 * - Pre-selects the recommended region passed in the intent
 * - Strict single-selection (only one region active at a time)
 */
class RegionSelectionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRegionSelectionBinding
    private lateinit var regionRepository: RegionRepository

    private var selectedRegion: AppRegion? = null

    companion object {
        private const val EXTRA_RECOMMENDED_REGION = "extra_recommended_region"

        /**
         * A null recommendation adds no extra, so onCreate reads a null code and nothing is
         * preselected.
         */
        fun createIntent(context: Context, recommendedRegion: AppRegion?): Intent {
            return Intent(context, RegionSelectionActivity::class.java).apply {
                recommendedRegion?.let {
                    putExtra(EXTRA_RECOMMENDED_REGION, it.code)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegionSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Enable edge-to-edge display
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT

        // Apply window insets for edge-to-edge display
        binding.root.setOnApplyWindowInsetsListener { view, insets ->
            view.setPadding(view.paddingLeft, insets.systemWindowInsetTop, view.paddingRight, view.paddingBottom)
            // Insets are returned unconsumed, so child views still receive them. Only the top
            // padding is replaced.
            insets
        }

        regionRepository = RegionRepository(this)

        // Get recommended region from intent extra
        val recommendedCode = intent.getStringExtra(EXTRA_RECOMMENDED_REGION)
        // recommendedCode is null when createIntent was given no region.
        val recommendedRegion = AppRegion.fromCountryCode(recommendedCode)

        setupRegionList(recommendedRegion)
        setupConfirmButton()
    }

    /**
     * Setup region list with all supported regions.
     *
     * Selection strategy:
     * - Preselect recommended region, if any
     * - Tapping a region selects it
     */
    private fun setupRegionList(recommendedRegion: AppRegion?) {
        // Clearing first means a repeated call rebuilds the list instead of appending duplicate
        // rows.
        binding.llRegionContainer.removeAllViews()

        val inflater = layoutInflater

        // Build region list from all supported regions
        AppRegion.getAllSupported().forEach { region ->
            val itemView = inflater.inflate(R.layout.item_region_selection, binding.llRegionContainer, false)

            val tvName = itemView.findViewById<TextView>(R.id.tvRegionName)

            // Set region name with flag
            val name = getString(region.nameResId)
            tvName.text = "${region.flagEmoji} $name"

            // Region is always tappable (user can select any region)
            itemView.isEnabled = true
            itemView.alpha = 1f
            // The click passes this row's region. The tag set below is how updateSelection finds
            // the row again.
            itemView.setOnClickListener { updateSelection(region) }

            // Store region in tag for later reference
            itemView.tag = region

            binding.llRegionContainer.addView(itemView)
        }

        // Initial selection: recommended region (may be none)
        updateSelection(recommendedRegion)
    }

    /**
     * Update selection to the given region.
     * Only one region can be selected at a time.
     */
    private fun updateSelection(newSelection: AppRegion?) {
        // Null clears every row and leaves the confirm button disabled.
        selectedRegion = newSelection

        // Update visual state for all items
        for (i in 0 until binding.llRegionContainer.childCount) {
            val itemView = binding.llRegionContainer.getChildAt(i)
            // Children without an AppRegion tag are skipped by the safe cast.
            val region = itemView.tag as? AppRegion

            if (region != null) {
                val isSelected = region == selectedRegion

                itemView.isEnabled = true
                itemView.alpha = 1f
                itemView.isSelected = isSelected // Triggers drawable state change

                // Show/hide checkmark
                val ivCheck = itemView.findViewById<View>(R.id.ivCheck)
                ivCheck.visibility = if (isSelected) View.VISIBLE else View.GONE
            }
        }

        // Recomputed on every change, so the button always matches selectedRegion.
        updateConfirmButtonState()
    }

    /**
     * Update confirm button appearance based on selection.
     * Changes from light blue (disabled) to solid blue (enabled).
     */
    private fun updateConfirmButtonState() {
        val hasSelection = selectedRegion != null

        // isEnabled controls clicks. The colour below only changes the look.
        binding.btnConfirm.isEnabled = hasSelection

        // Update background based on state
        val bgColor = if (hasSelection) {
            ContextCompat.getColor(this, com.lorvara.assets.R.color.ds2026_blue_500)
        } else {
            ContextCompat.getColor(this, com.lorvara.assets.R.color.ds2026_blue_100)
        }
        binding.btnConfirm.backgroundTintList = ColorStateList.valueOf(bgColor)
        // Alpha is kept at 1 so the disabled look comes only from the lighter blue tint.
        binding.btnConfirm.alpha = 1f
    }

    /**
     * Setup confirm button to save selection and navigate to welcome screen.
     */
    private fun setupConfirmButton() {
        binding.btnConfirm.setOnClickListener {
            // Returns early while disabled. A null selectedRegion also stops at the let below.
            if (!binding.btnConfirm.isEnabled) return@setOnClickListener

            // The region is saved before the locale check and navigation, so both run with the new
            // choice stored.
            selectedRegion?.let { region ->
                // Save region selection (also reconciles FCM topics)
                regionRepository.saveRegion(region)

                // Validate and correct language for the selected region
                LocaleHelper.ensureLanguageSupportedForRegion(this, region.code)

                // Navigate to WelcomeActivity
                val intent = Intent(this, WelcomeActivity::class.java)
                startActivity(intent)
                // Finishing removes this screen, so Back from WelcomeActivity does not return
                // here.
                finish()
            }
        }
    }
}
