/*
 * Declares the closed set of navigation targets that can be passed around as values. Screens with
 * no inputs are data objects, so each is a single instance. Screens with inputs are data classes,
 * so two requests with the same arguments compare equal. Many targets come as a plain and a
 * VN-prefixed pair whose fields overlap but are not always identical. Because the interface is
 * sealed, a `when` over it without an `else` branch must list every case, so adding a target
 * forces each such `when` to handle it.
 */
package com.lorvara.core.navigation

sealed interface Destination {
    data object Welcome : Destination

    data object MainEntry : Destination

    data object Main : Destination

    data object GodTaxiSearch : Destination

    /**
     * A null default means no region is preselected. Callers may omit the argument and still get a
     * distinct, equal-comparable value.
     */
    data class RegionSelect(
        val preselectedRegionCode: String? = null,
    ) : Destination

    data class AppIntro(val version: String) : Destination

    data object Verification : Destination

    data class AlipayHkAuth(val url: String) : Destination

    data class HkMainTab(val navName: String) : Destination

    data object ShoppingList : Destination

    data object BikingRecords : Destination

    data object Wallet2026 : Destination

    /**
     * Defaults to false, so the plain constructor call `HKStudentVerification()` does not start at
     * the email form.
     */
    data class HKStudentVerification(
        val startAtEmailForm: Boolean = false,
    ) : Destination

    data object BindPayment2026 : Destination

    /**
     * `flowType` is required. `requestType` falls back to 0 and `initialTab` to null, so
     * `Purchase2026PlanList("x")` equals `Purchase2026PlanList("x", 0, null)`.
     */
    data class Purchase2026PlanList(
        val flowType: String,
        val requestType: Int = 0,
        val initialTab: Purchase2026Tab? = null,
    ) : Destination

    data object AboutUs : Destination

    data object AIChatbot : Destination

    data object BookingList : Destination

    data class BookingDetail(val bookingId: Int) : Destination

    /**
     * Both identifiers are nullable and have no default, so every caller must pass them
     * explicitly, even as null. `handoffToken` can never be null.
     */
    data class ShoppingDetail(
        val orderId: String?,
        val orderNumber: String?,
        val handoffToken: String,
    ) : Destination

    data class GodTaxiHandoff(val url: String) : Destination

    data object Deposit : Destination

    /**
     * Equality includes the whole map by content, so two requests with the same key/value pairs
     * and title are equal.
     */
    data class SharedWalletWeb(
        val partnerSignParams: Map<String, String>,
        val toolbarTitle: String? = null,
    ) : Destination

    data class SharedWalletCheckout(
        val clientKey: String,
        val checkoutSummary: String,
        val amount: Double,
    ) : Destination

    data object SharedRegionLanguage : Destination

    data class SharedScanForResult(val source: SharedScanResultSource) : Destination

    /**
     * Only `googlePayDescription` is optional here. `VNCheckoutPaymentResult` below has the same
     * first three fields but no such field.
     */
    data class CheckoutPaymentResult2026(
        val selectedScheme: String,
        val selectedPaymentMethod: String,
        val priceString: String,
        val googlePayDescription: String? = null,
    ) : Destination

    data class VNCheckoutPaymentResult(
        val selectedScheme: String,
        val selectedPaymentMethod: String,
        val priceString: String,
    ) : Destination

    /**
     * Only `url` is required. `allowExternalFallback` is the one flag that defaults to true, so it
     * must be passed as false to turn it off.
     */
    data class SharedPdfViewer(
        val url: String,
        val title: String? = null,
        val fileName: String? = null,
        val allowExternalFallback: Boolean = true,
        val cacheKey: String? = null,
    ) : Destination

    data class SharedPdfDownloader(
        val url: String,
        val fileName: String? = null,
        val cacheKey: String? = null,
    ) : Destination

    data class SharedExternalView(val url: String) : Destination

    data object SharedSplashRestart : Destination

    data class SubscriptionDetail2026(val useMockData: Boolean = false) : Destination

    /**
     * `eventCode` appears only here. The otherwise matching `VNBikingDetails` has just `rideId`,
     * `questionnaireUrl` and `dScore`.
     */
    data class BikingDetails(
        val rideId: String,
        val questionnaireUrl: String? = null,
        val dScore: Int? = null,
        val eventCode: String? = null,
    ) : Destination

    data object Credit : Destination

    data object Wallet : Destination

    data object VNWallet2026 : Destination

    data class MyCard2026(
        val openAddCard: Boolean = false,
    ) : Destination

    data object ExploreList : Destination

    data object Notifications : Destination

    data object MessageList : Destination

    data object UserGuide : Destination

    data object UserInfo : Destination

    data object VNMyCard2026 : Destination

    data object Referral : Destination

    data object RedeemCoupon : Destination

    data class RedeemScanCoupon(
        val couponCode: String,
        val fields: Map<String, String>,
    ) : Destination

    data class CouponList(val url: String) : Destination

    data class FaultReport(
        val bikeNumber: String? = null,
    ) : Destination

    data class UserFeedback(
        val bikeNumber: String? = null,
    ) : Destination

    data object FeedbackRecords : Destination

    data object FeaturedList : Destination

