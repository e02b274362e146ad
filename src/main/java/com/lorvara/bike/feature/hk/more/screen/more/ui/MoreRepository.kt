/*
 * Turns a MoreSnapshot into drawer visibility state and into the result of a tapped drawer action.
 * The instance methods read a fresh snapshot on every call, then delegate to companion functions
 * that take the snapshot as a parameter, so they can run on a hand-built one. mapState layers
 * snapshot values over the previous state, so fields without source data keep their earlier
 * values. resolve gates several destinations on the same allowed-features rules used for
 * visibility, including the shared deposit check.
 */
package com.lorvara.bike.feature.hk.more.screen.more.ui

import com.lorvara.bike.core.model.config.AllowedFeatures
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.feature.hk.more.screen.more.data.MorePreferencesDataSource
import com.lorvara.bike.feature.hk.more.screen.more.data.MoreSnapshot
import com.lorvara.bike.feature.hk.more.screen.more.ui.model.MoreAction
import com.lorvara.bike.feature.hk.more.screen.more.ui.model.MoreActionResult
import com.lorvara.bike.feature.hk.more.screen.more.ui.model.MoreUiState
import com.lorvara.core.navigation.Destination
import com.lorvara.core.navigation.HkChatbotDestination
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class MoreRepository @Inject constructor(
    private val dataSource: MorePreferencesDataSource,
) {
    fun refresh(previous: MoreUiState): MoreUiState {
        return mapState(previous, dataSource.read())
    }

    fun resolve(action: MoreAction): MoreActionResult {
        return resolve(action, dataSource.read())
    }

    companion object {
        private const val TAG = "MoreRepository"

        /**
         * showAiChatbot is always recomputed and goes false when features are missing; every other
         * field changes only when its source data is present. Example: a stored user with isTester
         * null keeps the previous badge, and isTester 2 sets it false.
         */
        internal fun mapState(previous: MoreUiState, snapshot: MoreSnapshot): MoreUiState {
            val features = snapshot.allowedFeatures
            var state = previous.copy(
                showAiChatbot = features?.feedbackAiChatbot != null,
            )

            snapshot.user?.let { user ->
                state = state.copy(
                    nickname = user.nickName.orBlank(),
                    avatarUrl = user.avatar.orBlank(),
                    showTesterBadge = user.isTester?.let { it == 1 } ?: state.showTesterBadge,
                )
            }

            // Unread when a message time exists and either nothing has been viewed yet or the
            // message is strictly newer, so equal timestamps count as read. With no message time,
            // the previous hasUnreadMessage stays.
            val lastMessageAt = snapshot.lastUserMessageAt
            if (lastMessageAt != null) {
                val lastViewedAt = snapshot.lastViewedUserMessageAt
                state = state.copy(
                    hasUnreadMessage = lastViewedAt == null || lastMessageAt.after(lastViewedAt),
                )
            }

            // Without features, these flags keep their previous values instead of being hidden.
            if (features != null) {
                state = state.copy(
                    showBindPayment = features.paymentConsent,
                    showStudentVerification = features.studentOffer,
                    showDeposit = isDepositAvailable(features, snapshot.user),
                    showSubscription = features.allowSubscription,
                    showFeedbackRecords = features.responseByCs,
                    showReferral = features.referral,
                )
            }

            return state
        }

        /**
         * OPEN_USER_INFO is answered before the features check, so it still navigates when
         * features are not loaded. Every other action returns Unavailable in that case.
         */
        internal fun resolve(action: MoreAction, snapshot: MoreSnapshot): MoreActionResult {
            if (action == MoreAction.OPEN_USER_INFO) {
                return navigate(Destination.UserInfo)
            }

            val features = snapshot.allowedFeatures
                ?: run {
                    Timber.tag(TAG).w("Skipping navigation because allowed features are not loaded for action=%s.", action)
                    return MoreActionResult.Unavailable
                }

            return when (action) {
                // A disabled student offer yields Ignored rather than Unavailable and logs
                // nothing.
                MoreAction.OPEN_STUDENT_VERIFICATION -> {
                    if (features.studentOffer) {
                        Timber.tag(TAG).i("Student Verification entry tapped (HK More drawer)")
                        navigate(Destination.HKStudentVerification(startAtEmailForm = false))
                    } else {
                        MoreActionResult.Ignored
                    }
                }
                // The wallet always opens; the feature flag only chooses which wallet destination.
                MoreAction.OPEN_WALLET -> navigate(
                    if (features.rechargePackages2022) Destination.Wallet2026 else Destination.Wallet,
                )
                // Gated entries return Unavailable with a warning when their flag is off, matching
                // the visibility flags set in mapState.
                MoreAction.OPEN_BIND_PAYMENT -> gated(
                    action,
                    features.paymentConsent,
                    Destination.BindPayment2026,
                )
                MoreAction.OPEN_SUBSCRIPTION -> gated(
                    action,
                    features.allowSubscription,
                    Destination.SubscriptionDetail2026(useMockData = false),
                )
                // Uses the same deposit rule as showDeposit, so a hidden deposit entry cannot be
                // opened.
                MoreAction.OPEN_DEPOSIT -> gated(
                    action,
                    isDepositAvailable(features, snapshot.user),
                    Destination.Deposit,
                )
                MoreAction.OPEN_CREDIT -> navigate(Destination.Credit)
                // Ignored when HkChatbotDestination.resolve returns null for this feature value.
                MoreAction.OPEN_AI_CHATBOT -> {
                    HkChatbotDestination.resolve(features.feedbackAiChatbot)
                        ?.let(::navigate)
                        ?: MoreActionResult.Ignored
                }
                // The remaining entries navigate without any feature check; user guide and FAQ
                // return dedicated results instead of a Destination.
                MoreAction.OPEN_BIKING_RECORDS -> navigate(Destination.BikingRecords)
                MoreAction.OPEN_POWERBANK_RECORDS -> navigate(Destination.PowerBankRentalRecords)
                MoreAction.OPEN_SHOPPING_LIST -> navigate(Destination.ShoppingList)
                MoreAction.OPEN_BOOKING_LIST -> navigate(Destination.BookingList)
                MoreAction.OPEN_USER_FEEDBACK -> navigate(Destination.UserFeedback(bikeNumber = null))
                MoreAction.OPEN_FAULT_REPORT -> navigate(Destination.FaultReport(bikeNumber = null))
                MoreAction.OPEN_FEEDBACK_RECORDS -> navigate(Destination.FeedbackRecords)
                MoreAction.OPEN_MESSAGE_LIST -> navigate(Destination.MessageList)
                MoreAction.OPEN_REFERRAL -> navigate(Destination.Referral)
                MoreAction.OPEN_REDEEM_COUPON -> navigate(Destination.RedeemCoupon)
                MoreAction.OPEN_USER_GUIDE -> MoreActionResult.OpenUserGuide
                MoreAction.OPEN_FAQ -> MoreActionResult.OpenFaq
                MoreAction.OPEN_ABOUT_US -> navigate(Destination.AboutUs)
                MoreAction.OPEN_USER_INFO -> navigate(Destination.UserInfo)
            }
        }

        /**
         * True only when rechargePackages2022 is on, a user is stored, deposit exchange is off,
         * and depositState is exactly the string "1". For example, depositState "0" or a null user
         * gives false.
         */
        private fun isDepositAvailable(features: AllowedFeatures, user: User?): Boolean {
            return features.rechargePackages2022 &&
                user != null &&
                !user.isDepositExchangedEnabled &&
                user.depositState == "1"
        }

        private fun gated(
            action: MoreAction,
            allowed: Boolean,
            destination: Destination,
        ): MoreActionResult {
            return if (allowed) {
                navigate(destination)
            } else {
                Timber.tag(TAG).w("Skipping navigation because action=%s is disabled by feature flags.", action)
                MoreActionResult.Unavailable
            }
        }

        private fun navigate(destination: Destination): MoreActionResult.Navigate {
            return MoreActionResult.Navigate(destination)
        }

        /**
         * Maps a null nickname or avatar to an empty string so the UI state always holds non-null
         * text.
         */
        private fun String?.orBlank(): String = this ?: ""
    }
}
