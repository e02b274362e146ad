package com.lorvara.application;

import com.lorvara.base.ui.activity.MainActivity_GeneratedInjector;
import com.lorvara.bike.ads.AdModule;
import com.lorvara.bike.core.lock.di.SharedLockModule;
import com.lorvara.bike.core.network.module.SharedPreferencesModule;
import com.lorvara.bike.feature.aichatbot.di.AIChatbotModule;
import com.lorvara.bike.feature.aichatbot.di.DatabaseModule;
import com.lorvara.bike.feature.aichatbot.ui.AIChatbotActivity_GeneratedInjector;
import com.lorvara.bike.feature.aichatbot.ui.AIChatbotViewModel_HiltModules;
import com.lorvara.bike.feature.biking.di.BikingModule;
import com.lorvara.bike.feature.biking.screen.bikingDetails.ui.BikingDetailsActivity_GeneratedInjector;
import com.lorvara.bike.feature.biking.screen.bikingDetails.ui.BikingDetailsViewModel_HiltModules;
import com.lorvara.bike.feature.feedback.di.FeedbackModule;
import com.lorvara.bike.feature.feedback.screen.feedbackdetails.ui.FeedbackDetailsActivity_GeneratedInjector;
import com.lorvara.bike.feature.feedback.screen.feedbackdetails.ui.FeedbackDetailsViewModel_HiltModules;
import com.lorvara.bike.feature.feedback.screen.feedbackrecords.ui.FeedbackRecordsActivity_GeneratedInjector;
import com.lorvara.bike.feature.feedback.screen.feedbackrecords.ui.FeedbackRecordsViewModel_HiltModules;
import com.lorvara.bike.feature.hk.aboutus.screen.main.ui.AboutUsActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.aboutus.screen.main.ui.AboutUsViewModel_HiltModules;
import com.lorvara.bike.feature.hk.activitycenter.screen.main.ui.ActivityCenterFragment_GeneratedInjector;
import com.lorvara.bike.feature.hk.activitycenter.screen.main.ui.ActivityCenterViewModel_HiltModules;
import com.lorvara.bike.feature.hk.announcement.screen.announcement.ui.HkAnnouncementActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.announcement.screen.announcement.ui.HkAnnouncementViewModel_HiltModules;
import com.lorvara.bike.feature.hk.bikemap.BikeMapActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.bikemap.BikeMapTabFragment_GeneratedInjector;
import com.lorvara.bike.feature.hk.bikemap.di.BikeMapModule;
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.BikeMapViewModel_HiltModules;
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.MapFragment_GeneratedInjector;
import com.lorvara.bike.feature.hk.bikingrecords.di.BikingRecordsModule;
import com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui.BikingRecordActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui.BikingRecordsViewModel_HiltModules;
import com.lorvara.bike.feature.hk.bookinglist.screen.detail.di.HkBookingDetailModule;
import com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.HkBookingDetailActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.HkBookingDetailViewModel_HiltModules;
import com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.HkBookingListActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.HkBookingListFilterFragment_GeneratedInjector;
import com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.HkBookingListViewModel_HiltModules;
import com.lorvara.bike.feature.hk.checkout2026.di.Checkout2026Module;
import com.lorvara.bike.feature.hk.checkout2026.screen.alipaycnwap.ui.AlipayCnWapActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.checkout2026.screen.alipaycnwap.ui.AlipayCnWapViewModel_HiltModules;
import com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui.AlipayHkWapActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui.AlipayHkWapViewModel_HiltModules;
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.AirwallexCardBindingActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.Checkout2026Activity_GeneratedInjector;
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.CheckoutViewModel_HiltModules;
import com.lorvara.bike.feature.hk.checkout2026.screen.fpswap.ui.FpsWapActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.checkout2026.screen.fpswap.ui.FpsWapViewModel_HiltModules;
import com.lorvara.bike.feature.hk.checkout2026.screen.heropluswap.ui.HeroPlusWapActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.checkout2026.screen.heropluswap.ui.HeroPlusWapViewModel_HiltModules;
import com.lorvara.bike.feature.hk.checkout2026.screen.oceanpaywap.ui.OceanPayWapActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.checkout2026.screen.oceanpaywap.ui.OceanPayWapViewModel_HiltModules;
import com.lorvara.bike.feature.hk.checkout2026.screen.paymewap.ui.PaymeWapActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.checkout2026.screen.paymewap.ui.PaymeWapViewModel_HiltModules;
import com.lorvara.bike.feature.hk.checkout2026.screen.sparkpaywap.ui.SparkPayWapActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.checkout2026.screen.sparkpaywap.ui.SparkPayWapViewModel_HiltModules;
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui.HkDashboardFragment_GeneratedInjector;
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui.HkDashboardViewModel_HiltModules;
import com.lorvara.bike.feature.hk.faultreport.di.FaultReportModule;
import com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui.FaultReportActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui.FaultReportViewModel_HiltModules;
import com.lorvara.bike.feature.hk.godtaxi.screen.checkout.ui.GodTaxiCardBindingActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.godtaxi.screen.checkout.ui.GodTaxiCheckoutActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.godtaxi.screen.checkout.ui.GodTaxiCheckoutViewModel_HiltModules;
import com.lorvara.bike.feature.hk.godtaxi.screen.handoff.ui.GodTaxiHandoffActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.ui.SearchDestinationActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.ui.SearchDestinationViewModel_HiltModules;
import com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui.LocoChargePayInfoActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui.LocoChargePayInfoViewModel_HiltModules;
import com.lorvara.bike.feature.hk.messagelist.di.MessageListModule;
import com.lorvara.bike.feature.hk.messagelist.screen.messagelist.ui.MessageListActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.messagelist.screen.messagelist.ui.MessageListViewModel_HiltModules;
import com.lorvara.bike.feature.hk.more.screen.more.ui.MoreFragment_GeneratedInjector;
import com.lorvara.bike.feature.hk.more.screen.more.ui.MoreViewModel_HiltModules;
import com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.HkMyCreditActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.HkMyCreditViewModel_HiltModules;
import com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.detail.ui.ChargeDetailsActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.detail.ui.ChargeDetailsViewModel_HiltModules;
import com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.di.PowerBankRentalRecordModule;
import com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui.PowerBankRentalRecordActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui.PowerBankRentalRecordViewModel_HiltModules;
import com.lorvara.bike.feature.hk.purchase2026.di.Purchase2026Module;
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.Purchase2026PlanListActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.Purchase2026PlanListFragment_GeneratedInjector;
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.Purchase2026PlanListViewModel_HiltModules;
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.Purchase2026StudentPlanListFragment_GeneratedInjector;
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.Purchase2026StudentPlanListViewModel_HiltModules;
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.Purchase2026TopUpFragment_GeneratedInjector;
import com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui.HkRedeemCouponActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui.RedeemCouponViewModel_HiltModules;
import com.lorvara.bike.feature.hk.referral.screen.referral.ui.ReferralActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.referral.screen.referral.ui.ReferralViewModel_HiltModules;
import com.lorvara.bike.feature.hk.ridepolicy.di.HkRidePolicyModule;
import com.lorvara.bike.feature.hk.scan.screen.scanentry.ui.ScanActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.scan.screen.scanentry.ui.ScanViewModel_HiltModules;
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainViewModel_HiltModules;
import com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui.HkShoppingDetailActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui.HkShoppingDetailViewModel_HiltModules;
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.HkShoppingListActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.HkShoppingListFilterFragment_GeneratedInjector;
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.HkShoppingListViewModel_HiltModules;
import com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui.HkPickupQrFragment_GeneratedInjector;
import com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui.HkPickupQrViewModel_HiltModules;
import com.lorvara.bike.feature.hk.studentverification.HKStudentVerificationActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.studentverification.di.StudentVerificationModule;
import com.lorvara.bike.feature.hk.studentverification.screen.email.ui.EmailFormFragment_GeneratedInjector;
import com.lorvara.bike.feature.hk.studentverification.screen.otp.ui.OtpFragment_GeneratedInjector;
import com.lorvara.bike.feature.hk.studentverification.screen.planentry.ui.StudentPlanEntryFragment_GeneratedInjector;
import com.lorvara.bike.feature.hk.studentverification.screen.record.ui.StudentRecordFragment_GeneratedInjector;
import com.lorvara.bike.feature.hk.studentverification.screen.success.ui.SuccessFragment_GeneratedInjector;
import com.lorvara.bike.feature.hk.studentverification.screen.supportingschools.ui.SupportingSchoolsFragment_GeneratedInjector;
import com.lorvara.bike.feature.hk.studentverification.viewmodel.StudentPlanEntryViewModel_HiltModules;
import com.lorvara.bike.feature.hk.studentverification.viewmodel.StudentRecordViewModel_HiltModules;
import com.lorvara.bike.feature.hk.studentverification.viewmodel.StudentVerificationViewModel_HiltModules;
import com.lorvara.bike.feature.hk.studentverification.viewmodel.SupportingSchoolsViewModel_HiltModules;
import com.lorvara.bike.feature.hk.userfeedback.di.UserFeedbackModule;
import com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.ui.UserFeedbackActivity_GeneratedInjector;
import com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.ui.UserFeedbackViewModel_HiltModules;
import com.lorvara.bike.feature.hk.wallet2026.di.Wallet2026Module;
import com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.ui.BindPayment2026Activity_GeneratedInjector;
import com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.ui.BindPayment2026ViewModel_HiltModules;
import com.lorvara.bike.feature.hk.wallet2026.screen.coupon.AddCouponCodeBottomSheet_GeneratedInjector;
import com.lorvara.bike.feature.hk.wallet2026.screen.coupon.Coupon2026Activity_GeneratedInjector;
import com.lorvara.bike.feature.hk.wallet2026.screen.coupon.Coupon2026ViewModel_HiltModules;
import com.lorvara.bike.feature.hk.wallet2026.screen.main.ui.Wallet2026Activity_GeneratedInjector;
import com.lorvara.bike.feature.hk.wallet2026.screen.main.ui.Wallet2026ViewModel_HiltModules;
import com.lorvara.bike.feature.hk.wallet2026.screen.record.ui.WalletRecordActivity2026_GeneratedInjector;
import com.lorvara.bike.feature.hk.wallet2026.screen.record.ui.WalletRecordViewModel_HiltModules;
import com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.ui.AddCardBottomSheet_GeneratedInjector;
import com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.ui.MyCard2026Activity_GeneratedInjector;
import com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.ui.SavedCardViewModel_HiltModules;
import com.lorvara.bike.feature.hk.wallet2026.screen.subscription.ui.SubscriptionDetail2026Activity_GeneratedInjector;
import com.lorvara.bike.feature.hk.wallet2026.screen.subscription.ui.SubscriptionDetail2026ViewModel_HiltModules;
import com.lorvara.bike.feature.hk.zendeskmessaging.di.ZendeskMessagingEntryPoint;
import com.lorvara.bike.feature.map.di.MapModule;
import com.lorvara.bike.feature.map.ui.MapViewModel_HiltModules;
import com.lorvara.bike.feature.referral.di.ReferralModule;
import com.lorvara.bike.feature.scan.ui.ScanEntryViewModel_HiltModules;
import com.lorvara.bike.feature.scan.ui.VNScanActivity_GeneratedInjector;
import com.lorvara.bike.feature.shared.config.di.ConfigModule;
import com.lorvara.bike.feature.shared.contentweb.SharedContentWebActivity_GeneratedInjector;
import com.lorvara.bike.feature.shared.login.di.LoginModule;
import com.lorvara.bike.feature.shared.login.verify.PhoneVerifyActivity_GeneratedInjector;
import com.lorvara.bike.feature.shared.login.verify.fragment.CallVerifyFragment_GeneratedInjector;
import com.lorvara.bike.feature.shared.login.verify.fragment.PhoneFragment_GeneratedInjector;
import com.lorvara.bike.feature.shared.login.viewmodel.LoginViewModel_HiltModules;
import com.lorvara.bike.feature.shared.pdfviewer.SharedPdfDownloaderActivity_GeneratedInjector;
import com.lorvara.bike.feature.shared.pdfviewer.SharedPdfViewerActivity_GeneratedInjector;
import com.lorvara.bike.feature.shared.ridesession.di.SharedRideSessionModule;
import com.lorvara.bike.feature.shared.splash.SharedSplashActivity_GeneratedInjector;
import com.lorvara.bike.feature.shared.splash.SplashViewModel_HiltModules;
import com.lorvara.bike.feature.shared.splash.di.SplashProviderModule;
import com.lorvara.bike.feature.shared.walletweb.screen.web.ui.SharedWalletWebActivity_GeneratedInjector;
import com.lorvara.bike.feature.shared.walletweb.screen.web.ui.SharedWalletWebViewModel_HiltModules;
import com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.ui.VNBikingDetailsActivity_GeneratedInjector;
import com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.ui.VNBikingDetailsViewModel_HiltModules;
import com.lorvara.bike.feature.vn.bikingsession.di.BikingSessionModule;
import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionViewModel_HiltModules;
import com.lorvara.bike.feature.vn.checkout2026.di.VNCheckout2026Module;
import com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.VNCheckoutActivity2026_GeneratedInjector;
import com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.VNCheckoutAddCardBottomSheet_GeneratedInjector;
import com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.VNCheckoutViewModel_HiltModules;
import com.lorvara.bike.feature.vn.checkout2026.screen.result.ui.VNCheckoutSuccessActivity_GeneratedInjector;
import com.lorvara.bike.feature.vn.checkout2026.screen.vietqr.ui.VNVietQrActivity_GeneratedInjector;
import com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui.VNCheckoutWapViewModel_HiltModules;
import com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui.VNCheckoutWapWebViewActivity_GeneratedInjector;
import com.lorvara.bike.feature.vn.cssupport.screen.cssupport.ui.VNCsSupportActivity_GeneratedInjector;
import com.lorvara.bike.feature.vn.faultreport.screen.faultreport.ui.VNFaultReportActivity_GeneratedInjector;
import com.lorvara.bike.feature.vn.faultreport.screen.faultreport.ui.VNFaultReportViewModel_HiltModules;
import com.lorvara.bike.feature.vn.home.VnHomeFragment_GeneratedInjector;
import com.lorvara.bike.feature.vn.home.VnHomeViewModel_HiltModules;
import com.lorvara.bike.feature.vn.mycredit.di.VNMyCreditModule;
import com.lorvara.bike.feature.vn.mycredit.screen.mycredit.ui.VNMyCreditActivity_GeneratedInjector;
import com.lorvara.bike.feature.vn.mycredit.screen.mycredit.ui.VNMyCreditViewModel_HiltModules;
import com.lorvara.bike.feature.vn.powerbank.di.PowerBankModule;
import com.lorvara.bike.feature.vn.powerbank.ui.VnPowerBankRentalConfirmActivity_GeneratedInjector;
import com.lorvara.bike.feature.vn.profile.di.ProfileModule;
import com.lorvara.bike.feature.vn.profile.screen.messagelist.ui.VNMessageListActivity_GeneratedInjector;
import com.lorvara.bike.feature.vn.profile.screen.messagelist.ui.VNMessageListViewModel_HiltModules;
import com.lorvara.bike.feature.vn.profile.screen.profile.ui.MyProfileFragment_GeneratedInjector;
import com.lorvara.bike.feature.vn.profile.screen.profile.ui.MyProfileViewModel_HiltModules;
import com.lorvara.bike.feature.vn.profile.screen.userinfo.ui.VNEditNicknameActivity_GeneratedInjector;
import com.lorvara.bike.feature.vn.profile.screen.userinfo.ui.VNEditNicknameViewModel_HiltModules;
import com.lorvara.bike.feature.vn.profile.screen.userinfo.ui.VNUserInfoActivity_GeneratedInjector;
import com.lorvara.bike.feature.vn.profile.screen.userinfo.ui.VNUserInfoViewModel_HiltModules;
import com.lorvara.bike.feature.vn.profile.screen.vnreferral.ui.VNReferralActivity_GeneratedInjector;
import com.lorvara.bike.feature.vn.profile.screen.vnreferral.ui.VNReferralViewModel_HiltModules;
import com.lorvara.bike.feature.vn.purchase2026.di.VNPurchase2026Module;
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.VNPurchase2026PlanListActivity_GeneratedInjector;
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.VNPurchase2026PlanListFragment_GeneratedInjector;
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.VNPurchase2026PlanListViewModel_HiltModules;
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.VNPurchase2026StudentPlanListFragment_GeneratedInjector;
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.VNPurchase2026StudentPlanListViewModel_HiltModules;
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.VNPurchase2026TopUpFragment_GeneratedInjector;
import com.lorvara.bike.feature.vn.rental.di.RentalModule;
import com.lorvara.bike.feature.vn.rental.screen.powerBankDetails.ui.VNPowerBankDetailsActivity_GeneratedInjector;
import com.lorvara.bike.feature.vn.rental.screen.powerBankDetails.ui.VNPowerBankDetailsViewModel_HiltModules;
import com.lorvara.bike.feature.vn.rental.screen.rental.ui.VnMultiRentalListFragment_GeneratedInjector;
import com.lorvara.bike.feature.vn.rental.screen.rental.ui.VnRentalPanelFragment_GeneratedInjector;
import com.lorvara.bike.feature.vn.rental.screen.rental.ui.VnRentalViewModel_HiltModules;
import com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui.VNRentalRecordActivity_GeneratedInjector;
import com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui.VNRentalRecordViewModel_HiltModules;
import com.lorvara.bike.feature.vn.ridepolicy.di.VnRidePolicyModule;
import com.lorvara.bike.feature.vn.shell.ProfileTabHostFragment_GeneratedInjector;
import com.lorvara.bike.feature.vn.shell.VnComingSoonBottomSheet_GeneratedInjector;
import com.lorvara.bike.feature.vn.shell.VnMainActivity_GeneratedInjector;
import com.lorvara.bike.feature.vn.shell.VnMainViewModel_HiltModules;
import com.lorvara.bike.feature.vn.shell.VnSharedBikeMapTabFragment_GeneratedInjector;
import com.lorvara.bike.feature.vn.shell.WalletTabHostFragment_GeneratedInjector;
import com.lorvara.bike.feature.vn.studentverification.di.VNStudentVerificationModule;
import com.lorvara.bike.feature.vn.studentverification.screen.email.ui.VNEmailFormFragment_GeneratedInjector;
import com.lorvara.bike.feature.vn.studentverification.screen.otp.ui.VNOtpFragment_GeneratedInjector;
import com.lorvara.bike.feature.vn.studentverification.screen.planentry.ui.VNStudentPlanEntryFragment_GeneratedInjector;
import com.lorvara.bike.feature.vn.studentverification.screen.planentry.ui.VNStudentPlanEntryViewModel_HiltModules;
import com.lorvara.bike.feature.vn.studentverification.screen.record.ui.VNStudentRecordFragment_GeneratedInjector;
import com.lorvara.bike.feature.vn.studentverification.screen.record.ui.VNStudentRecordViewModel_HiltModules;
import com.lorvara.bike.feature.vn.studentverification.screen.success.ui.VNSuccessFragment_GeneratedInjector;
import com.lorvara.bike.feature.vn.studentverification.screen.supportingschools.ui.VNSupportingSchoolsFragment_GeneratedInjector;
import com.lorvara.bike.feature.vn.studentverification.screen.supportingschools.ui.VNSupportingSchoolsViewModel_HiltModules;
import com.lorvara.bike.feature.vn.studentverification.screen.verification.ui.VNStudentVerificationActivity_GeneratedInjector;
import com.lorvara.bike.feature.vn.studentverification.screen.verification.ui.VNStudentVerificationViewModel_HiltModules;
import com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.ui.VNUserFeedbackActivity_GeneratedInjector;
import com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.ui.VNUserFeedbackViewModel_HiltModules;
import com.lorvara.bike.feature.vn.wallet2026.screen.bindpayment.ui.VNBindPaymentActivity_GeneratedInjector;
import com.lorvara.bike.feature.vn.wallet2026.screen.bindpayment.ui.VNBindPaymentViewModel_HiltModules;
import com.lorvara.bike.feature.vn.wallet2026.screen.coupon.ui.VNAddCouponCodeBottomSheet_GeneratedInjector;
import com.lorvara.bike.feature.vn.wallet2026.screen.coupon.ui.VNCoupon2026Activity_GeneratedInjector;
import com.lorvara.bike.feature.vn.wallet2026.screen.coupon.ui.VNCoupon2026ViewModel_HiltModules;
import com.lorvara.bike.feature.vn.wallet2026.screen.main.ui.VNWallet2026Fragment_GeneratedInjector;
import com.lorvara.bike.feature.vn.wallet2026.screen.main.ui.VNWallet2026ViewModel_HiltModules;
import com.lorvara.bike.feature.vn.wallet2026.screen.record.ui.VNWalletRecordActivity2026_GeneratedInjector;
import com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui.VNMyCard2026Activity_GeneratedInjector;
import com.lorvara.bike.feature.vn.wallet2026.screen.subscription.ui.VNSubscriptionDetailActivity_GeneratedInjector;
import com.lorvara.bike.feature.vn.wallet2026.screen.subscription.ui.VNSubscriptionDetailViewModel_HiltModules;
import com.lorvara.bike.hkentry.di.HkDashboardHostModule;
import com.lorvara.bike.hkentry.di.HkMainEntryModule;
import com.lorvara.bike.navigation.AppNavigatorEntryPoint;
import com.lorvara.bike.navigation.HkCheckoutRouteModule;
import com.lorvara.bike.navigation.HkShoppingBridgeModule;
import com.lorvara.bike.navigation.NavigationModule;
import com.lorvara.bike.region.di.SharedRegionMismatchEntryPoint;
import com.lorvara.bike.region.di.SharedRegionMismatchModule;
import com.lorvara.bike.ridesession.SharedRideHooksEntryPoint;
import com.lorvara.bike.ridesession.di.SharedRideAppModule;
import com.lorvara.bike.ridesession.di.SharedRidePolicyFactsModule;
import com.lorvara.bike.session.SessionModule;
import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;
import javax.annotation.processing.Generated;
import javax.inject.Singleton;

