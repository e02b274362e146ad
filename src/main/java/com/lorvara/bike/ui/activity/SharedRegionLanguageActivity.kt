package com.lorvara.bike.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lorvara.bike.feature.shared.login.R
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.databinding.ItemSharedRegionLanguageHeaderHkBinding
import com.lorvara.bike.databinding.ItemSharedRegionLanguageHeaderVnBinding
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.shared.login.region.RegionRepository

/**
 * Region setting reached from the profile and from the region mismatch prompt: the current
 * region's header, then one row a supported region. Picking another region saves it, fits the
 * language to it and starts the app again in that region.
 */
class SharedRegionLanguageActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_SUGGESTED_REGION = "extra_suggested_region"

        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, suggestedRegion: AppRegion? = null): Intent =
            Intent(context, SharedRegionLanguageActivity::class.java).apply {
                suggestedRegion?.let { putExtra(EXTRA_SUGGESTED_REGION, it.code) }
            }
    }

    private lateinit var regionRepository: RegionRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        regionRepository = RegionRepository(this)
        val current = regionRepository.getSavedRegion()
        val suggested = AppRegion.fromCountryCode(intent.getStringExtra(EXTRA_SUGGESTED_REGION))

        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val header = if (current == AppRegion.HONG_KONG) {
            ItemSharedRegionLanguageHeaderHkBinding.inflate(layoutInflater, list, false).root
        } else {
            ItemSharedRegionLanguageHeaderVnBinding.inflate(layoutInflater, list, false).root
        }
        list.addView(header)
        AppRegion.getAllSupported().forEach { region ->
            val row = layoutInflater.inflate(R.layout.item_region_selection, list, false)
            row.findViewById<TextView>(R.id.tvRegionName).text = "${region.flagEmoji} ${getString(region.nameResId)}"
            row.findViewById<View>(R.id.ivCheck).visibility =
                if (region == (suggested ?: current)) View.VISIBLE else View.GONE
            row.setOnClickListener { select(region, current) }
            list.addView(row)
        }
        setContentView(ScrollView(this).apply { addView(list) })
    }

    private fun select(region: AppRegion, current: AppRegion?) {
        if (region == current) {
            finish()
            return
        }
        regionRepository.saveRegion(region)
        LocaleHelper.ensureLanguageSupportedForRegion(this, region.code)
        // The app starts again from its launcher, so every screen is built for the new region.
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        finish()
    }
}