    data object FunActivityList : Destination

    data class FunActivityDetail(
        val activityId: Int,
    ) : Destination

    data class PowerBankChargeDetails(
        val orderNo: String,
    ) : Destination

    /**
     * `showMenu` defaults to false and `backToParent` to true. `SharedContentWeb` below uses the
     * same shape but names its flag `showShareMenu`.
     */
    data class Web(
        val url: String,
        val title: String? = null,
        val showMenu: Boolean = false,
        val backToParent: Boolean = true,
    ) : Destination

    data class SharedContentWeb(
        val url: String,
        val title: String? = null,
        val showShareMenu: Boolean = false,
        val backToParent: Boolean = true,
    ) : Destination

    data object ScanRentalEntry : Destination

    /**
     * `qrCodeId` is nullable with no default, so callers must pass it. In
     * `VNPowerBankRentalConfirm` the same field defaults to null.
     */
    data class LocoChargePayInfo(
        val orderNo: String,
        val listId: Int,
        val qrCodeId: String?,
        val shared: SharedPowerBankConfirmRequest? = null,
    ) : Destination

    data object HkAnnouncement : Destination

    data object LocoDeskChat : Destination

    data object ZendeskMessaging : Destination

    data object VNRentalRecords : Destination

    data object VNMessageList : Destination

    data object VNReferral : Destination

    data class VNCouponList(val url: String) : Destination

    data object VNAboutUs : Destination

    data object VNCsSupport : Destination

    data object VNUserInfo : Destination

    data class VNBikingDetails(
        val rideId: String,
        val questionnaireUrl: String? = null,
        val dScore: Int? = null,
    ) : Destination

    /**
     * `creditScore` falls back to 0 when it is omitted.
     */
    data class VNMyCredit(
        val creditScore: Int = 0,
    ) : Destination

    data class VNFaultReport(
        val bikeNumber: String? = null,
    ) : Destination

    data class VNUserFeedback(
        val bikeNumber: String? = null,
    ) : Destination

    data class VNStudentVerification(
        val startAtEmailForm: Boolean = false,
    ) : Destination

    data object VNBindPayment : Destination

    data class VNSubscriptionDetail(
        val useMockData: Boolean = false,
    ) : Destination

    /**
     * `sourceType` and `packageJson` are required strings. The coupon flags default to false and
     * `couponId` to null.
     */
    data class VNCheckout(
        val sourceType: String,
        val packageJson: String,
        val isScanCoupon: Boolean = false,
        val isCouponCode: Boolean = false,
        val couponId: Int? = null,
    ) : Destination

    /**
     * Unlike `VNCheckout`, every field here has a default, so `VNCheckout2026Debug()` can be built
     * with no arguments.
     */
    data class VNCheckout2026Debug(
        val packageJson: String? = null,
        val sourceType: String? = null,
        val isScanCoupon: Boolean = false,
        val isCouponCode: Boolean = false,
        val couponId: Int? = null,
    ) : Destination

    data class VNPurchase2026PlanList(
        val flowType: String,
        val requestType: Int = 0,
        val initialTab: VNPurchase2026Tab? = null,
    ) : Destination

    /**
     * `clearTask` defaults to true, so `VNHome()` requests clearing unless false is passed.
     */
    data class VNHome(
        val clearTask: Boolean = true,
    ) : Destination

    /**
     * `source` has no default. `codeOnly` defaults to false.
     */
    data class VNScanRentalEntry(
        val source: VNScanRentalSource,
        val codeOnly: Boolean = false,
    ) : Destination

    data class VNPowerBankDetails(
        val orderNo: String,
    ) : Destination

    data class VNPowerBankRentalConfirm(
        val orderNo: String,
        val listId: Int,
        val qrCodeId: String? = null,
        val shared: SharedPowerBankConfirmRequest? = null,
    ) : Destination

    /**
     * `phase`, `type` and `source` are required. The rest default to null. `listId` is a String
     * here, while the power bank targets hold it as an Int.
     */
    data class VNBikeMapEntry(
        val phase: String,
        val type: String,
        val source: String,
        val bikeCode: String? = null,
        val orderNo: String? = null,
        val listId: String? = null,
        val qrCodeId: String? = null,
    ) : Destination

    data object HkBikeMapRevamp : Destination

    data object PowerBankRentalRecords : Destination

    /**
     * `durationSeconds` is a Long in seconds, and all three fields are required.
     */
    data class PowerBankRentalSummary(
        val amount: Double,
        val durationSeconds: Long,
        val paid: Boolean,
    ) : Destination

    /**
     * `Checkout2026` and `Purchase2026LegacyCheckout` have identical fields and defaults. They are
     * still distinct types, so an instance of one never equals an instance of the other.
     */
    data class Checkout2026(
        val sourceType: String,
        val packageJson: String,
        val isScanCoupon: Boolean = false,
        val isCouponCode: Boolean = false,
        val couponId: Int? = null,
    ) : Destination

    data class Purchase2026LegacyCheckout(
        val sourceType: String,
        val packageJson: String,
        val isScanCoupon: Boolean = false,
        val isCouponCode: Boolean = false,
        val couponId: Int? = null,
    ) : Destination

}
