/*
 * Turns each Destination value into an Android screen launch: navigate starts the screen from the
 * calling Activity, and createIntent returns a ready Intent for the few destinations that callers
 * must launch themselves to get a result back. Most branches build an explicit Intent with
 * string-keyed extras or call the target activity's own createIntent, and several private builders
 * are shared by both entry points so both produce the same extras. The class holds no mutable
 * state besides the application context; region, flags, login state and Hilt entry points are read
 * fresh on every call. Main-entry routing first honours a startup push or deeplink payload on the
 * launching intent and only then falls back to the saved region. Switching to Hong Kong updates
 * the server when the user is logged in, then writes region and locale locally and restarts the
 * app through the splash screen.
 */
package com.lorvara.bike.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.lorvara.api.LegacyApiInvalidator
import com.lorvara.assets.R
import com.lorvara.base.ui.activity.AppIntroActivity
import com.lorvara.base.ui.activity.ExploreListActivity
import com.lorvara.base.ui.activity.FeaturedListActivity
import com.lorvara.base.ui.activity.WebViewActivity
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.core.utils.constants.VnWalkthroughFlag
import com.lorvara.bike.core.utils.region.EffectiveRegionResolver
import com.lorvara.bike.feature.biking.screen.bikingDetails.ui.BikingDetailsActivity
import com.lorvara.bike.feature.feedback.screen.feedbackrecords.ui.FeedbackRecordsActivity
import com.lorvara.bike.feature.hk.aboutus.screen.main.ui.AboutUsActivity as HkAboutUsActivity
import com.lorvara.bike.feature.hk.announcement.screen.announcement.ui.HkAnnouncementActivity
import com.lorvara.bike.feature.hk.bikemap.BikeMapActivity
import com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui.BikingRecordActivity
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.Checkout2026Activity
import com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui.FaultReportActivity
import com.lorvara.bike.feature.hk.godtaxi.screen.handoff.ui.GodTaxiHandoffActivity
import com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.ui.SearchDestinationActivity
import com.lorvara.bike.feature.hk.godtaxi.web.GodTaxiHandoffUrl
import com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui.LocoChargePayInfoActivity
import com.lorvara.bike.feature.hk.messagelist.screen.messagelist.ui.MessageListActivity
import com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.detail.ui.ChargeDetailsActivity
import com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui.PowerBankRentalRecordActivity
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.Purchase2026PlanListActivity
import com.lorvara.bike.feature.hk.referral.screen.referral.ui.ReferralActivity
import com.lorvara.bike.feature.hk.scan.screen.scanentry.ui.ScanActivity
import com.lorvara.bike.feature.hk.studentverification.HKStudentVerificationActivity
import com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.ui.UserFeedbackActivity
import com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.ui.BindPayment2026Activity
import com.lorvara.bike.feature.hk.wallet2026.screen.coupon.Coupon2026Activity
import com.lorvara.bike.feature.hk.wallet2026.screen.main.ui.Wallet2026Activity
import com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.ui.MyCard2026Activity
import com.lorvara.bike.feature.hk.wallet2026.screen.subscription.ui.SubscriptionDetail2026Activity
import com.lorvara.bike.feature.hk.zendeskmessaging.ZendeskMessagingLauncher
import com.lorvara.bike.feature.scan.ui.VNScanActivity
import com.lorvara.bike.feature.shared.aichatbot.ui.AIChatbotActivity
import com.lorvara.bike.feature.shared.contentweb.SharedContentWebActivity
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.shared.login.region.RegionRepository
import com.lorvara.bike.feature.shared.login.region.RegionSelectionActivity
import com.lorvara.bike.feature.shared.login.welcome.WelcomeActivity
import com.lorvara.bike.feature.shared.pdfviewer.SharedPdfDownloaderActivity
import com.lorvara.bike.feature.shared.pdfviewer.SharedPdfViewerActivity
import com.lorvara.bike.feature.shared.scan.screen.scanforresult.ui.SharedScanForResultActivity
import com.lorvara.bike.feature.shared.splash.SharedSplashActivity
import com.lorvara.bike.feature.shared.walletweb.screen.web.ui.SharedWalletWebActivity
import com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.ui.VNBikingDetailsActivity
import com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.VNCheckoutActivity2026
import com.lorvara.bike.feature.vn.checkout2026.screen.result.ui.VNCheckoutSuccessActivity
import com.lorvara.bike.feature.vn.cssupport.screen.cssupport.ui.VNCsSupportActivity
import com.lorvara.bike.feature.vn.faultreport.screen.faultreport.ui.VNFaultReportActivity
import com.lorvara.bike.feature.vn.mycredit.screen.mycredit.ui.VNMyCreditActivity
import com.lorvara.bike.feature.vn.powerbank.ui.VnPowerBankRentalConfirmActivity
import com.lorvara.bike.feature.vn.profile.screen.aboutus.ui.AboutUsActivity
import com.lorvara.bike.feature.vn.profile.screen.messagelist.ui.VNMessageListActivity
import com.lorvara.bike.feature.vn.profile.screen.userinfo.ui.VNUserInfoActivity
import com.lorvara.bike.feature.vn.profile.screen.vnreferral.ui.VNReferralActivity
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.VNPurchase2026PlanListActivity
import com.lorvara.bike.feature.vn.rental.screen.powerBankDetails.ui.VNPowerBankDetailsActivity
import com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui.VNRentalRecordActivity
import com.lorvara.bike.feature.vn.shell.VnMainActivity
import com.lorvara.bike.feature.vn.studentverification.screen.verification.ui.VNStudentVerificationActivity
import com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.ui.VNUserFeedbackActivity
import com.lorvara.bike.feature.vn.wallet2026.screen.bindpayment.ui.VNBindPaymentActivity
import com.lorvara.bike.feature.vn.wallet2026.screen.coupon.ui.VNCoupon2026Activity
import com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui.VNMyCard2026Activity
import com.lorvara.bike.feature.vn.wallet2026.screen.subscription.ui.VNSubscriptionDetailActivity
import com.lorvara.bike.hkentry.HkMainHostResolver
import com.lorvara.bike.navigation.push.AppRegionalPushEntry
import com.lorvara.bike.navigation.push.AppRegionalPushEntryLauncher
import com.lorvara.bike.navigation.push.PushEntrySource
import com.lorvara.bike.ui.activity.DepositActivity
import com.lorvara.bike.ui.activity.NotificationActivity
import com.lorvara.bike.ui.activity.PowerBankRentalSummaryActivity
import com.lorvara.bike.ui.activity.RedeemScanCouponActivity
import com.lorvara.bike.ui.activity.SharedRegionLanguageActivity
import com.lorvara.bike.ui.activity.UserInfoActivity
import com.lorvara.bike.ui.activity.VerificationActivity
import com.lorvara.bike.ui.activity.WalletActivity
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import com.lorvara.`fun`.ui.activity.ActivityDetailActivity
import com.lorvara.`fun`.ui.activity.ActivityListActivity
import com.lorvara.payment.ui.AlipayHkAuthWebViewActivity
import com.lorvara.payment.ui.CheckoutActivity
import com.lorvara.payment.ui.CheckoutSchemeActivity2026
import com.lorvara.payment.ui.VNCheckoutSchemeActivity2026
import com.lorvara.utils.LocoUtils
import com.lorvara.utils.UserUtils
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject
import timber.log.Timber

