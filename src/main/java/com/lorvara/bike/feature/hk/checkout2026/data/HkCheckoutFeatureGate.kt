/*
 * Decides whether a recharge package may be paid with each payment method, or bought as a
 * subscription, by combining the package's own per-method `active` flags with the market flags in
 * `TradeInfo.allowedFeatures`. The companion functions hold the decision rules as pure functions
 * over plain Booleans and a `TradeInfo?`. The instance methods pull the flags out of a
 * `RechargePackageModel`, fetch `TradeInfo` through `readTradeInfo`, and delegate to those rules.
 * Nothing is cached, so every call reads SharedPreferences again and reflects whatever was last
 * stored there.
 */
package com.lorvara.bike.feature.hk.checkout2026.data

import android.content.Context

import com.lorvara.bike.core.model.config.TradeInfo
import com.lorvara.bike.core.model.purchase.PaymentTypeDetailModel
import com.lorvara.bike.core.model.purchase.RechargePackageModel
import com.lorvara.bike.core.utils.SharedPrefsUtils

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

/**
 * 香港区结账 2026 的功能闸门（功能开关 + 套餐可用性）。
 *
 * 权威来源：读交易配置接口缓存 [TradeInfo.allowedFeatures]。
 * [readTradeInfo] 直接从 SharedPreferences 读取 [TradeInfo]，在函数调用时刻实时读取，
 * 以确保获取最新数据。
 */
