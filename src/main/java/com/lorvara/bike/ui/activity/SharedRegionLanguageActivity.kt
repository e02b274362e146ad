package com.lorvara.bike.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lorvara.bike.feature.shared.login.R
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.databinding.ItemSharedRegionLanguageHeaderHkBinding
import com.lorvara.bike.databinding.ItemSharedRegionLanguageHeaderVnBinding
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.shared.login.region.RegionRepository
import com.lorvara.bike.navigation.AppNavigatorEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch

/**
 * Region and language setting reached from the profile and from the region mismatch prompt: the
 * current region's header, one row a supported region, then one row a language of the current
 * region. Picking another region saves it, fits the language to it and starts the app again in
 * that region; picking another language sends it with the region to the server, applies it and
 * starts the app again in that language.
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
        val shownRegion = current ?: AppRegion.VIETNAM
        val header = if (shownRegion == AppRegion.HONG_KONG) {
            ItemSharedRegionLanguageHeaderHkBinding.inflate(layoutInflater, list, false)
                .apply { regionHeaderTitle.setText(shownRegion.nameResId) }.root
        } else {
            ItemSharedRegionLanguageHeaderVnBinding.inflate(layoutInflater, list, false)
                .apply { regionHeaderTitle.setText(shownRegion.nameResId) }.root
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
        val language = LocaleHelper.canonicalizeLanguageTag(LocaleHelper.getCurrentLanguageTag(this))
        LocaleHelper.getSupportedLanguageTagsForRegion(shownRegion.code).forEach { tag ->
            val row = layoutInflater.inflate(R.layout.item_language_dropdown, list, false)
            row.findViewById<TextView>(R.id.tvLanguageName).text = LocaleHelper.getLanguageLabelForLanguageTag(this, tag)
            row.findViewById<ImageView>(R.id.ivCheck).visibility =
                if (tag == language) View.VISIBLE else View.GONE
            row.setOnClickListener { selectLanguage(tag, language, shownRegion) }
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
        restart()
    }

    /**
     * As the profile's other updates: the server takes the region and language first, and only then
     * is the language applied here. A refusal keeps the language and says so.
     */
    private fun selectLanguage(tag: String, current: String?, region: AppRegion) {
        if (tag == current) {
            finish()
            return
        }
        val loginRepository = EntryPointAccessors.fromApplication(
            applicationContext,
            AppNavigatorEntryPoint::class.java
        ).loginRepository()
        lifecycleScope.launch {
            loginRepository.changeRegionAndLanguageStrict(
                region.code,
                LocaleHelper.getUserPreferLanguageValueForLanguageTag(this@SharedRegionLanguageActivity, tag)
            ).fold(
                onSuccess = {
                    LocaleHelper.setLocaleFromLanguageTag(this@SharedRegionLanguageActivity, tag)
                    restart()
                },
                onFailure = {
                    Toast.makeText(
                        this@SharedRegionLanguageActivity,
                        com.lorvara.assets.R.string.sharedRegionLanguageSyncError,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            )
        }
    }

    /** The app starts again from its launcher, so every screen is built for the new setting. */
    private fun restart() {
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        finish()
    }
}
