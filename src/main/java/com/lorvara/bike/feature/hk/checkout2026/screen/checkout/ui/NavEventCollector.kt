/*
 * Turns each checkout navigation event from the view model into one effect on the hosting
 * activity: navigating to a destination, starting a wallet or card-binding screen through one of
 * the activity's result launchers, showing a toast or dialog, or opening the Google Pay sheet. The
 * collector keeps no state of its own; the navigator, launchers, view model and Google Pay client
 * it uses all belong to the activity. Launch-time failures for Airwallex and Google Pay are sent
 * back to the view model instead of being shown here.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui

import android.widget.Toast
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.DialogHelper2026
import com.lorvara.bike.core.utils.StringUtils
import com.lorvara.bike.feature.hk.checkout2026.screen.alipaycnwap.ui.AlipayCnWapActivity
import com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui.AlipayHkWapActivity
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.CheckoutNavEvent
import com.lorvara.bike.feature.hk.checkout2026.screen.fpswap.ui.FpsWapActivity
import com.lorvara.bike.feature.hk.checkout2026.screen.heropluswap.ui.HeroPlusWapActivity
import com.lorvara.bike.feature.hk.checkout2026.screen.oceanpaywap.ui.OceanPayWapActivity
import com.lorvara.bike.feature.hk.checkout2026.screen.paymewap.ui.PaymeWapActivity
import com.lorvara.bike.feature.hk.checkout2026.screen.sparkpaywap.ui.SparkPayWapActivity
import com.lorvara.core.navigation.Destination
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles one [CheckoutNavEvent] at a time from the checkout ViewModel.
 */