/**
 * [AppNavigator] implementation that maps each [Destination] to its HK or VN screen.
 *
 * [Destination.AppIntro] is a no-op when the walkthrough is disabled for the current region.
 */
@Singleton
class AppNavigatorImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : AppNavigator {

    /**
     * Launches with the caller as context, so no NEW_TASK flag is needed except where a branch
     * clears the task on purpose. Most branches start exactly one screen, but some differ:
     * SharedWalletCheckout and SharedScanForResult throw, AppIntro and LocoDeskChat can return
     * without launching anything, and MainEntry and SharedSplashRestart also finish the calling
     * activity.
     */
    override fun navigate(activity: Activity, destination: Destination) {
        when (destination) {
            Destination.Main -> {
                // Which HK main activity opens is left to HkMainHostResolver; no flags are added
                // here, so a fresh host is stacked on top of the caller.
                activity.startActivity(HkMainHostResolver.createIntent(activity))
            }

            is Destination.Web -> {
                // The four extras go under the "com.lorvara.webView.*" keys; the same keys are
                // reused by the SharedContentWeb and AlipayHkAuth builders below.
                val intent = Intent(activity, WebViewActivity::class.java).apply {
                    putExtra("com.lorvara.webView.url", destination.url)
                    putExtra("com.lorvara.webView.toolbarTitle", destination.title)
                    putExtra("com.lorvara.webView.isShowMenu", destination.showMenu)
                    putExtra("com.lorvara.webView.isBackToParent", destination.backToParent)
                }
                activity.startActivity(intent)
            }

            Destination.Wallet -> {
                activity.startActivity(Intent(activity, WalletActivity::class.java))
            }

            is Destination.SharedWalletWeb -> {
                // The partner signing parameters and the toolbar title are passed through
                // unchanged to the wallet web screen's own factory.
                activity.startActivity(
                    SharedWalletWebActivity.createIntent(
                        context = activity,
                        partnerSignParams = destination.partnerSignParams,
                        toolbarTitle = destination.toolbarTitle
                    )
                )
            }

            is Destination.SharedWalletCheckout -> {
                // This destination needs a result back, so navigate refuses it; createIntent
                // returns the CheckoutActivity intent for it, which the caller launches itself.
                throw UnsupportedOperationException(
                    "SharedWalletCheckout must be launched via createIntent() + startActivityForResult, not navigate()."
                )
            }

            Destination.Wallet2026 -> {
                activity.startActivity(Intent(activity, Wallet2026Activity::class.java))
            }

            is Destination.MyCard2026 -> {
                // openAddCard is forwarded unchanged; openPaymentSettings and addNewCard below
                // build the same intent with false and true.
                activity.startActivity(
                    MyCard2026Activity.createIntent(
                        context = activity,
                        openAddCard = destination.openAddCard
                    )
                )
            }

            Destination.BindPayment2026 -> {
                activity.startActivity(BindPayment2026Activity.createIntent(activity))
            }

            is Destination.AlipayHkAuth -> {
                // Uses the same builder as createIntent, so both entry points give this screen
                // identical extras.
                activity.startActivity(buildAlipayHkAuthIntent(activity, destination))
            }

            Destination.VNWallet2026 -> {
                // Opens the VN shell on its wallet tab. SINGLE_TOP with CLEAR_TOP means that if
                // VnMainActivity is already in the task, the activities above it are cleared and
                // the existing instance receives this intent instead of a second copy being
                // created.
                val intent = Intent(activity, VnMainActivity::class.java).apply {
                    putExtra("extra_initial_tab", "WALLET")
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                activity.startActivity(intent)
            }

            is Destination.VNBikeMapEntry -> {
                // Phase, type and source are always written. The four optional values are written
                // only when non-null, so a missing bike code, order number, list id or QR code id
                // leaves no extra at all on the intent. The same SINGLE_TOP and CLEAR_TOP reuse of
                // an existing VN shell applies as for the wallet tab.
                val intent = Intent(activity, VnMainActivity::class.java).apply {
                    putExtra("extra_initial_tab", "BIKE_MAP")
                    putExtra("com.lorvara.scan.entry_phase", destination.phase)
                    putExtra("com.lorvara.scan.entry_type", destination.type)
                    putExtra("com.lorvara.scan.entry_source", destination.source)
                    destination.bikeCode?.let { putExtra("com.lorvara.scan.entry_bike_code", it) }
                    destination.orderNo?.let { putExtra("com.lorvara.scan.entry_order_no", it) }
                    destination.listId?.let { putExtra("com.lorvara.scan.entry_list_id", it) }
                    destination.qrCodeId?.let { putExtra("com.lorvara.scan.entry_qr_code_id", it) }
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                activity.startActivity(intent)
            }

            Destination.VNMyCard2026 -> {
                activity.startActivity(Intent(activity, VNMyCard2026Activity::class.java))
            }

            is Destination.VNSubscriptionDetail -> {
                // useMockData is passed straight to the screen's factory; nothing here checks it.
                activity.startActivity(
                    VNSubscriptionDetailActivity.createIntent(
                        context = activity,
                        useMockData = destination.useMockData
                    )
                )
            }

            Destination.VNBindPayment -> {
                activity.startActivity(VNBindPaymentActivity.createIntent(activity))
            }

            is Destination.VNCouponList -> {
                // The coupon page URL comes from the destination as given; the HK CouponList
                // branch further down does the same with Coupon2026Activity.
                activity.startActivity(
                    VNCoupon2026Activity.createIntent(
                        context = activity,
                        url = destination.url
                    )
                )
            }

            Destination.PowerBankRentalRecords -> {
                activity.startActivity(PowerBankRentalRecordActivity.createIntent(activity))
            }

            is Destination.VNPowerBankRentalConfirm -> {
                // Shares its builder with createIntent; the builder picks the shared or the plain
                // factory depending on whether destination.shared is null.
                activity.startActivity(buildVnPowerBankRentalConfirmIntent(activity, destination))
            }

            is Destination.LocoChargePayInfo -> {
                activity.startActivity(buildLocoChargePayInfoIntent(activity, destination))
            }

            is Destination.VNPowerBankDetails -> {
                // The order number goes under "extra_order_no"; createIntent builds the same
                // intent for this destination.
                val intent = Intent(activity, VNPowerBankDetailsActivity::class.java).apply {
                    putExtra("extra_order_no", destination.orderNo)
                }
                activity.startActivity(intent)
            }

            Destination.VNRentalRecords -> {
                activity.startActivity(VNRentalRecordActivity.createIntent(activity))
            }

            is Destination.VNMyCredit -> {
                activity.startActivity(
                    VNMyCreditActivity.createIntent(
                        context = activity,
                        creditScore = destination.creditScore
                    )
                )
            }

            is Destination.PowerBankRentalSummary -> {
                // PowerBankRentalSummaryActivity.start launches the screen itself, so this branch
                // makes no startActivity call of its own.
                PowerBankRentalSummaryActivity.start(
                    context = activity,
                    amount = destination.amount,
                    durationSeconds = destination.durationSeconds,
                    paid = destination.paid
                )
            }

            is Destination.PowerBankChargeDetails -> {
                activity.startActivity(
                    ChargeDetailsActivity.createIntent(
                        context = activity,
                        orderNo = destination.orderNo
                    )
                )
            }

            is Destination.Purchase2026PlanList -> {
                // flowType, requestType and initialTab are forwarded as named arguments; the
                // deeplink "purchase" target further down calls the same factory with only a
                // positional "PURCHASE".
                activity.startActivity(
                    Purchase2026PlanListActivity.createIntent(
                        context = activity,
                        flowType = destination.flowType,
                        requestType = destination.requestType,
                        initialTab = destination.initialTab
                    )
                )
            }

            is Destination.VNPurchase2026PlanList -> {
                activity.startActivity(
                    VNPurchase2026PlanListActivity.createIntent(
                        context = activity,
                        flowType = destination.flowType,
                        requestType = destination.requestType,
                        initialTab = destination.initialTab
                    )
                )
            }

            is Destination.Purchase2026LegacyCheckout -> {
                // planForcedLegacy builds the spec without reading the checkout mode, so this
                // destination always ends in the Legacy arm of buildCheckoutIntent, whatever the
                // route controller says.
                activity.startActivity(
                    buildCheckoutIntent(
                        activity = activity,
                        spec = HkCheckoutRoutePlanner.planForcedLegacy(destination)
                    )
                )
            }

            is Destination.Checkout2026 -> {
                // The planner gets the current mode as a lambda, so the Hilt entry point and route
                // controller are looked up only if the planner invokes it. The resulting spec is
                // either New2026 or Legacy, and buildCheckoutIntent maps it to the matching
                // screen.
                val spec = HkCheckoutRoutePlanner.plan(
                    destination = destination,
                    readMode = {
                        EntryPointAccessors.fromApplication(
                            context,
                            AppNavigatorEntryPoint::class.java
                        ).hkCheckoutRouteController().currentMode()
                    }
                )
                activity.startActivity(buildCheckoutIntent(activity, spec))
            }

            is Destination.VNCheckout -> {
                // The flag is read each time this branch runs, so a change takes effect on the
                // next navigation. Both arms carry the same five values (package JSON, source
                // type, two coupon booleans, coupon id).
                if (isVnCheckout2026RouteEnabled()) {
                    activity.startActivity(
                        VNCheckoutActivity2026.createIntent(
                            context = activity,
                            packageJson = destination.packageJson,
                            sourceType = destination.sourceType,
                            isScanCoupon = destination.isScanCoupon,
                            isCouponCode = destination.isCouponCode,
                            couponId = destination.couponId
                        )
                    )
                } else {
                    // These payment extra keys match those in the HK Legacy arm of
                    // buildCheckoutIntent; couponId is written only when non-null.
                    val intent = Intent(activity, VNCheckoutSchemeActivity2026::class.java).apply {
                        putExtra("com.lorvara.payment.extraSourceType", destination.sourceType)
                        putExtra("com.lorvara.payment.extraCheckoutScheme", destination.packageJson)
                        putExtra("com.lorvara.payment.extraIsScanCoupon", destination.isScanCoupon)
                        putExtra("com.lorvara.payment.extraIsCouponCode", destination.isCouponCode)
                        destination.couponId?.let { putExtra("com.lorvara.payment.extraCouponId", it) }
                    }
                    activity.startActivity(intent)
                }
            }

            // Both destinations open the same HK message list screen.
            Destination.MessageList, Destination.Notifications -> {
                activity.startActivity(MessageListActivity.createIntent(activity))
            }

            // AboutUsActivity here is the VN profile screen; the HK screen is imported under the
            // HkAboutUsActivity alias and used in the next branch.
            Destination.VNAboutUs -> {
                activity.startActivity(Intent(activity, AboutUsActivity::class.java))
            }

            Destination.AboutUs -> {
                activity.startActivity(
                    Intent(activity, HkAboutUsActivity::class.java)
                )
            }

            is Destination.VNStudentVerification -> {
                // startAtEmailForm is forwarded unchanged; the HK branch below does the same for
                // its own verification screen.
                activity.startActivity(
                    VNStudentVerificationActivity.createIntent(
                        context = activity,
                        startAtEmailForm = destination.startAtEmailForm
                    )
                )
            }

            is Destination.HKStudentVerification -> {
                activity.startActivity(
                    HKStudentVerificationActivity.createIntent(
                        context = activity,
                        startAtEmailForm = destination.startAtEmailForm
                    )
                )
            }

            is Destination.CouponList -> {
                activity.startActivity(
                    Coupon2026Activity.createIntent(
                        context = activity,
                        url = destination.url
                    )
                )
            }

            is Destination.SubscriptionDetail2026 -> {
                activity.startActivity(
                    SubscriptionDetail2026Activity.createIntent(
                        context = activity,
                        useMockData = destination.useMockData
                    )
                )
            }

            Destination.MainEntry -> {
                // The caller is always finished by the routing below, whichever screen is chosen.
                routeMainEntry(activity)
            }

            Destination.SharedRegionLanguage -> {
                activity.startActivity(SharedRegionLanguageActivity.createIntent(activity))
            }

            is Destination.AppIntro -> {
                // The app intro is skipped for regions where the walkthrough is disabled.
                val prefs = context.getSharedPreferences("com.lorvara.sharedPrefs", Context.MODE_PRIVATE)
                // The region code is read from shared preferences on each call rather than cached.
                // When the walkthrough is not allowed for it, the branch returns without
                // launching, and the caller gets no signal that nothing opened.
                val resolvedRegionCode = EffectiveRegionResolver.resolveCode(prefs)
                if (!VnWalkthroughFlag.isWalkthroughAllowedForRegion(resolvedRegionCode)) {
                    Timber.d("AppNavigatorImpl: Skipping AppIntro for VN (walkthrough flag disabled)")
                    return
                }
                val intent = Intent(activity, AppIntroActivity::class.java).apply {
                    // Only the intro version travels to AppIntroActivity.
                    putExtra("com.lorvara.appIntro.version", destination.version)
                }
                activity.startActivity(intent)
            }

            Destination.Welcome -> {
                activity.startActivity(Intent(activity, WelcomeActivity::class.java))
            }

            is Destination.RegionSelect -> {
                // AppRegion.fromCountryCode returns a nullable region, so an unrecognised code
                // reaches the selection screen as a null preselection rather than failing.
                val preselectedRegion = AppRegion.fromCountryCode(destination.preselectedRegionCode)
                val intent = RegionSelectionActivity.createIntent(activity, preselectedRegion)
                activity.startActivity(intent)
            }

            is Destination.FaultReport -> {
                activity.startActivity(
                    FaultReportActivity.createIntent(
                        context = activity,
                        bikeNumber = destination.bikeNumber
                    )
                )
            }

            Destination.AIChatbot -> {
                activity.startActivity(Intent(activity, AIChatbotActivity::class.java))
            }

            Destination.ZendeskMessaging -> {
                // ZendeskMessagingLauncher.open starts its own UI, so this branch makes no
                // startActivity call.
                ZendeskMessagingLauncher.open(activity)
            }

            Destination.LocoDeskChat -> {
                // Without a login this returns silently apart from the warning log; no screen and
                // no message is shown.
                if (!UserUtils.isLogin()) {
                    Timber.w("AppNavigatorImpl: LocoDesk chat skipped, user not logged in")
                    return
                }

                // getLatestUserInfo can return null, so phone may be null as well as blank. Either
                // case is only logged, and the chat still opens.
                val phone = UserUtils.getLatestUserInfo()?.phoneNumber
                if (phone.isNullOrBlank()) {
                    Timber.w("AppNavigatorImpl: LocoDesk chat opened without phone")
                }

                // Recursing through navigate sends the chat URL through the SharedContentWeb
                // branch, so its GodTaxiHandoffUrl check also applies here. The phone is passed to
                // HkLocoDeskChatUrl.build even when null or blank.
                navigate(
                    activity = activity,
                    destination = Destination.SharedContentWeb(
                        url = HkLocoDeskChatUrl.build(phone),
                        title = activity.getString(R.string.aiCsTitle)
                    )
                )
            }

            is Destination.UserFeedback -> {
                activity.startActivity(
                    UserFeedbackActivity.createIntent(
                        context = activity,
                        bikeNumber = destination.bikeNumber
                    )
                )
            }

            Destination.Verification -> {
                activity.startActivity(Intent(activity, VerificationActivity::class.java))
            }

            is Destination.SharedScanForResult -> {
                // Like SharedWalletCheckout, this destination returns a result, so only
                // createIntent supports it.
                throw UnsupportedOperationException(
                    "SharedScanForResult must be launched via SharedScanForResultContract, not navigate()."
                )
            }

            is Destination.VNScanRentalEntry -> {
                // Kotlin picks the VNScanRentalEntry overload of buildScanHostIntent from the
                // static type, so this opens VNScanActivity rather than the shared scan host.
                activity.startActivity(buildScanHostIntent(activity, destination))
            }

            Destination.ScanRentalEntry -> {
                // Opens the HK ScanActivity with the "hk_rental_entry" launch purpose set by the
                // builder.
                activity.startActivity(buildHkScanRentalEntryIntent(activity))
            }

            is Destination.VNUserFeedback -> {
                activity.startActivity(
                    VNUserFeedbackActivity.createIntent(
                        context = activity,
                        bikeNumber = destination.bikeNumber
                    )
                )
            }

            is Destination.VNFaultReport -> {
                activity.startActivity(
                    VNFaultReportActivity.createIntent(
                        context = activity,
                        bikeNumber = destination.bikeNumber
                    )
                )
            }

            is Destination.VNBikingDetails -> {
                // The VN builder omits the eventCode extra that the HK BikingDetails builder adds.
                activity.startActivity(buildVnBikingDetailsIntent(activity, destination))
            }

            is Destination.BikingDetails -> {
                activity.startActivity(buildBikingDetailsIntent(activity, destination))
            }

            Destination.VNUserInfo -> {
                activity.startActivity(VNUserInfoActivity.createIntent(activity))
            }

            Destination.VNReferral -> {
                activity.startActivity(VNReferralActivity.createIntent(activity))
            }

            Destination.GodTaxiSearch -> {
                activity.startActivity(SearchDestinationActivity.createIntent(activity))
            }

            Destination.HkBikeMapRevamp -> {
                activity.startActivity(BikeMapActivity.createIntent(activity))
            }

            Destination.HkAnnouncement -> {
                activity.startActivity(HkAnnouncementActivity.createIntent(activity))
            }

            is Destination.HkMainTab -> {
                // Same host intent as Main plus a tab name under "com.lorvara.mainNav.name"; the
                // deeplink map, scan and harbour-go targets use this key too.
                val intent = HkMainHostResolver.createIntent(activity).apply {
                    putExtra("com.lorvara.mainNav.name", destination.navName)
                }
                activity.startActivity(intent)
            }

            Destination.ExploreList -> {
                activity.startActivity(Intent(activity, ExploreListActivity::class.java))
            }

            Destination.FeaturedList -> {
                activity.startActivity(Intent(activity, FeaturedListActivity::class.java))
            }

            Destination.RedeemCoupon -> {
                activity.startActivity(HkRedeemCouponIntents.create(activity))
            }

            Destination.Deposit -> {
                activity.startActivity(Intent(activity, DepositActivity::class.java))
            }

            Destination.Credit -> {
                activity.startActivity(HkMyCreditIntents.create(activity))
            }

            Destination.BikingRecords -> {
                activity.startActivity(BikingRecordActivity.createIntent(activity))
            }

            Destination.ShoppingList -> {
                activity.startActivity(HkShoppingListIntents.listIntent(activity))
            }

            is Destination.ShoppingDetail -> {
                // The entry point is resolved from activity.applicationContext, which is the same
                // application graph as the injected context used elsewhere. detailIntent gets the
                // shopping detail bridge and the current session generation.
                val hkEntryPoint = EntryPointAccessors.fromApplication(
                    activity.applicationContext,
                    AppNavigatorEntryPoint::class.java
                )
                try {
                    val intent = HkShoppingListIntents.detailIntent(
                        activity,
                        destination,
                        hkEntryPoint.hkShoppingDetailBridge(),
                        hkEntryPoint.hkSessionGenerationSource().currentGeneration()
                    )
                    // A null intent and any exception, including one thrown by startActivity
                    // inside the try, end in the same short toast, so the user sees one failure
                    // message whatever went wrong.
                    if (intent != null) {
                        activity.startActivity(intent)
                    } else {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.error_failed_to_retrieve_data),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (_: Exception) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.error_failed_to_retrieve_data),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            Destination.BookingList -> {
                activity.startActivity(HkBookingListIntents.listIntent(activity))
            }

            is Destination.BookingDetail -> {
                // Only the booking id is passed; HkBookingListIntents builds the rest.
                activity.startActivity(HkBookingListIntents.detailIntent(activity, destination.bookingId))
            }

            Destination.FeedbackRecords -> {
                activity.startActivity(Intent(activity, FeedbackRecordsActivity::class.java))
            }

            Destination.Referral -> {
                activity.startActivity(ReferralActivity.createIntent(activity))
            }

            Destination.UserInfo -> {
                activity.startActivity(Intent(activity, UserInfoActivity::class.java))
            }

            Destination.UserGuide -> {
                // LocoUtils.openUserGuidePdf handles the launch itself; no Intent is built here.
                LocoUtils.openUserGuidePdf(activity)
            }

            Destination.FunActivityList -> {
                activity.startActivity(Intent(activity, ActivityListActivity::class.java))
            }

            is Destination.FunActivityDetail -> {
                val intent = Intent(activity, ActivityDetailActivity::class.java).apply {
                    // The activity id travels under "com.lorvara.fun.extraActivityId".
                    putExtra("com.lorvara.fun.extraActivityId", destination.activityId)
                }
                activity.startActivity(intent)
            }

            is Destination.SharedExternalView -> {
                // An implicit ACTION_VIEW intent, so any installed app that claims the URI may
                // open it. Uri.parse does not validate the string, and a URL no app can handle
                // fails only at startActivity.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(destination.url))
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // A missing handler is logged and swallowed; nothing is shown to the user and
                    // navigate returns normally.
                    Timber.w(e, "No handler for external url: %s", destination.url)
                }
            }

            is Destination.GodTaxiHandoff -> {
                // The handoff URL goes to the handoff screen as is; SharedContentWeb below also
                // redirects here when its URL matches GodTaxiHandoffUrl.
                activity.startActivity(GodTaxiHandoffActivity.createIntent(activity, destination.url))
            }

            is Destination.RedeemScanCoupon -> {
                // Uses the shared builder, which copies only the coupon fields present in
                // destination.fields.
                activity.startActivity(buildRedeemScanCouponIntent(activity, destination))
            }

            Destination.VNMessageList -> {
                activity.startActivity(VNMessageListActivity.createIntent(activity))
            }

            Destination.VNCsSupport -> {
                activity.startActivity(VNCsSupportActivity.createIntent(activity))
            }

            is Destination.SharedPdfViewer -> {
                // All five viewer options are forwarded unchanged, including whether an external
                // app may be used as a fallback.
                activity.startActivity(
                    SharedPdfViewerActivity.createIntent(
                        context = activity,
                        url = destination.url,
                        title = destination.title,
                        fileName = destination.fileName,
                        allowExternalFallback = destination.allowExternalFallback,
                        cacheKey = destination.cacheKey
                    )
                )
            }

            is Destination.SharedPdfDownloader -> {
                activity.startActivity(
                    SharedPdfDownloaderActivity.createIntent(
                        context = activity,
                        url = destination.url,
                        fileName = destination.fileName,
                        cacheKey = destination.cacheKey
                    )
                )
            }

            is Destination.SharedContentWeb -> {
                // URLs recognised by GodTaxiHandoffUrl bypass the generic web screen, so any
                // caller that reaches this branch, LocoDeskChat included, can end on the handoff
                // screen.
                if (GodTaxiHandoffUrl.matches(destination.url)) {
                    activity.startActivity(
                        GodTaxiHandoffActivity.createIntent(activity, destination.url)
                    )
                } else {
                    // showShareMenu is stored under the same isShowMenu key that the Web branch
                    // fills from showMenu.
                    val intent = Intent(activity, SharedContentWebActivity::class.java).apply {
                        putExtra("com.lorvara.webView.url", destination.url)
                        putExtra("com.lorvara.webView.toolbarTitle", destination.title)
                        putExtra("com.lorvara.webView.isShowMenu", destination.showShareMenu)
                        putExtra("com.lorvara.webView.isBackToParent", destination.backToParent)
                    }
                    activity.startActivity(intent)
                }
            }

            is Destination.VNCheckout2026Debug -> {
                // This is the same launch as the flag-enabled VNCheckout path.
                activity.startActivity(
                    VNCheckoutActivity2026.createIntent(
                        context = activity,
                        packageJson = destination.packageJson,
                        sourceType = destination.sourceType,
                        isScanCoupon = destination.isScanCoupon,
                        isCouponCode = destination.isCouponCode,
                        couponId = destination.couponId
                    )
                )
            }

            is Destination.VNCheckoutPaymentResult -> {
                // The result screen is opened without any data from the destination.
                activity.startActivity(VNCheckoutSuccessActivity.createIntent(activity))
            }

            is Destination.CheckoutPaymentResult2026 -> {
                // These extras use bare, unprefixed keys, unlike the payment keys used for
                // checkout.
                val intent = Intent(activity, NotificationActivity::class.java).apply {
                    putExtra("selectedScheme", destination.selectedScheme)
                    putExtra("selectedPaymentMethod", destination.selectedPaymentMethod)
                    putExtra("priceString", destination.priceString)
                    // Null or blank descriptions are dropped, so a value of "  " adds no extra
                    // while "Paid" is written as given.
                    destination.googlePayDescription
                        ?.takeIf { it.isNotBlank() }
                        ?.let { putExtra("googlePayDescription", it) }
                }
                activity.startActivity(intent)
            }

            is Destination.VNHome -> {
                val intent = Intent(activity, VnMainActivity::class.java).apply {
                    // With clearTask, NEW_TASK together with CLEAR_TASK empties the current task
                    // and makes VnMainActivity its only activity. Without it, the shell is simply
                    // stacked on top of the caller.
                    if (destination.clearTask) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                }
                activity.startActivity(intent)
            }

            Destination.SharedSplashRestart -> {
                // The splash screen starts a cleared task, and the caller is finished as well.
                val intent = Intent(activity, SharedSplashActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }

    /**
     * Supports only the branches listed; every other destination throws. No flags are added, so a
     * caller that passes a non-Activity context must add NEW_TASK itself before launching.
     */
    override fun createIntent(context: Context, destination: Destination): Intent {
        return when (destination) {
            Destination.Main -> HkMainHostResolver.createIntent(context)
            is Destination.SharedScanForResult -> buildScanHostIntent(context, destination)
            is Destination.VNScanRentalEntry -> buildScanHostIntent(context, destination)
            Destination.ScanRentalEntry -> buildHkScanRentalEntryIntent(context)
            is Destination.AlipayHkAuth -> buildAlipayHkAuthIntent(context, destination)
            is Destination.SharedWalletCheckout -> buildSharedWalletCheckoutIntent(context, destination)
            is Destination.RedeemScanCoupon -> buildRedeemScanCouponIntent(context, destination)
            is Destination.BikingDetails -> buildBikingDetailsIntent(context, destination)
            is Destination.VNBikingDetails -> buildVnBikingDetailsIntent(context, destination)
            is Destination.VNPowerBankRentalConfirm -> buildVnPowerBankRentalConfirmIntent(context, destination)
            is Destination.LocoChargePayInfo -> buildLocoChargePayInfoIntent(context, destination)
            is Destination.VNPowerBankDetails -> {
                Intent(context, VNPowerBankDetailsActivity::class.java)
                    .putExtra("extra_order_no", destination.orderNo)
            }
            is Destination.PowerBankChargeDetails -> ChargeDetailsActivity.createIntent(context, destination.orderNo)
            else -> {
                // The message names the supported destinations for the caller's logs; Main is also
                // handled above even though it is not named here.
                throw UnsupportedOperationException(
                    "createIntent() does not support ${destination::class.simpleName}. " +
                        "Only Destination.SharedScanForResult / Destination.VNScanRentalEntry / Destination.ScanRentalEntry / " +
                        "Destination.AlipayHkAuth / Destination.SharedWalletCheckout / Destination.RedeemScanCoupon / " +
                        "Destination.BikingDetails / Destination.VNBikingDetails / " +
                        "Destination.VNPowerBankRentalConfirm / Destination.LocoChargePayInfo / " +
                        "Destination.VNPowerBankDetails / Destination.PowerBankChargeDetails are supported."
                )
            }
        }
    }

    /**
     * rideId is always written; questionnaireUrl and dScore only when non-null, so missing values
     * leave the keys absent.
     */
    private fun buildVnBikingDetailsIntent(
        context: Context,
        destination: Destination.VNBikingDetails
    ): Intent {
        return Intent(context, VNBikingDetailsActivity::class.java).apply {
            putExtra("rideId", destination.rideId)
            destination.questionnaireUrl?.let { putExtra("questionnaireUrl", it) }
            destination.dScore?.let { putExtra("dScore", it) }
        }
    }

    private fun buildVnPowerBankRentalConfirmIntent(
        context: Context,
        destination: Destination.VNPowerBankRentalConfirm
    ): Intent {
        // A non-null shared value chooses createSharedIntent and is passed as its last argument;
        // otherwise the plain factory gets the same order number, list id and QR code id.
        val shared = destination.shared
        return if (shared == null) {
            VnPowerBankRentalConfirmActivity.createIntent(
                context,
                destination.orderNo,
                destination.listId,
                destination.qrCodeId
            )
        } else {
            VnPowerBankRentalConfirmActivity.createSharedIntent(
                context,
                destination.orderNo,
                destination.listId,
                destination.qrCodeId,
                shared
            )
        }
    }

    private fun buildLocoChargePayInfoIntent(
        context: Context,
        destination: Destination.LocoChargePayInfo
    ): Intent {
        // The same shared or plain choice as the VN builder, written with let and the elvis
        // operator. Only the plain path turns a null QR code id into an empty string; the shared
        // path passes it through as is.
        return destination.shared?.let {
            LocoChargePayInfoActivity.createSharedIntent(
                context,
                destination.orderNo,
                destination.listId,
                destination.qrCodeId,
                it
            )
        } ?: LocoChargePayInfoActivity.createIntent(
            context,
            destination.orderNo,
            destination.listId,
            destination.qrCodeId.orEmpty()
        )
    }

    /**
     * Only the launch purpose is set; the HK scan entry carries no source name, unlike the other
     * two scan builders.
     */
    private fun buildHkScanRentalEntryIntent(context: Context): Intent {
        return Intent(context, ScanActivity::class.java).apply {
            putExtra("com.lorvara.scan.launch_purpose", "hk_rental_entry")
        }
    }

    /**
     * Used both by createIntent, and so by result-style launches, and for the shared scan host. It
     * marks the purpose "shared_result" and passes destination.source.name for the scan screen.
     */
    private fun buildScanHostIntent(
        context: Context,
        destination: Destination.SharedScanForResult
    ): Intent {
        return Intent(context, SharedScanForResultActivity::class.java).apply {
            putExtra("com.lorvara.scan.launch_purpose", "shared_result")
            putExtra("com.lorvara.scan.source_name", destination.source.name)
        }
    }

    /**
     * codeOnly picks between the two VN purpose strings; for example, codeOnly = true sends
     * "vn_rental_code_only". The source name goes under the same key as in the shared overload.
     */
    private fun buildScanHostIntent(
        context: Context,
        destination: Destination.VNScanRentalEntry
    ): Intent {
        return Intent(context, VNScanActivity::class.java).apply {
            putExtra(
                "com.lorvara.scan.launch_purpose",
                if (destination.codeOnly) {
                    "vn_rental_code_only"
                } else {
                    "vn_rental_entry"
                }
            )
            putExtra("com.lorvara.scan.source_name", destination.source.name)
        }
    }

    private fun buildSharedWalletCheckoutIntent(
        context: Context,
        destination: Destination.SharedWalletCheckout
    ): Intent {
        // Reached only through createIntent, because navigate throws for SharedWalletCheckout; the
        // client key, summary and amount go under the payment keys.
        return Intent(context, CheckoutActivity::class.java).apply {
            putExtra("com.lorvara.payment.extraCheckoutClientKey", destination.clientKey)
            putExtra("com.lorvara.payment.extraCheckoutSummary", destination.checkoutSummary)
            putExtra("com.lorvara.payment.extraCheckoutAmount", destination.amount)
        }
    }

    private fun buildCheckoutIntent(
        activity: Activity,
        spec: HkCheckoutLaunchSpec
    ): Intent {
        // Each spec type maps to one screen: New2026 uses the 2026 checkout factory, and Legacy
        // fills the scheme screen's extras by hand.
        return when (spec) {
            is HkCheckoutLaunchSpec.New2026 -> {
                Checkout2026Activity.createIntent(
                    context = activity,
                    packageJson = spec.packageJson,
                    sourceType = spec.sourceType,
                    isScanCoupon = spec.isScanCoupon,
                    isCouponCode = spec.isCouponCode,
                    couponId = spec.couponId
                )
            }

            is HkCheckoutLaunchSpec.Legacy -> {
                // The keys match those in the VN legacy branch of navigate; couponId is omitted
                // when null.
                Intent(activity, CheckoutSchemeActivity2026::class.java).apply {
                    putExtra("com.lorvara.payment.extraSourceType", spec.sourceType)
                    putExtra("com.lorvara.payment.extraCheckoutScheme", spec.packageJson)
                    putExtra("com.lorvara.payment.extraIsScanCoupon", spec.isScanCoupon)
                    putExtra("com.lorvara.payment.extraIsCouponCode", spec.isCouponCode)
                    spec.couponId?.let { putExtra("com.lorvara.payment.extraCouponId", it) }
                }
            }
        }
    }

    private fun buildAlipayHkAuthIntent(context: Context, destination: Destination.AlipayHkAuth): Intent {
        // isBackToParent is fixed to false for this auth web view, whatever the caller wants.
        return Intent(context, AlipayHkAuthWebViewActivity::class.java).apply {
            putExtra("com.lorvara.webView.url", destination.url)
            putExtra("com.lorvara.webView.isBackToParent", false)
        }
    }

    private fun buildRedeemScanCouponIntent(
        context: Context,
        destination: Destination.RedeemScanCoupon
    ): Intent {
        // The coupon code is always written. Each of the twelve field names is then looked up in
        // destination.fields and copied under its long key only when present; for example, fields
        // holding only "target" yield just the CouponCode and target extras.
        return Intent(context, RedeemScanCouponActivity::class.java).apply {
            putExtra("com.lorvara.bike.ui.activity.RedeemScanCouponActivity.CouponCode", destination.couponCode)
            listOf(
                "com.lorvara.bike.ui.activity.RedeemScanCouponActivity.redeem_id" to "redeem_id",
                "com.lorvara.bike.ui.activity.RedeemScanCouponActivity.target" to "target",
                "com.lorvara.bike.ui.activity.RedeemScanCouponActivity.package_type" to "package_type",
                "com.lorvara.bike.ui.activity.RedeemScanCouponActivity.expiry_period" to "expiry_period",
                "com.lorvara.bike.ui.activity.RedeemScanCouponActivity.package_title" to "package_title",
                "com.lorvara.bike.ui.activity.RedeemScanCouponActivity.description" to "description",
                "com.lorvara.bike.ui.activity.RedeemScanCouponActivity.img_url" to "img_url",
                "com.lorvara.bike.ui.activity.RedeemScanCouponActivity.tnc_link" to "tnc_link",
                "com.lorvara.bike.ui.activity.RedeemScanCouponActivity.package_title_en" to "package_title_en",
                "com.lorvara.bike.ui.activity.RedeemScanCouponActivity.description_en" to "description_en",
                "com.lorvara.bike.ui.activity.RedeemScanCouponActivity.img_url_en" to "img_url_en",
                "com.lorvara.bike.ui.activity.RedeemScanCouponActivity.tnc_link_en" to "tnc_link_en",
            ).forEach { (key, fieldName) ->
                destination.fields[fieldName]?.let { putExtra(key, it) }
            }
        }
    }

    private fun buildBikingDetailsIntent(
        context: Context,
        destination: Destination.BikingDetails
    ): Intent {
        // Besides the fields the VN builder writes, the HK builder passes eventCode, when
        // non-null, under the "isEvent" key.
        return Intent(context, BikingDetailsActivity::class.java).apply {
            putExtra("rideId", destination.rideId)
            destination.questionnaireUrl?.let { putExtra("questionnaireUrl", it) }
            destination.dScore?.let { putExtra("dScore", it) }
            destination.eventCode?.let { putExtra("isEvent", it) }
        }
    }

    override fun openPaymentSettings() {
        // Started from the application context, not an Activity, so NEW_TASK is required for the
        // launch; the screen opens with openAddCard set to false.
        context.startActivity(
            MyCard2026Activity.createIntent(context = context, openAddCard = false)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    override fun addNewCard() {
        // Same as openPaymentSettings except that openAddCard is true.
        context.startActivity(
            MyCard2026Activity.createIntent(context = context, openAddCard = true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    override suspend fun switchToHongKongRegion(activity: Activity): Result<Unit> {
        // A guest has no server profile to update, so the region and locale switch is applied
        // locally straight away and reported as success.
        if (!UserUtils.isLogin()) {
            applyHongKongEnglishAndRestart(activity)
            return Result.success(Unit)
        }

        // The locale value sent to the server is derived from the "en-US" tag, the same tag that
        // is applied locally on success.
        val hkLocale = LocaleHelper.getUserPreferLanguageValueForLanguageTag(
            activity,
            "en-US"
        )
        // The login repository is fetched from the Hilt graph on each call rather than injected.
        val loginRepository = EntryPointAccessors.fromApplication(
            context,
            AppNavigatorEntryPoint::class.java
        ).loginRepository()
        // Local changes and the restart happen only in onSuccess. A failed server call is returned
        // to the caller unchanged, and the app keeps its current region and locale.
        return loginRepository.changeRegionAndLanguageStrict(AppRegion.HONG_KONG.code, hkLocale)
            .onSuccess {
                applyHongKongEnglishAndRestart(activity)
            }
    }

    /**
     * Order matters: region and locale are written and the legacy API layer is invalidated before
     * the splash is launched in a cleared task, so the restarted app starts after these changes.
     * The caller is then finished.
     */
    private fun applyHongKongEnglishAndRestart(activity: Activity) {
        RegionRepository(activity).saveRegion(AppRegion.HONG_KONG)
        LocaleHelper.setLocaleFromLanguageTag(activity, "en-US")
        LegacyApiInvalidator.invalidateAll()
        activity.startActivity(
            Intent(activity, SharedSplashActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        )
        activity.finish()
    }

    /**
     * Routes main entry. A startup payload on the launch intent takes priority; otherwise
     * by saved region:
     * - null / Hong Kong → HK main host
     * - VN → VnMainActivity
     */
    private fun routeMainEntry(activity: Activity) {
        // The saved region is read and logged before the payload check, even when a payload ends
        // up deciding the route.
        val savedRegion = getSavedRegion()
        Timber.d("AppNavigatorImpl: MainEntry routing, savedRegion=$savedRegion")

        // Check if launch intent has startup payload
        val intent = activity.intent
        // A payload overrides the saved region entirely; routing then goes through the
        // startup-payload handlers and never reaches the region branches below.
        if (intent != null && intent.hasExtra("startup_payload_type")) {
            handleStartupPayloadFromIntent(activity, intent)
            return
        }

        // A missing region is treated as Hong Kong here, whereas routeMainEntryWithoutPayload
        // sends a missing region to region selection instead.
        when (savedRegion) {
            AppRegion.VIETNAM -> {
                Timber.d("AppNavigatorImpl: Routing to VnMainActivity")
                activity.startActivity(Intent(activity, VnMainActivity::class.java))
                activity.finish()
            }
            AppRegion.HONG_KONG, null -> {
                Timber.d("AppNavigatorImpl: Routing to selected HK Main")
                activity.startActivity(HkMainHostResolver.createIntent(activity))
                activity.finish()
            }
        }
    }

    /**
     * Handle startup payload from launch intent (push/deeplink)
     */
    private fun handleStartupPayloadFromIntent(activity: Activity, intent: Intent) {
        // hasExtra was already checked, but getStringExtra still returns null if the value is not
        // a string; null and any type other than "push" or "deeplink" fall to the HK host.
        val payloadType = intent.getStringExtra("startup_payload_type")
        Timber.d("AppNavigatorImpl: handleStartupPayloadFromIntent type=$payloadType")

        when (payloadType) {
            "push" -> {
                handlePushPayloadFromIntent(activity, intent)
            }
            "deeplink" -> {
                handleDeeplinkPayloadFromIntent(activity, intent)
            }
            else -> {
                // Unknown payload types go to the HK host and finish the caller, whatever region
                // is saved.
                activity.startActivity(HkMainHostResolver.createIntent(activity))
                activity.finish()
            }
        }
    }

    /**
     * Routes a push payload; falls back to saved-region routing when it cannot be routed.
     */
    private fun handlePushPayloadFromIntent(activity: Activity, intent: Intent) {
        // The envelope is built from intent extras first; route returns false when it cannot use
        // the envelope, and the saved-region fallback then runs.
        val envelope = buildHkLegacyEnvelope(intent)
        val routed = AppRegionalPushEntry.route(activity, PushEntrySource.APP_NAVIGATOR, envelope)
        if (!routed) {
            Timber.w("AppNavigatorImpl: push envelope present but payload unreadable")
            routeMainEntryWithoutPayload(activity)
        }
    }

    /**
     * Build a legacy HK-shape push envelope [Bundle] from the startup [intent].
     */
    private fun buildHkLegacyEnvelope(intent: Intent): Bundle {
        // Each of the six extras is optional; in the bundle the "push_" prefix is dropped and
        // missing values are omitted rather than stored as null.
        val navigate = intent.getStringExtra("push_navigate")
        val action = intent.getStringExtra("push_action")
        val title = intent.getStringExtra("push_title")
        val detailUrl = intent.getStringExtra("push_detail_url")
        val imageUrl = intent.getStringExtra("push_image_url")
        val paramsJson = intent.getStringExtra("push_params_json")

        return Bundle().apply {
            navigate?.let { putString("navigate", it) }
            action?.let { putString("action", it) }
            title?.let { putString("title", it) }
            detailUrl?.let { putString("detail_url", it) }
            imageUrl?.let { putString("image_url", it) }
            // The params JSON object is flattened to a string map through optString; for example,
            // {"id":5} becomes "id" to "5". It is wrapped in a HashMap so that putSerializable
            // receives a Serializable value.
            paramsJson?.let {
                try {
                    val json = JSONObject(it)
                    val paramsMap = mutableMapOf<String, String>()
                    json.keys().forEach { key -> paramsMap[key] = json.optString(key) }
                    putSerializable("params", HashMap(paramsMap))
                } catch (e: Exception) {
                    // Invalid JSON only drops "params"; the other fields already put in the bundle
                    // are kept.
                    Timber.e(e, "AppNavigatorImpl: Failed to convert paramsJson to Map");
                }
            }
        }
    }

    /**
     * Routes by saved region when a push payload could not be routed.
     */
    private fun routeMainEntryWithoutPayload(activity: Activity) {
        // Unlike routeMainEntry, a missing region does not default to Hong Kong here.
        when (getSavedRegion()) {
            null -> {
                // No saved region: start region selection instead of defaulting to HK.
                AppRegionalPushEntryLauncher.launchRegionSelectionBootstrap(activity)
                activity.finish()
            }
            AppRegion.VIETNAM -> {
                activity.startActivity(Intent(activity, VnMainActivity::class.java))
                activity.finish()
            }
            AppRegion.HONG_KONG -> {
                activity.startActivity(HkMainHostResolver.createIntent(activity))
                activity.finish()
            }
        }
    }

    /**
     * Handle deeplink payload from launch intent.
     * Supports mart host URLs and internal paths of the form /l/<target>.
     */
    private fun handleDeeplinkPayloadFromIntent(activity: Activity, intent: Intent) {
        // All three extras may be absent; the host and path checks below treat null as no match.
        val deeplinkUrl = intent.getStringExtra("deeplink_url")
        val deeplinkHost = intent.getStringExtra("deeplink_host")
        val deeplinkPath = intent.getStringExtra("deeplink_path")

        Timber.d("AppNavigatorImpl: Deeplink url=$deeplinkUrl, host=$deeplinkHost, path=$deeplinkPath")

        // Check if it's a LocoMart URL
        if (deeplinkHost?.contains("store.app.example") == true) {
            Timber.d("AppNavigatorImpl: Routing to MainActivity with LocoMart URL")
            val mainIntent = HkMainHostResolver.createIntent(activity).apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse(deeplinkUrl)
            }
            activity.startActivity(mainIntent)
            activity.finish()
            return
        }

        // Internal deeplinks use paths of the form /l/<target>
        if (deeplinkPath != null && deeplinkPath.startsWith("/l/")) {
            // Kotlin split keeps empty pieces, so "/l/wallet" gives ["", "l", "wallet"] and "/l/"
            // gives ["", "l", ""]. The second case yields an empty target, which reaches the
            // unknown-target branch.
            val segments = deeplinkPath.split("/")
            if (segments.size >= 3) {
                // Extract target from path: /l/wallet → wallet, /l/home → home, /l/redeem → redeem
                val target = segments[2]
                Timber.d("AppNavigatorImpl: Deeplink target=$target")

                when (target) {
                    "map", "scan", "harbour-go" -> {
                        // Navigate to the HK main host with mainNav extra for tab switching
                        val mainIntent = HkMainHostResolver.createIntent(activity).apply {
                            // The target string itself becomes the tab name, under the same key as
                            // the HkMainTab destination.
                            putExtra("com.lorvara.mainNav.name", target)
                        }
                        activity.startActivity(mainIntent)
                        activity.finish()
                    }
                    "home" -> {
                        activity.startActivity(HkMainHostResolver.createIntent(activity))
                        activity.finish()
                    }
                    "wallet" -> {
                        // Navigate to the HK main host then the wallet
                        activity.startActivity(HkMainHostResolver.createIntent(activity))
                        // Two launches in order put the main host under the wallet screen, so
                        // backing out of the wallet lands on the host.
                        activity.startActivity(Intent(activity, Wallet2026Activity::class.java))
                        activity.finish()
                    }
                    "redeem" -> {
                        // Navigate to the HK main host then RedeemCouponActivity
                        activity.startActivity(HkMainHostResolver.createIntent(activity))
                        // Same stacking as "wallet", with the redeem coupon screen on top of the
                        // host.
                        activity.startActivity(HkRedeemCouponIntents.create(activity))
                        activity.finish()
                    }
                    "purchase" -> {
                        // Navigate to the HK main host then the plan list
                        activity.startActivity(HkMainHostResolver.createIntent(activity))
                        // "PURCHASE" is passed as the factory's second positional argument; the
                        // other factory parameters keep their defaults.
                        activity.startActivity(Purchase2026PlanListActivity.createIntent(activity, "PURCHASE"))
                        activity.finish()
                    }
                    else -> {
                        // Unknown target, fallback to MainActivity
                        Timber.w("AppNavigatorImpl: Unknown deeplink target=$target, routing to MainActivity")
                        activity.startActivity(HkMainHostResolver.createIntent(activity))
                        activity.finish()
                    }
                }
                // Every known or unknown /l/ target has already launched and finished the caller,
                // so the fallback below must not run.
                return
            }
        }

        Timber.d("AppNavigatorImpl: Deeplink fallback to MainActivity")
        // Reached when the host does not match and the path is missing or not under "/l/"; it
        // ignores the saved region.
        activity.startActivity(HkMainHostResolver.createIntent(activity))
        activity.finish()
    }

    /**
     * Extract link URL from paramsJson string
     */
    private fun extractLinkFromParamsJson(paramsJson: String?): String? {
        // Returns null for a null input, invalid JSON (after logging) or a missing or blank
        // "link", because optString returns "" for a missing key.
        if (paramsJson == null) return null
        return try {
            val json = JSONObject(paramsJson)
            json.optString("link").takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            Timber.e(e, "AppNavigatorImpl: Failed to extract link from params")
            null
        }
    }

    /**
     * Resolves the saved region from SharedPreferences.
     */
    private fun getSavedRegion(): AppRegion? {
        // Uses the same preferences file and resolver as the AppIntro branch, read fresh on every
        // call. An unrecognised code resolves to null, which the callers treat differently.
        val prefs = context.getSharedPreferences("com.lorvara.sharedPrefs", Context.MODE_PRIVATE)
        val resolvedRegionCode = EffectiveRegionResolver.resolveCode(prefs)
        return AppRegion.fromCountryCode(resolvedRegionCode)
    }

    /**
     * Whether VN checkout opens the 2026 checkout screen instead of the scheme screen.
     */
    private fun isVnCheckout2026RouteEnabled(): Boolean {
        // Read on every VNCheckout navigation, so the choice follows the flag's value at that
        // moment.
        return VnCheckoutRouteFlag.isEnabled()
    }
}