/**
 * This class holds the component tree. SingletonC is the root, with ActivityRetainedC and ServiceC
 * below it. ViewModelC and ActivityC sit under ActivityRetainedC, FragmentC and ViewC under
 * ActivityC, and ViewWithFragmentC under FragmentC. A parent reaches a child only through a
 * builder module listed in its modules.
 */
@Generated("dagger.hilt.processor.internal.root.RootProcessor")
public final class BaseApplication_HiltComponents {
  /**
   * The private constructor keeps this a namespace with no instances.
   */
  private BaseApplication_HiltComponents() {
  }

  /**
   * Each builder module declares one subcomponent and binds that subcomponent's Builder to the
   * matching Hilt builder interface, so the parent can supply a builder for the child.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  @Generated("dagger.hilt.processor.internal.root.RootProcessor")
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  @Generated("dagger.hilt.processor.internal.root.RootProcessor")
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  @Generated("dagger.hilt.processor.internal.root.RootProcessor")
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  @Generated("dagger.hilt.processor.internal.root.RootProcessor")
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  @Generated("dagger.hilt.processor.internal.root.RootProcessor")
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  @Generated("dagger.hilt.processor.internal.root.RootProcessor")
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  @Generated("dagger.hilt.processor.internal.root.RootProcessor")
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          AIChatbotModule.class,
          AdModule.class,
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          BikeMapModule.class,
          com.lorvara.bike.feature.vn.bikemap.di.BikeMapModule.class,
          BikingModule.class,
          BikingRecordsModule.class,
          BikingSessionModule.class,
          Checkout2026Module.class,
          ConfigModule.class,
          DatabaseModule.class,
          FaultReportModule.class,
          com.lorvara.bike.feature.vn.faultreport.di.FaultReportModule.class,
          FeedbackModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HkBookingDetailModule.class,
          HkCheckoutRouteModule.class,
          HkDashboardHostModule.class,
          HkRidePolicyModule.class,
          HkShoppingBridgeModule.class,
          LoginModule.class,
          MapModule.class,
          MessageListModule.class,
          NavigationModule.class,
          PowerBankModule.class,
          PowerBankRentalRecordModule.class,
          ProfileModule.class,
          Purchase2026Module.class,
          ReferralModule.class,
          RentalModule.class,
          SessionModule.class,
          SharedLockModule.class,
          SharedPreferencesModule.class,
          SharedRideAppModule.class,
          SharedRidePolicyFactsModule.class,
          SharedRideSessionModule.class,
          SplashProviderModule.class,
          StudentVerificationModule.class,
          UserFeedbackModule.class,
          com.lorvara.bike.feature.vn.userfeedback.di.UserFeedbackModule.class,
          VNCheckout2026Module.class,
          VNMyCreditModule.class,
          VNPurchase2026Module.class,
          VNStudentVerificationModule.class,
          VnRidePolicyModule.class,
          Wallet2026Module.class,
          com.lorvara.bike.feature.vn.wallet2026.di.Wallet2026Module.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements BaseApplication_GeneratedInjector,
      ZendeskMessagingEntryPoint,
      AppNavigatorEntryPoint,
      SharedRegionMismatchEntryPoint,
      SharedRideHooksEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Has no modules of its own, so services get only bindings inherited from SingletonC.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * View models are built under this component, which also supplies SavedStateHandle through the
   * saved-state module. Because of this, ViewModelCBuilderModule is installed here rather than in
   * ActivityC.
   */
  @Subcomponent(
      modules = {
          AIChatbotViewModel_HiltModules.KeyModule.class,
          AboutUsViewModel_HiltModules.KeyModule.class,
          com.lorvara.bike.feature.vn.profile.screen.aboutus.ui.AboutUsViewModel_HiltModules.KeyModule.class,
          ActivityCenterViewModel_HiltModules.KeyModule.class,
          AlipayCnWapViewModel_HiltModules.KeyModule.class,
          AlipayHkWapViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          BikeMapViewModel_HiltModules.KeyModule.class,
          com.lorvara.bike.feature.vn.bikemap.screen.map.ui.BikeMapViewModel_HiltModules.KeyModule.class,
          BikingDetailsViewModel_HiltModules.KeyModule.class,
          BikingRecordsViewModel_HiltModules.KeyModule.class,
          BikingSessionViewModel_HiltModules.KeyModule.class,
          BindPayment2026ViewModel_HiltModules.KeyModule.class,
          ChargeDetailsViewModel_HiltModules.KeyModule.class,
          CheckoutViewModel_HiltModules.KeyModule.class,
          Coupon2026ViewModel_HiltModules.KeyModule.class,
          FaultReportViewModel_HiltModules.KeyModule.class,
          FeedbackDetailsViewModel_HiltModules.KeyModule.class,
          FeedbackRecordsViewModel_HiltModules.KeyModule.class,
          FpsWapViewModel_HiltModules.KeyModule.class,
          GodTaxiCheckoutViewModel_HiltModules.KeyModule.class,
          HeroPlusWapViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HkAnnouncementViewModel_HiltModules.KeyModule.class,
          HkBookingDetailViewModel_HiltModules.KeyModule.class,
          HkBookingListViewModel_HiltModules.KeyModule.class,
          HkDashboardViewModel_HiltModules.KeyModule.class,
          HkMainViewModel_HiltModules.KeyModule.class,
          HkMyCreditViewModel_HiltModules.KeyModule.class,
          HkPickupQrViewModel_HiltModules.KeyModule.class,
          HkShoppingDetailViewModel_HiltModules.KeyModule.class,
          HkShoppingListViewModel_HiltModules.KeyModule.class,
          LocoChargePayInfoViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MapViewModel_HiltModules.KeyModule.class,
          MessageListViewModel_HiltModules.KeyModule.class,
          MoreViewModel_HiltModules.KeyModule.class,
          MyProfileViewModel_HiltModules.KeyModule.class,
          OceanPayWapViewModel_HiltModules.KeyModule.class,
          PaymeWapViewModel_HiltModules.KeyModule.class,
          PowerBankRentalRecordViewModel_HiltModules.KeyModule.class,
          Purchase2026PlanListViewModel_HiltModules.KeyModule.class,
          Purchase2026StudentPlanListViewModel_HiltModules.KeyModule.class,
          RedeemCouponViewModel_HiltModules.KeyModule.class,
          ReferralViewModel_HiltModules.KeyModule.class,
          com.lorvara.bike.feature.referral.ui.ReferralViewModel_HiltModules.KeyModule.class,
          SavedCardViewModel_HiltModules.KeyModule.class,
          com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui.SavedCardViewModel_HiltModules.KeyModule.class,
          ScanEntryViewModel_HiltModules.KeyModule.class,
          ScanViewModel_HiltModules.KeyModule.class,
          SearchDestinationViewModel_HiltModules.KeyModule.class,
          SharedWalletWebViewModel_HiltModules.KeyModule.class,
          SparkPayWapViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          StudentPlanEntryViewModel_HiltModules.KeyModule.class,
          StudentRecordViewModel_HiltModules.KeyModule.class,
          StudentVerificationViewModel_HiltModules.KeyModule.class,
          SubscriptionDetail2026ViewModel_HiltModules.KeyModule.class,
          SupportingSchoolsViewModel_HiltModules.KeyModule.class,
          UserFeedbackViewModel_HiltModules.KeyModule.class,
          VNBikingDetailsViewModel_HiltModules.KeyModule.class,
          VNBindPaymentViewModel_HiltModules.KeyModule.class,
          VNCheckoutViewModel_HiltModules.KeyModule.class,
          VNCheckoutWapViewModel_HiltModules.KeyModule.class,
          VNCoupon2026ViewModel_HiltModules.KeyModule.class,
          VNEditNicknameViewModel_HiltModules.KeyModule.class,
          VNFaultReportViewModel_HiltModules.KeyModule.class,
          VNMessageListViewModel_HiltModules.KeyModule.class,
          VNMyCreditViewModel_HiltModules.KeyModule.class,
          VNPowerBankDetailsViewModel_HiltModules.KeyModule.class,
          VNPurchase2026PlanListViewModel_HiltModules.KeyModule.class,
          VNPurchase2026StudentPlanListViewModel_HiltModules.KeyModule.class,
          VNReferralViewModel_HiltModules.KeyModule.class,
          VNRentalRecordViewModel_HiltModules.KeyModule.class,
          VNStudentPlanEntryViewModel_HiltModules.KeyModule.class,
          VNStudentRecordViewModel_HiltModules.KeyModule.class,
          VNStudentVerificationViewModel_HiltModules.KeyModule.class,
          VNSubscriptionDetailViewModel_HiltModules.KeyModule.class,
          VNSupportingSchoolsViewModel_HiltModules.KeyModule.class,
          VNUserFeedbackViewModel_HiltModules.KeyModule.class,
          VNUserInfoViewModel_HiltModules.KeyModule.class,
          VNWallet2026ViewModel_HiltModules.KeyModule.class,
          VnHomeViewModel_HiltModules.KeyModule.class,
          VnMainViewModel_HiltModules.KeyModule.class,
          VnRentalViewModel_HiltModules.KeyModule.class,
          Wallet2026ViewModel_HiltModules.KeyModule.class,
          WalletRecordViewModel_HiltModules.KeyModule.class,
          com.lorvara.bike.feature.vn.wallet2026.screen.record.ui.WalletRecordViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * An activity can be injected only if its injector interface appears in this implements list.
   * This component also installs the fragment and view builder modules.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          HkMainEntryModule.class,
          SharedRegionMismatchModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      AIChatbotActivity_GeneratedInjector,
      BikingDetailsActivity_GeneratedInjector,
      FeedbackDetailsActivity_GeneratedInjector,
      FeedbackRecordsActivity_GeneratedInjector,
      AboutUsActivity_GeneratedInjector,
      HkAnnouncementActivity_GeneratedInjector,
      BikeMapActivity_GeneratedInjector,
      BikingRecordActivity_GeneratedInjector,
      HkBookingDetailActivity_GeneratedInjector,
      HkBookingListActivity_GeneratedInjector,
      AlipayCnWapActivity_GeneratedInjector,
      AlipayHkWapActivity_GeneratedInjector,
      AirwallexCardBindingActivity_GeneratedInjector,
      Checkout2026Activity_GeneratedInjector,
      FpsWapActivity_GeneratedInjector,
      HeroPlusWapActivity_GeneratedInjector,
      OceanPayWapActivity_GeneratedInjector,
      PaymeWapActivity_GeneratedInjector,
      SparkPayWapActivity_GeneratedInjector,
      FaultReportActivity_GeneratedInjector,
      GodTaxiCardBindingActivity_GeneratedInjector,
      GodTaxiCheckoutActivity_GeneratedInjector,
      GodTaxiHandoffActivity_GeneratedInjector,
      SearchDestinationActivity_GeneratedInjector,
      LocoChargePayInfoActivity_GeneratedInjector,
      MessageListActivity_GeneratedInjector,
      HkMyCreditActivity_GeneratedInjector,
      ChargeDetailsActivity_GeneratedInjector,
      PowerBankRentalRecordActivity_GeneratedInjector,
      Purchase2026PlanListActivity_GeneratedInjector,
      HkRedeemCouponActivity_GeneratedInjector,
      ReferralActivity_GeneratedInjector,
      ScanActivity_GeneratedInjector,
      HkMainActivity_GeneratedInjector,
      HkShoppingDetailActivity_GeneratedInjector,
      HkShoppingListActivity_GeneratedInjector,
      HKStudentVerificationActivity_GeneratedInjector,
      UserFeedbackActivity_GeneratedInjector,
      BindPayment2026Activity_GeneratedInjector,
      Coupon2026Activity_GeneratedInjector,
      Wallet2026Activity_GeneratedInjector,
      WalletRecordActivity2026_GeneratedInjector,
      MyCard2026Activity_GeneratedInjector,
      SubscriptionDetail2026Activity_GeneratedInjector,
      com.lorvara.bike.feature.referral.ui.ReferralActivity_GeneratedInjector,
      VNScanActivity_GeneratedInjector,
      com.lorvara.bike.feature.shared.aichatbot.ui.AIChatbotActivity_GeneratedInjector,
      SharedContentWebActivity_GeneratedInjector,
      PhoneVerifyActivity_GeneratedInjector,
      SharedPdfDownloaderActivity_GeneratedInjector,
      SharedPdfViewerActivity_GeneratedInjector,
      SharedSplashActivity_GeneratedInjector,
      SharedWalletWebActivity_GeneratedInjector,
      com.lorvara.bike.feature.vn.bikemap.BikeMapActivity_GeneratedInjector,
      VNBikingDetailsActivity_GeneratedInjector,
      VNCheckoutActivity2026_GeneratedInjector,
      VNCheckoutSuccessActivity_GeneratedInjector,
      VNVietQrActivity_GeneratedInjector,
      VNCheckoutWapWebViewActivity_GeneratedInjector,
      VNCsSupportActivity_GeneratedInjector,
      VNFaultReportActivity_GeneratedInjector,
      VNMyCreditActivity_GeneratedInjector,
      VnPowerBankRentalConfirmActivity_GeneratedInjector,
      com.lorvara.bike.feature.vn.profile.screen.aboutus.ui.AboutUsActivity_GeneratedInjector,
      VNMessageListActivity_GeneratedInjector,
      VNEditNicknameActivity_GeneratedInjector,
      VNUserInfoActivity_GeneratedInjector,
      VNReferralActivity_GeneratedInjector,
      VNPurchase2026PlanListActivity_GeneratedInjector,
      VNPowerBankDetailsActivity_GeneratedInjector,
      VNRentalRecordActivity_GeneratedInjector,
      VnMainActivity_GeneratedInjector,
      VNStudentVerificationActivity_GeneratedInjector,
      VNUserFeedbackActivity_GeneratedInjector,
      VNBindPaymentActivity_GeneratedInjector,
      VNCoupon2026Activity_GeneratedInjector,
      VNWalletRecordActivity2026_GeneratedInjector,
      VNMyCard2026Activity_GeneratedInjector,
      VNSubscriptionDetailActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Each view model's BindsModule goes here, and its KeyModule goes in ActivityRetainedC. The view
   * model factory only finds a view model when both halves are present.
   */
  @Subcomponent(
      modules = {
          AIChatbotViewModel_HiltModules.BindsModule.class,
          AboutUsViewModel_HiltModules.BindsModule.class,
          com.lorvara.bike.feature.vn.profile.screen.aboutus.ui.AboutUsViewModel_HiltModules.BindsModule.class,
          ActivityCenterViewModel_HiltModules.BindsModule.class,
          AlipayCnWapViewModel_HiltModules.BindsModule.class,
          AlipayHkWapViewModel_HiltModules.BindsModule.class,
          BikeMapViewModel_HiltModules.BindsModule.class,
          com.lorvara.bike.feature.vn.bikemap.screen.map.ui.BikeMapViewModel_HiltModules.BindsModule.class,
          BikingDetailsViewModel_HiltModules.BindsModule.class,
          BikingRecordsViewModel_HiltModules.BindsModule.class,
          BikingSessionViewModel_HiltModules.BindsModule.class,
          BindPayment2026ViewModel_HiltModules.BindsModule.class,
          ChargeDetailsViewModel_HiltModules.BindsModule.class,
          CheckoutViewModel_HiltModules.BindsModule.class,
          Coupon2026ViewModel_HiltModules.BindsModule.class,
          FaultReportViewModel_HiltModules.BindsModule.class,
          FeedbackDetailsViewModel_HiltModules.BindsModule.class,
          FeedbackRecordsViewModel_HiltModules.BindsModule.class,
          FpsWapViewModel_HiltModules.BindsModule.class,
          GodTaxiCheckoutViewModel_HiltModules.BindsModule.class,
          HeroPlusWapViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HkAnnouncementViewModel_HiltModules.BindsModule.class,
          HkBookingDetailViewModel_HiltModules.BindsModule.class,
          HkBookingListViewModel_HiltModules.BindsModule.class,
          HkDashboardViewModel_HiltModules.BindsModule.class,
          HkMainViewModel_HiltModules.BindsModule.class,
          HkMyCreditViewModel_HiltModules.BindsModule.class,
          HkPickupQrViewModel_HiltModules.BindsModule.class,
          HkShoppingDetailViewModel_HiltModules.BindsModule.class,
          HkShoppingListViewModel_HiltModules.BindsModule.class,
          LocoChargePayInfoViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MapViewModel_HiltModules.BindsModule.class,
          MessageListViewModel_HiltModules.BindsModule.class,
          MoreViewModel_HiltModules.BindsModule.class,
          MyProfileViewModel_HiltModules.BindsModule.class,
          OceanPayWapViewModel_HiltModules.BindsModule.class,
          PaymeWapViewModel_HiltModules.BindsModule.class,
          PowerBankRentalRecordViewModel_HiltModules.BindsModule.class,
          Purchase2026PlanListViewModel_HiltModules.BindsModule.class,
          Purchase2026StudentPlanListViewModel_HiltModules.BindsModule.class,
          RedeemCouponViewModel_HiltModules.BindsModule.class,
          ReferralViewModel_HiltModules.BindsModule.class,
          com.lorvara.bike.feature.referral.ui.ReferralViewModel_HiltModules.BindsModule.class,
          SavedCardViewModel_HiltModules.BindsModule.class,
          com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui.SavedCardViewModel_HiltModules.BindsModule.class,
          ScanEntryViewModel_HiltModules.BindsModule.class,
          ScanViewModel_HiltModules.BindsModule.class,
          SearchDestinationViewModel_HiltModules.BindsModule.class,
          SharedWalletWebViewModel_HiltModules.BindsModule.class,
          SparkPayWapViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          StudentPlanEntryViewModel_HiltModules.BindsModule.class,
          StudentRecordViewModel_HiltModules.BindsModule.class,
          StudentVerificationViewModel_HiltModules.BindsModule.class,
          SubscriptionDetail2026ViewModel_HiltModules.BindsModule.class,
          SupportingSchoolsViewModel_HiltModules.BindsModule.class,
          UserFeedbackViewModel_HiltModules.BindsModule.class,
          VNBikingDetailsViewModel_HiltModules.BindsModule.class,
          VNBindPaymentViewModel_HiltModules.BindsModule.class,
          VNCheckoutViewModel_HiltModules.BindsModule.class,
          VNCheckoutWapViewModel_HiltModules.BindsModule.class,
          VNCoupon2026ViewModel_HiltModules.BindsModule.class,
          VNEditNicknameViewModel_HiltModules.BindsModule.class,
          VNFaultReportViewModel_HiltModules.BindsModule.class,
          VNMessageListViewModel_HiltModules.BindsModule.class,
          VNMyCreditViewModel_HiltModules.BindsModule.class,
          VNPowerBankDetailsViewModel_HiltModules.BindsModule.class,
          VNPurchase2026PlanListViewModel_HiltModules.BindsModule.class,
          VNPurchase2026StudentPlanListViewModel_HiltModules.BindsModule.class,
          VNReferralViewModel_HiltModules.BindsModule.class,
          VNRentalRecordViewModel_HiltModules.BindsModule.class,
          VNStudentPlanEntryViewModel_HiltModules.BindsModule.class,
          VNStudentRecordViewModel_HiltModules.BindsModule.class,
          VNStudentVerificationViewModel_HiltModules.BindsModule.class,
          VNSubscriptionDetailViewModel_HiltModules.BindsModule.class,
          VNSupportingSchoolsViewModel_HiltModules.BindsModule.class,
          VNUserFeedbackViewModel_HiltModules.BindsModule.class,
          VNUserInfoViewModel_HiltModules.BindsModule.class,
          VNWallet2026ViewModel_HiltModules.BindsModule.class,
          VnHomeViewModel_HiltModules.BindsModule.class,
          VnMainViewModel_HiltModules.BindsModule.class,
          VnRentalViewModel_HiltModules.BindsModule.class,
          Wallet2026ViewModel_HiltModules.BindsModule.class,
          WalletRecordViewModel_HiltModules.BindsModule.class,
          com.lorvara.bike.feature.vn.wallet2026.screen.record.ui.WalletRecordViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * It installs the view-with-fragment builder module so that views inside a fragment get a child
   * of the fragment's component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements ActivityCenterFragment_GeneratedInjector,
      BikeMapTabFragment_GeneratedInjector,
      MapFragment_GeneratedInjector,
      HkBookingListFilterFragment_GeneratedInjector,
      HkDashboardFragment_GeneratedInjector,
      MoreFragment_GeneratedInjector,
      Purchase2026PlanListFragment_GeneratedInjector,
      Purchase2026StudentPlanListFragment_GeneratedInjector,
      Purchase2026TopUpFragment_GeneratedInjector,
      HkShoppingListFilterFragment_GeneratedInjector,
      HkPickupQrFragment_GeneratedInjector,
      EmailFormFragment_GeneratedInjector,
      OtpFragment_GeneratedInjector,
      StudentPlanEntryFragment_GeneratedInjector,
      StudentRecordFragment_GeneratedInjector,
      SuccessFragment_GeneratedInjector,
      SupportingSchoolsFragment_GeneratedInjector,
      AddCouponCodeBottomSheet_GeneratedInjector,
      AddCardBottomSheet_GeneratedInjector,
      CallVerifyFragment_GeneratedInjector,
      com.lorvara.bike.feature.shared.login.verify.fragment.OtpFragment_GeneratedInjector,
      PhoneFragment_GeneratedInjector,
      com.lorvara.bike.feature.vn.bikemap.screen.map.ui.MapFragment_GeneratedInjector,
      VNCheckoutAddCardBottomSheet_GeneratedInjector,
      VnHomeFragment_GeneratedInjector,
      MyProfileFragment_GeneratedInjector,
      VNPurchase2026PlanListFragment_GeneratedInjector,
      VNPurchase2026StudentPlanListFragment_GeneratedInjector,
      VNPurchase2026TopUpFragment_GeneratedInjector,
      VnMultiRentalListFragment_GeneratedInjector,
      VnRentalPanelFragment_GeneratedInjector,
      ProfileTabHostFragment_GeneratedInjector,
      VnComingSoonBottomSheet_GeneratedInjector,
      VnSharedBikeMapTabFragment_GeneratedInjector,
      WalletTabHostFragment_GeneratedInjector,
      VNEmailFormFragment_GeneratedInjector,
      VNOtpFragment_GeneratedInjector,
      VNStudentPlanEntryFragment_GeneratedInjector,
      VNStudentRecordFragment_GeneratedInjector,
      VNSuccessFragment_GeneratedInjector,
      VNSupportingSchoolsFragment_GeneratedInjector,
      VNAddCouponCodeBottomSheet_GeneratedInjector,
      VNWallet2026Fragment_GeneratedInjector,
      com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui.AddCardBottomSheet_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Has no modules of its own, so it sees only bindings inherited from its ancestors.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