@Singleton
class HkCheckoutFeatureGate @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * These functions touch no Android state and receive every input as an argument, so they can
     * be called without a `Context` or any stored preferences.
     */
    companion object {
        /**
         * Uses `== true` on a nullable chain, so a null `tradeInfo`, a null `allowedFeatures` or a
         * null flag all yield false; only an explicit true enables the method.
         */
        internal fun isStripePaymentEnabledFromTradeInfo(tradeInfo: TradeInfo?): Boolean =
            tradeInfo?.allowedFeatures?.paymentStripe == true

        /**
         * Same null handling as the Stripe check: any missing link in the chain disables Alipay
         * HK.
         */
        internal fun isAlipayHkPaymentEnabledFromTradeInfo(tradeInfo: TradeInfo?): Boolean =
            tradeInfo?.allowedFeatures?.paymentAlipayHk == true

        /**
         * Same null handling as the Stripe check: any missing link in the chain disables Alipay
         * CN.
         */
        internal fun isAlipayCnPaymentEnabledFromTradeInfo(tradeInfo: TradeInfo?): Boolean =
            tradeInfo?.allowedFeatures?.paymentAlipayCn == true

        /**
         * This check is driven by the `paymentWechatPay` flag. The instance `isFpsAvailable` reads
         * the package's `wechatPay` entry, so both sides of the FPS gate use that same pair.
         */
        internal fun isFpsPaymentEnabledFromTradeInfo(tradeInfo: TradeInfo?): Boolean =
            tradeInfo?.allowedFeatures?.paymentWechatPay == true

        /**
         * Same null handling as the Stripe check: any missing link in the chain disables PayMe.
         */
        internal fun isPaymePaymentEnabledFromTradeInfo(tradeInfo: TradeInfo?): Boolean =
            tradeInfo?.allowedFeatures?.paymentPayMe == true

        /**
         * Same null handling as the Stripe check: any missing link in the chain disables HeroPlus.
         */
        internal fun isHeroPlusPaymentEnabledFromTradeInfo(tradeInfo: TradeInfo?): Boolean =
            tradeInfo?.allowedFeatures?.paymentHeroplus == true

        /**
         * Same null handling as the Stripe check: any missing link in the chain disables OceanPay.
         */
        internal fun isOceanPayPaymentEnabledFromTradeInfo(tradeInfo: TradeInfo?): Boolean =
            tradeInfo?.allowedFeatures?.paymentOceanPay == true

        /**
         * Same null handling as the Stripe check: any missing link in the chain disables SparkPay.
         */
        internal fun isSparkPayPaymentEnabledFromTradeInfo(tradeInfo: TradeInfo?): Boolean =
            tradeInfo?.allowedFeatures?.paymentSparkPay == true

        /**
         * Airwallex is keyed on the `paymentAirwallexCreditCard` flag, matching the package's
         * `airwallexCreditCard` entry.
         */
        internal fun isAirwallexPaymentEnabledFromTradeInfo(tradeInfo: TradeInfo?): Boolean =
            tradeInfo?.allowedFeatures?.paymentAirwallexCreditCard == true

        /**
         * This flag feeds every `...SubscriptionAvailable` rule and `isAllowSubscriptionEnabled`,
         * so turning it off disables all three subscription paths at once.
         */
        internal fun isAllowSubscriptionEnabledFromTradeInfo(tradeInfo: TradeInfo?): Boolean =
            tradeInfo?.allowedFeatures?.allowSubscription == true

        /**
         * Calls a method on `allowedFeatures` instead of reading a field. A null `tradeInfo` or a
         * null `allowedFeatures` skips the call and yields false.
         */
        internal fun isSupportAddCreditCardFromTradeInfo(tradeInfo: TradeInfo?): Boolean =
            tradeInfo?.allowedFeatures?.isSupportAddCreditCard() == true

        /**
         * Both sides must agree. For example, package active = true with a null `tradeInfo` gives
         * false, and a market flag of true with package active = false also gives false.
         */
        internal fun isStripeAvailable(packageStripeActive: Boolean, tradeInfo: TradeInfo?): Boolean =
            packageStripeActive && isStripePaymentEnabledFromTradeInfo(tradeInfo)

        /**
         * Same two-sided rule as Stripe: package flag AND market flag.
         */
        internal fun isAlipayHkAvailable(packageAlipayHkActive: Boolean, tradeInfo: TradeInfo?): Boolean =
            packageAlipayHkActive && isAlipayHkPaymentEnabledFromTradeInfo(tradeInfo)

        /**
         * Same two-sided rule as Stripe: package flag AND market flag.
         */
        internal fun isAlipayCnAvailable(packageAlipayCnActive: Boolean, tradeInfo: TradeInfo?): Boolean =
            packageAlipayCnActive && isAlipayCnPaymentEnabledFromTradeInfo(tradeInfo)

        /**
         * Same two-sided rule as Stripe: package flag AND market flag.
         */
        internal fun isFpsAvailable(packageWechatPayActive: Boolean, tradeInfo: TradeInfo?): Boolean =
            packageWechatPayActive && isFpsPaymentEnabledFromTradeInfo(tradeInfo)

        /**
         * Same two-sided rule as Stripe: package flag AND market flag.
         */
        internal fun isPaymeAvailable(packagePaymeActive: Boolean, tradeInfo: TradeInfo?): Boolean =
            packagePaymeActive && isPaymePaymentEnabledFromTradeInfo(tradeInfo)

        /**
         * Same two-sided rule as Stripe. It is also the base check inside
         * `isHeroPlusSubscriptionAvailable`.
         */
        internal fun isHeroPlusAvailable(packageHeroPlusActive: Boolean, tradeInfo: TradeInfo?): Boolean =
            packageHeroPlusActive && isHeroPlusPaymentEnabledFromTradeInfo(tradeInfo)

        /**
         * Same two-sided rule as Stripe: package flag AND market flag.
         */
        internal fun isOceanPayAvailable(packageOceanPayActive: Boolean, tradeInfo: TradeInfo?): Boolean =
            packageOceanPayActive && isOceanPayPaymentEnabledFromTradeInfo(tradeInfo)

        /**
         * Adds a third condition: `iris` must be strictly positive, and null is treated as 0.0. So
         * iris = 0.5 passes, while iris = 0.0, a negative value or null fails. `&&` short-circuits
         * left to right, so the market flag is only read once the first two conditions pass.
         */
        internal fun isSparkPayAvailable(
            packageSparkPayActive: Boolean,
            iris: Double?,
            tradeInfo: TradeInfo?
        ): Boolean = packageSparkPayActive && (iris ?: 0.0) > 0.0 && isSparkPayPaymentEnabledFromTradeInfo(tradeInfo)

        /**
         * Same two-sided rule as Stripe. It is also the base check inside
         * `isAirwallexSubscriptionAvailable`.
         */
        internal fun isAirwallexAvailable(packageAirwallexActive: Boolean, tradeInfo: TradeInfo?): Boolean =
            packageAirwallexActive && isAirwallexPaymentEnabledFromTradeInfo(tradeInfo)

        /**
         * Airwallex 订阅：在 [isAirwallexAvailable] 之上要求套餐携带订阅方案（订阅级 `active` +
         * `priceId`）且交易配置允许订阅。
         */
        internal fun isAirwallexSubscriptionAvailable(
            packageAirwallexActive: Boolean,
            packageAirwallexSubscriptionActive: Boolean,
            priceId: String?,
            tradeInfo: TradeInfo?
        ): Boolean =
            isAirwallexAvailable(packageAirwallexActive, tradeInfo) &&
                packageAirwallexSubscriptionActive &&
                priceId != null &&
                isAllowSubscriptionEnabledFromTradeInfo(tradeInfo)

        /**
         * Stripe 订阅：在 [isStripeAvailable] 之上要求套餐携带订阅方案（订阅级 `active` +
         * `priceId`）且交易配置允许订阅。
         */
        internal fun isStripeSubscriptionAvailable(
            packageStripeActive: Boolean,
            packageStripeSubscriptionActive: Boolean,
            priceId: String?,
            tradeInfo: TradeInfo?
        ): Boolean =
            isStripeAvailable(packageStripeActive, tradeInfo) &&
                packageStripeSubscriptionActive &&
                priceId != null &&
                isAllowSubscriptionEnabledFromTradeInfo(tradeInfo)

        /**
         * HeroPlus 订阅：在 [isHeroPlusAvailable] 之上要求套餐携带订阅方案（订阅级 `active` +
         * `priceId`）且交易配置允许订阅。
         */
        internal fun isHeroPlusSubscriptionAvailable(
            packageHeroPlusActive: Boolean,
            packageHeroPlusSubscriptionActive: Boolean,
            priceId: String?,
            tradeInfo: TradeInfo?
        ): Boolean =
            isHeroPlusAvailable(packageHeroPlusActive, tradeInfo) &&
                packageHeroPlusSubscriptionActive &&
                priceId != null &&
                isAllowSubscriptionEnabledFromTradeInfo(tradeInfo)

        /**
         * Looks only at the package and never at `TradeInfo`. A null package or a null
         * `paymentMethod` returns false early through the elvis.
         */
        internal fun isGooglePayPackageActive(pkg: RechargePackageModel?): Boolean {
            val paymentMethodDetails = pkg?.paymentMethod ?: return false
            val googlePayDetails: PaymentTypeDetailModel? = paymentMethodDetails.googlePay
            // A missing `googlePay` entry or a null `active` counts as not active.
            return googlePayDetails?.active == true
        }

        /**
         * Returns its argument unchanged, so Google Pay availability depends only on the package
         * flag, with no market gate.
         */
        internal fun isGooglePayAvailable(packageGooglePayActive: Boolean): Boolean = packageGooglePayActive
    }

    /**
     * 套餐 Stripe 支持，且合规市场允许 Stripe 支付方式。
     */
    fun isStripeAvailable(pkg: RechargePackageModel): Boolean =
        isStripeAvailable(pkg?.paymentMethod?.stripe?.active == true, readTradeInfo())

    /** Stripe 在合规市场是否启用 */
    fun isStripePaymentEnabled(): Boolean = isStripePaymentEnabledFromTradeInfo(readTradeInfo())

    /** 套餐支付宝 HK 支持，且合规市场允许支付宝 HK 支付方式 */
    fun isAlipayHkAvailable(pkg: RechargePackageModel): Boolean =
        isAlipayHkAvailable(pkg?.paymentMethod?.alipayHk?.active == true, readTradeInfo())

    /** 支付宝 HK 在合规市场是否启用 */
    fun isAlipayHkPaymentEnabled(): Boolean = isAlipayHkPaymentEnabledFromTradeInfo(readTradeInfo())

    /** 套餐支付宝 CN 支持，且合规市场允许支付宝 CN 支付方式 */
    fun isAlipayCnAvailable(pkg: RechargePackageModel): Boolean =
        isAlipayCnAvailable(pkg?.paymentMethod?.alipayCn?.active == true, readTradeInfo())

    /** 支付宝 CN 在合规市场是否启用 */
    fun isAlipayCnPaymentEnabled(): Boolean = isAlipayCnPaymentEnabledFromTradeInfo(readTradeInfo())

    /** 套餐 FPS(微信 Pay) 支持，且合规市场允许 FPS 支付方式 */
    fun isFpsAvailable(pkg: RechargePackageModel): Boolean =
        isFpsAvailable(pkg?.paymentMethod?.wechatPay?.active == true, readTradeInfo())

    /** FPS 在合规市场是否启用 */
    fun isFpsPaymentEnabled(): Boolean = isFpsPaymentEnabledFromTradeInfo(readTradeInfo())

    /** 套餐 PayMe 支持，且合规市场允许 PayMe 支付方式 */
    fun isPaymeAvailable(pkg: RechargePackageModel): Boolean =
        isPaymeAvailable(pkg?.paymentMethod?.payme?.active == true, readTradeInfo())

    /** PayMe 在合规市场是否启用 */
    fun isPaymePaymentEnabled(): Boolean = isPaymePaymentEnabledFromTradeInfo(readTradeInfo())

    /** 套餐 HeroPlus 支持，且合规市场允许 HeroPlus 支付方式 */
    fun isHeroPlusAvailable(pkg: RechargePackageModel): Boolean =
        isHeroPlusAvailable(pkg?.paymentMethod?.heroPlus?.active == true, readTradeInfo())

    /** HeroPlus 在合规市场是否启用 */
    fun isHeroPlusPaymentEnabled(): Boolean = isHeroPlusPaymentEnabledFromTradeInfo(readTradeInfo())

    /** 套餐 OceanPay 支持，且合规市场允许 OceanPay 支付方式 */
    fun isOceanPayAvailable(pkg: RechargePackageModel): Boolean =
        isOceanPayAvailable(pkg?.paymentMethod?.oceanPay?.active == true, readTradeInfo())

    /** OceanPay 在合规市场是否启用 */
    fun isOceanPayPaymentEnabled(): Boolean = isOceanPayPaymentEnabledFromTradeInfo(readTradeInfo())

    /** 套餐 SparkPay 支持，且 iris > 0 且合规市场允许 SparkPay 支付方式 */
    fun isSparkPayAvailable(pkg: RechargePackageModel): Boolean {
        // Applies the same three conditions as the companion `isSparkPayAvailable`, in the same
        // order, but with early returns. SharedPreferences is read only when the package flag and
        // `iris` both pass.
        if (pkg.paymentMethod?.sparkPay?.active != true) return false
        // Copied to a local so the null check below smart-casts it for the `<= 0.0` comparison.
        val iris = pkg.iris
        // A null or non-positive `iris` rejects the package, the same as the `?: 0.0` rule in the
        // companion.
        if (iris == null || iris <= 0.0) return false
        // Goes through `isSparkPayPaymentEnabled`, which performs its own fresh `readTradeInfo`.
        return isSparkPayPaymentEnabled()
    }

    /** SparkPay 在合规市场是否启用 */
    fun isSparkPayPaymentEnabled(): Boolean = isSparkPayPaymentEnabledFromTradeInfo(readTradeInfo())

    /** 套餐 Airwallex 支持，且合规市场允许 Airwallex 支付方式 */
    fun isAirwallexAvailable(pkg: RechargePackageModel): Boolean =
        isAirwallexAvailable(pkg?.paymentMethod?.airwallexCreditCard?.active == true, readTradeInfo())

    /** Airwallex 在合规市场是否启用 */
    fun isAirwallexPaymentEnabled(): Boolean = isAirwallexPaymentEnabledFromTradeInfo(readTradeInfo())

    /** 套餐 Google Pay 支持（仅看套餐配置） */
    fun isGooglePayAvailable(pkg: RechargePackageModel): Boolean =
        isGooglePayAvailable(isGooglePayPackageActive(pkg))

    /**
     * 套餐 Airwallex 订阅支持（由 paymentMethod.airwallexCreditCard.subscription 承载，并需 priceId），
     * 且合规市场允许订阅。
     */
    fun isAirwallexSubscriptionAvailable(pkg: RechargePackageModel): Boolean {
        // The value passed as `packageAirwallexActive` already includes the market check. The
        // companion rule then applies that check a second time, using the `TradeInfo` read for the
        // `tradeInfo` argument below.
        val packageAirwallexActive = isAirwallexAvailable(pkg?.paymentMethod?.airwallexCreditCard?.active == true, readTradeInfo())
        // The subscription plan hangs off the Airwallex card entry and may be null. In that case
        // `sub?.active` is null and the subscription flag becomes false.
        val sub = pkg?.paymentMethod?.airwallexCreditCard?.subscription
        // `priceId` comes from the package itself, not from the subscription entry. A null
        // `priceId` rejects the subscription; the rule only checks for non-null.
        return isAirwallexSubscriptionAvailable(
            packageAirwallexActive = packageAirwallexActive,
            packageAirwallexSubscriptionActive = sub?.active == true,
            priceId = pkg?.priceId,
            tradeInfo = readTradeInfo(),
        )
    }

    /**
     * 套餐 Stripe 订阅支持（由 paymentMethod.stripe.subscription 承载，并需 priceId），
     * 且合规市场允许订阅。
     */
    fun isStripeSubscriptionAvailable(pkg: RechargePackageModel): Boolean =
        isStripeSubscriptionAvailable(
            packageStripeActive = pkg?.paymentMethod?.stripe?.active == true,
            packageStripeSubscriptionActive = pkg?.paymentMethod?.stripe?.subscription?.active == true,
            priceId = pkg?.priceId,
            tradeInfo = readTradeInfo(),
        )

    /**
     * 套餐 HeroPlus 订阅支持（由 paymentMethod.heroPlus.subscription 承载，并需 priceId），
     * 且合规市场允许 HeroPlus 与订阅。
     */
    fun isHeroPlusSubscriptionAvailable(pkg: RechargePackageModel): Boolean =
        isHeroPlusSubscriptionAvailable(
            packageHeroPlusActive = pkg?.paymentMethod?.heroPlus?.active == true,
            packageHeroPlusSubscriptionActive = pkg?.paymentMethod?.heroPlus?.subscription?.active == true,
            priceId = pkg?.priceId,
            tradeInfo = readTradeInfo(),
        )

    /** 合规市场是否允许订阅（[TradeInfo.allowedFeatures.allowSubscription]） */
    fun isAllowSubscriptionEnabled(): Boolean = isAllowSubscriptionEnabledFromTradeInfo(readTradeInfo())

    /** 合规市场是否允许绑卡（[TradeInfo.allowedFeatures.isSupportAddCreditCard]） */
    fun isSupportAddCreditCard(): Boolean = isSupportAddCreditCardFromTradeInfo(readTradeInfo())

    /**
     * Every public check calls this, so a `TradeInfo` stored under this key is seen on the next
     * call. If `getObject` returns null, every market-gated check returns false, while Google Pay
     * is unaffected.
     */
    private fun readTradeInfo(): TradeInfo? =
        SharedPrefsUtils.getObject(context, "com.lorvara.sharePrefs.tradeInfo", TradeInfo::class.java)

}