internal class NavEventCollector(
    private val activity: Checkout2026Activity,
) : FlowCollector<CheckoutNavEvent> {

    override suspend fun emit(value: CheckoutNavEvent) {
        when (value) {
            is CheckoutNavEvent.NavigateToPaymentResult -> {
                // The price label depends on the event's format: MONEY_UNIT and IRIS append a unit
                // string to paidAmount's plain toString, with no rounding or grouping applied.
                val priceText = when (value.priceFormat) {
                    CheckoutNavEvent.PriceFormat.MONEY_UNIT ->
                        value.paidAmount.toString() + activity.getString(R.string.text_money_unit)
                    CheckoutNavEvent.PriceFormat.IRIS ->
                        value.paidAmount.toString() + activity.getString(R.string.text_crypto_unit_iris)
                    // STRIPE passes the amount through StringUtils.getPrice and fills the result
                    // into the text_now_money format string instead of appending a unit.
                    CheckoutNavEvent.PriceFormat.STRIPE ->
                        activity.getString(
                            R.string.text_now_money,
                            StringUtils.getPrice(value.paidAmount, 2),
                        )
                }
                activity.appNavigator.navigate(
                    activity,
                    Destination.CheckoutPaymentResult2026(
                        value.displayName,
                        value.paymentMethodCode,
                        priceText,
                        value.googlePayDescription,
                    ),
                )
                // Finishing right after navigating removes checkout from the back stack, so going
                // back from the result screen does not land on this checkout again.
                activity.finish()
            }
            is CheckoutNavEvent.LaunchAlipayHkWap -> {
                // The wallet screen's result goes to whatever callback the activity registered
                // with this launcher, not back into this collector.
                activity.alipayHkLauncher.launch(AlipayHkWapActivity.createIntent(activity, value.args))
            }
            is CheckoutNavEvent.LaunchAlipayCnWap -> {
                activity.alipayCnLauncher.launch(AlipayCnWapActivity.createIntent(activity, value.args))
            }
            // Payload-free events such as this toast are singletons, so they are matched by
            // equality without an is check.
            CheckoutNavEvent.ShowAlipayCnCreateFailureToast -> {
                Toast.makeText(activity, activity.getString(R.string.TopUpAliPayNoQrCode), Toast.LENGTH_SHORT).show()
            }
            is CheckoutNavEvent.LaunchFpsWap -> {
                activity.fpsLauncher.launch(FpsWapActivity.createIntent(activity, value.args))
            }
            is CheckoutNavEvent.LaunchPaymeWap -> {
                activity.paymeLauncher.launch(PaymeWapActivity.createIntent(activity, value.args))
            }
            is CheckoutNavEvent.LaunchHeroPlusWap -> {
                activity.heroPlusLauncher.launch(HeroPlusWapActivity.createIntent(activity, value.args))
            }
            CheckoutNavEvent.ShowHeroPlusCreateFailureToast -> {
                Toast.makeText(activity, activity.getString(R.string.TopUpHeroplusPayfailure), Toast.LENGTH_SHORT).show()
            }
            is CheckoutNavEvent.LaunchOceanPayWap -> {
                activity.oceanPayLauncher.launch(OceanPayWapActivity.createIntent(activity, value.args))
            }
            CheckoutNavEvent.ShowOceanPayCreateFailureToast -> {
                Toast.makeText(activity, activity.getString(R.string.TopUpOctopusPayfailure), Toast.LENGTH_SHORT).show()
            }
            is CheckoutNavEvent.LaunchSparkPayWap -> {
                activity.sparkPayLauncher.launch(SparkPayWapActivity.createIntent(activity, value.args))
            }
            CheckoutNavEvent.ShowSparkPayCreateFailureToast -> {
                Toast.makeText(activity, activity.getString(R.string.TopUpSparkpayPayfailure), Toast.LENGTH_SHORT).show()
            }
            is CheckoutNavEvent.ShowCheckBeforeChargeBlockedDialog -> {
                // The duplicate flag from the event is passed unchanged, and the activity decides
                // what the blocked dialog shows.
                activity.showCheckBeforeChargeBlockedDialog(value.duplicate)
            }
            is CheckoutNavEvent.OpenAirwallexCardUi -> {
                // The try covers both dismissing the loading dialog and launching the card screen,
                // so an exception from either is reported through onAirwallexSdkFailure, with a
                // message that may be null.
                try {
                    activity.dismissAirwallexLoadingDialog()
                    activity.airwallexBindLauncher.launch(
                        AirwallexCardBindingActivity.createIntent(
                            activity,
                            value.clientSecret,
                            value.customerId,
                        ),
                    )
                } catch (e: Exception) {
                    activity.viewModel.onAirwallexSdkFailure(e.message)
                }
            }
            CheckoutNavEvent.ShowAirwallexAlreadyBoundToast -> {
                Toast.makeText(activity, activity.getString(R.string.paymentAlreadyBound), Toast.LENGTH_SHORT).show()
            }
            // Only a confirm button is set, and it has no action attached.
            CheckoutNavEvent.ShowAirwallexRidingBlockedDialog -> {
                DialogHelper2026.newDialog(activity)
                    .setMessageRes(R.string.paymentBindingDuringRidingRemind)
                    .setPositiveButtonRes(R.string.AlertConfirm, null)
                    .show()
            }
            CheckoutNavEvent.ShowAirwallexNotBoundToast -> {
                Toast.makeText(activity, activity.getString(R.string.paymentNotBound), Toast.LENGTH_SHORT).show()
            }
            is CheckoutNavEvent.ShowAirwallexBindFailureToast -> {
                // A null or blank message falls back to the unknown-reason text; for example, a
                // message of "  " shows that generic text.
                val t = value.message?.takeIf { it.isNotBlank() }
                    ?: activity.getString(R.string.text_error_unknown_reason)
                Toast.makeText(activity, t, Toast.LENGTH_SHORT).show()
            }
            is CheckoutNavEvent.ShowAirwallexPaymentFailureToast -> {
                // Uses the same blank-message fallback as the bind failure toast.
                val t = value.message?.takeIf { it.isNotBlank() }
                    ?: activity.getString(R.string.text_error_unknown_reason)
                Toast.makeText(activity, t, Toast.LENGTH_SHORT).show()
            }
            CheckoutNavEvent.ShowAirwallexBindSuccessToast -> {
                Toast.makeText(activity, activity.getString(R.string.paymentBindingSuccess), Toast.LENGTH_SHORT).show()
            }
            is CheckoutNavEvent.LaunchGooglePaySheet -> {
                // pay returns false when the sheet could not be started, and only that case is
                // reported here; the sheet's own outcome is not handled in this branch.
                val ok = activity.googlePayClient.pay(activity, value.totalPrice, value.currencyCode)
                if (!ok) activity.viewModel.onGooglePaySdkFailed()
            }
            CheckoutNavEvent.ShowGooglePayFailureToast -> {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.text_error_unknown_reason),
                    Toast.LENGTH_SHORT,
                ).show()
            }
            is CheckoutNavEvent.ShowSubscriptionConflictDialog -> {
                // The pending method is handed to the activity so its conflict dialog knows which
                // selection is waiting.
                activity.showSubscriptionConflictDialog(value.pendingSelectMethod)
            }
            is CheckoutNavEvent.OpenSavedCards -> {
                // openAddCard is passed into the destination to choose whether the saved-cards
                // screen opens its add-card flow.
                activity.appNavigator.navigate(activity, Destination.MyCard2026(value.openAddCard))
            }
            is CheckoutNavEvent.OpenTnc -> {
                // The terms URL from the event is opened in the shared web content screen.
                activity.appNavigator.navigate(activity, Destination.SharedContentWeb(value.url))
            }
        }
    }
}
