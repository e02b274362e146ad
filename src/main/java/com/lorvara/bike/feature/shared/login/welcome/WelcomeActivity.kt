/*
 * Shows the login landing screen for the saved region, or for Hong Kong when none is saved.
 * onCreate resolves the region and a display language the region supports, applies that language,
 * then inflates the layout and wires each part of the screen in turn. The region picks the
 * background image, the region name and the terms and privacy URLs. The back button returns to
 * region selection and closes this screen, the language label opens a popup list, and sign-in
 * opens phone verification. The binding and both repositories are lateinit and are set in onCreate
 * before any setup method reads them.
 */
package com.lorvara.bike.feature.shared.login.welcome

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat

import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.feature.shared.login.R
import com.lorvara.bike.feature.shared.login.databinding.ActivityWelcomeBinding
import com.lorvara.bike.feature.shared.login.language.AppLanguage
import com.lorvara.bike.feature.shared.login.language.LanguageRepository
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.shared.login.region.RegionRepository
import com.lorvara.bike.feature.shared.login.region.RegionSelectionActivity
import com.lorvara.bike.feature.shared.login.verify.PhoneVerifyActivity

import timber.log.Timber

/**
 * Welcome Screen - Main login landing page
 */
class WelcomeActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading these earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var regionRepository: RegionRepository
    private lateinit var languageRepository: LanguageRepository
    private lateinit var binding: ActivityWelcomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get saved region
        regionRepository = RegionRepository(this)
        languageRepository = LanguageRepository(this)
        val region = regionRepository.getSavedRegion() ?: AppRegion.HONG_KONG
        languageRepository.getCurrentLanguage()
        // May return a tag that AppLanguage.fromCode cannot map; the null then falls back to the
        // region's default language.
        val supportedLanguageTag =
            LocaleHelper.ensureLanguageSupportedForRegion(this, region.code)
        val supportedLanguages = getSupportedLanguages(region)
        val displayLanguage =
            AppLanguage.fromCode(supportedLanguageTag) ?: getDefaultLanguage(region)
        // Runs before the layout is inflated, so the language is applied before any view is
        // created.
        languageRepository.applyLanguage(this, displayLanguage)

        // Inflate layout using ViewBinding
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set edge-to-edge (transparent status bar)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT

        // Apply system insets to top bar for proper status bar spacing
        binding.clTopBar.setOnApplyWindowInsetsListener { view, insets ->
            val systemBars = insets
            // Top padding is rebuilt from the current inset on every dispatch rather than added to
            // paddingTop, so repeated insets never stack. Example: a 63px inset at density 2.625
            // gives 63 + 42 = 105px.
            view.setPadding(
                view.paddingLeft,
                systemBars.systemWindowInsetTop + dpToPx(16), // Add some extra padding
                view.paddingRight,
                view.paddingBottom
            )
            // Returning the insets unconsumed lets them reach the other views.
            insets
        }

        // Setup UI
        setupContent(region)
        setupLanguageSelector(displayLanguage, supportedLanguages)
        setupTermsText(region)
        setupSignInButton()
    }

    private fun setupContent(region: AppRegion) {
        // Set region-specific content
        val (bgRes, regionNameRes) = when (region) {
            AppRegion.HONG_KONG -> Pair(R.drawable.img_login_hk_v1, R.string.region_hong_kong)
            AppRegion.VIETNAM -> Pair(R.drawable.bg_login_vn_v2, R.string.region_vietnam)
        }

        // Set background
        binding.ivBackground.setImageResource(bgRes)

        // Set region name
        binding.tvRegionName.text = getString(regionNameRes)

        // Setup back button
        binding.btnBack.setOnClickListener {
            // Go back to region selection
            val intent = RegionSelectionActivity.createIntent(this, region)
            startActivity(intent)
            // Finishing means Back from region selection does not return to this screen.
            finish()
        }
    }

    private fun setupLanguageSelector(
        currentLanguage: AppLanguage,
        supportedLanguages: List<AppLanguage>
    ) {
        // Set current language
        binding.tvLanguageSelector.text = currentLanguage.nativeName

        // Setup click listener to show language dropdown
        binding.tvLanguageSelector.setOnClickListener {
            // currentLanguage is the value captured when the selector was set up, and it decides
            // which row gets the check mark.
            showLanguageDropdown(it, currentLanguage, supportedLanguages)
        }
    }

    private fun showLanguageDropdown(
        anchorView: android.view.View,
        currentLanguage: AppLanguage,
        supportedLanguages: List<AppLanguage>
    ) {
        val inflater = layoutInflater
        // Inflated with a null parent, so the popup's size comes from the PopupWindow below, not
        // from the layout's root params.
        val dropdownView = inflater.inflate(R.layout.popup_language_dropdown, null)
        val llContainer = dropdownView.findViewById<LinearLayout>(R.id.llLanguageContainer)

        // Width is fixed at 200dp and height wraps. Passing true makes the popup focusable, so it
        // takes focus and a touch outside dismisses it.
        val popupWindow = PopupWindow(
            dropdownView,
            dpToPx(200),
            LinearLayout.LayoutParams.WRAP_CONTENT,
            true
        )

        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.elevation = dpToPx(8f).toFloat()

        // Add language items
        supportedLanguages.forEach { language ->
            val itemView = inflater.inflate(R.layout.item_language_dropdown, llContainer, false)
            val tvName = itemView.findViewById<TextView>(R.id.tvLanguageName)
            val ivCheck = itemView.findViewById<ImageView>(R.id.ivCheck)

            tvName.text = language.nativeName

            // Show check mark for current language
            if (language == currentLanguage) {
                ivCheck.visibility = android.view.View.VISIBLE
                tvName.setTextColor(Color.parseColor("#0091FF"))
            } else {
                ivCheck.visibility = android.view.View.GONE
                tvName.setTextColor(Color.parseColor("#333333"))
            }

            // The popup closes on every tap; picking the language already shown only closes it.
            itemView.setOnClickListener {
                popupWindow.dismiss()
                if (language != currentLanguage) {
                    Timber.d("WelcomeActivity: Language changed to ${language.nativeName}")
                    languageRepository.applyLanguage(this, language)
                }
            }

            llContainer.addView(itemView)
        }

        // Shown 4dp below the selector.
        popupWindow.showAsDropDown(anchorView, 0, dpToPx(4))
    }

    private fun setupTermsText(region: AppRegion) {
        val notes = getString(com.lorvara.assets.R.string.newLoginSignInOutNotes)
        val termsOfUse = getString(com.lorvara.assets.R.string.newLoginSignInOutTermsOfUse)
        val privacyPolicy = getString(com.lorvara.assets.R.string.newLoginSignInOutPrivacyPolicy)

        // 根据国家/地区构建对应版本的URL
        val (termsUrl, privacyUrl) = when (region) {
            AppRegion.HONG_KONG -> {
                Pair(
                    LocoWebUrlHelper.buildTermsUrl(this),
                    LocoWebUrlHelper.buildPrivacyUrl(this)
                )
            }
            AppRegion.VIETNAM -> {
                Pair(
                    LocoWebUrlHelper.buildVnTermsUrl(),
                    LocoWebUrlHelper.buildVnPrivacyUrl()
                )
            }
        }

        val termsText = SpannableString(notes)

        // Make "Terms of Use" clickable
        val termsStart = notes.indexOf(termsOfUse, ignoreCase = true)
        if (termsStart >= 0) {
            val termsEnd = termsStart + termsOfUse.length
            termsText.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: android.view.View) {
                        // startActivity throws when no app can handle the intent; the error is
                        // logged and the activity stays open.
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(termsUrl))
                            this@WelcomeActivity.startActivity(intent)
                        } catch (e: Exception) {
                            Timber.e(e, "Failed to open URL: $termsUrl")
                        }
                    }

                    // Keeps the parent's link styling, then sets this span's own color and removes
                    // the underline.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#007AFF")
                        ds.isUnderlineText = false
                    }
                },
                termsStart,
                termsEnd,
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Make "Privacy Policy" clickable
        val privacyStart = notes.indexOf(privacyPolicy, ignoreCase = true)
        // Same lookup as the terms link, done separately so either phrase can be missing on its
        // own.
        if (privacyStart >= 0) {
            val privacyEnd = privacyStart + privacyPolicy.length
            termsText.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: android.view.View) {
                        try {
                            val intent =
                                Intent(Intent.ACTION_VIEW, android.net.Uri.parse(privacyUrl))
                            this@WelcomeActivity.startActivity(intent)
                        } catch (e: Exception) {
                            Timber.e(e, "Failed to open URL: $privacyUrl")
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#007AFF")
                        ds.isUnderlineText = false
                    }
                },
                privacyStart,
                privacyEnd,
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.tvTerms.text = termsText
        // Without LinkMovementMethod, taps on the text never reach the ClickableSpans. The
        // transparent highlight hides the tap highlight.
        binding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTerms.highlightColor = Color.TRANSPARENT
    }

    private fun setupSignInButton() {
        binding.btnSignin.setOnClickListener {
            // Navigate to Phone Verification Activity
            val intent = Intent(this, PhoneVerifyActivity::class.java)
            // Not finished, so Back from verification returns here.
            startActivity(intent)
        }
    }

    /**
     * Truncates toward zero. Example: 4dp at density 2.625 is 10.5, which gives 10px.
     */
    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp * density).toInt()
    }

    /**
     * Same conversion with no rounding.
     */
    private fun dpToPx(dp: Float): Float {
        val density = resources.displayMetrics.density
        return dp * density
    }

    private fun getSupportedLanguages(region: AppRegion): List<AppLanguage> {
        // Tags that AppLanguage does not recognise are dropped and the helper's order is kept. If
        // nothing maps, the dropdown opens with no rows.
        return LocaleHelper.getSupportedLanguageTagsForRegion(region.code)
            .mapNotNull { AppLanguage.fromCode(it) }
    }

    private fun getDefaultLanguage(region: AppRegion): AppLanguage {
        // English is the last fallback when the region's fallback tag is not an AppLanguage.
        return AppLanguage.fromCode(LocaleHelper.getFallbackLanguageTagForRegion(region.code))
            ?: AppLanguage.ENGLISH
    }
}
