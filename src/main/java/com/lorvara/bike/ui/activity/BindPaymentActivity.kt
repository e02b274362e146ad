/*
 * Lets the user bind or unbind one card through Airwallex recurring consent, with the current
 * binding held in currentConsentItem. It reads that field both to render the card and to pick the
 * click branch. The same consent endpoint, postAirWallexPaymentConsent, is called for three
 * things: the riding-status gate, the clientSecret and customerId for binding, and the
 * clientSecret for unbinding. A successful bind or unbind reruns the full gate-then-list flow
 * rather than patching state locally. Each request shows the shared loading dialog and dismisses
 * it on every exit path, and compositeDisposable drops pending Rx callbacks in onDestroy.
 */
package com.lorvara.bike.ui.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.airwallex.android.AirwallexStarter
import com.airwallex.android.core.Airwallex
import com.airwallex.android.core.AirwallexPaymentStatus
import com.airwallex.android.core.AirwallexRecurringSession
import com.airwallex.android.core.exception.AirwallexException
import com.airwallex.android.core.model.DisablePaymentConsentParams
import com.airwallex.android.core.model.PaymentConsent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorvara.api.BikeApi
import com.lorvara.bike.R
import com.lorvara.bike.bean.PaymentConsentBean
import com.lorvara.bike.bean.PaymentConsentListBean
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.databinding.ActivityBindPaymentBinding
import com.lorvara.bike.navigation.AppNavigatorImpl
import com.lorvara.bike.utils.AirwallexCardBrandHelper
import com.lorvara.core.navigation.Destination
import com.lorvara.utils.ProgressDialogHelper
import com.lorvara.utils.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal

/**
 * 绑定信用卡页面：进入页面后先检查骑行状态，再拉取绑定列表；
 * 未绑定时通过 Airwallex 发起绑卡，已绑定时点击卡片可解绑。
 */
class BindPaymentActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any listener or request can touch it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityBindPaymentBinding
    /**
     * Every Rx subscription in this class is added here, so clearing it in onDestroy stops
     * callbacks from reaching a destroyed activity.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * 当前状态为 VERIFIED 的绑定条目，为 null 表示未绑定。
     */
    private var currentConsentItem: PaymentConsentListBean.PaymentConsentItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBindPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 配置 edge-to-edge 和 WindowInsets 处理
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false)

        initToolBarWithBackAction(binding.toolbar, getString(R.string.setting_bike_binding_payment_thai))

        // Stays hidden until applyBindCardAppearance runs, so the click branch below cannot be
        // taken before the list call has set currentConsentItem or failed.
        binding.cardBindContainer.visibility = View.GONE
        binding.cardBindContainer.setOnClickListener {
            // The field is read at click time, so the branch follows the latest list result,
            // including the reload after a bind or unbind.
            if (currentConsentItem != null) {
                // 已绑定：弹出解绑确认
                showUnbindConfirmationDialog()
            } else {
                // 未绑定：发起绑卡
                requestConsentAndOpenCardUI()
            }
        }
        binding.tvBottomRemind.setOnClickListener {
            openFeeDetailsOnlyLocale()
        }
        binding.paywellConsentContainer.visibility = View.GONE

        // 检查骑行状态并加载绑定信息
        checkRidingStatusAndLoadCards()
    }

    /** 流程：先检查骑行状态（骑行中则拦截），再拉取绑定列表（有无 VERIFIED）渲染 */
    private fun checkRidingStatusAndLoadCards() {
        // When the gate returns status 1, this dialog stays open through loadPaymentConsents and
        // is dismissed only in that call's callbacks.
        showLoadingDialog()
        val disposable = BikeApi.getService().postAirWallexPaymentConsent(headerContent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<PaymentConsentBean>() {
                override fun onNext(bean: PaymentConsentBean) {
                    // Status 1 goes on to the list load, 2 means riding and blocks the page, and
                    // any other value is treated as a failure that closes the screen.
                    when (bean.status) {
                        1 -> {
                            // Status=1 -> 正常获取列表
                            loadPaymentConsents()
                        }
                        2 -> {
                            // Status=2 骑行中 -> 弹出提示，点击确认后退出
                            dismissLoadingDialog()
                            showRidingBlockDialog()
                        }
                        else -> {
                            // 其他 -> 接口请求失败
                            dismissLoadingDialog()
                            val msg = bean.msg ?: getString(R.string.setting_bike_pay_retry)
                            showErrorAndFinish(msg)
                        }
                    }
                }

                // Here, unlike the list load, a network or parse failure ends the page once the
                // user confirms the dialog.
                override fun onError(e: Throwable) {
                    dismissLoadingDialog()
                    // 接口请求失败 -> 提示并在确认后退出
                    showErrorAndFinish(e.message ?: getString(R.string.setting_bike_pay_retry))
                    e.printStackTrace()
                }

                // All handling is in onNext, so completion needs no work.
                override fun onComplete() {}
            })
        compositeDisposable.add(disposable)
    }

    private fun loadPaymentConsents() {
        // Dismisses the loading dialog that checkRidingStatusAndLoadCards opened.
        val disposable = BikeApi.getService().getAirWallexPaymentConsentList(headerContent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<PaymentConsentListBean>() {
                override fun onNext(bean: PaymentConsentListBean) {
                    dismissLoadingDialog()
                    if (bean.status == 1) {
                        // Both data levels are nullable. A missing list becomes empty, so
                        // firstOrNull yields null and the page shows as unbound.
                        val list = bean.data?.data ?: emptyList()
                        // Takes the first VERIFIED entry regardless of case. For example, statuses
                        // [PENDING, verified] pick the second item, while a list with only PENDING
                        // entries shows as unbound.
                        val item = list.firstOrNull {
                            "VERIFIED".equals(it.status, ignoreCase = true)
                        }
                        currentConsentItem = item
                    } else {
                        currentConsentItem = null
                    }
                    applyBindCardAppearance()
                }

                // Falls back to the unbound state with a toast instead of finishing, so the card
                // stays visible and tappable.
                override fun onError(e: Throwable) {
                    dismissLoadingDialog()
                    currentConsentItem = null
                    applyBindCardAppearance()
                    showToast(e.message ?: getString(R.string.setting_bike_pay_retry))
                    e.printStackTrace()
                }

                override fun onComplete() {}
            })
        compositeDisposable.add(disposable)
    }

    private fun applyBindCardAppearance() {
        // Made visible on every call. Both branches also reset text, colour and background, so a
        // reload after unbinding fully restores the unbound badge.
        binding.cardBindContainer.visibility = View.VISIBLE

        if (currentConsentItem != null) {
            binding.tvBindStatusBadge.text = getString(R.string.setting_bind_status_bound)
            binding.tvBindStatusBadge.setTextColor(
                ContextCompat.getColor(this, R.color.color_26bd38_green)
            )
            binding.tvBindStatusBadge.background = ContextCompat.getDrawable(
                this,
                R.drawable.bg_record_operation
            )
            binding.unboundEmptyContainer.visibility = View.GONE

            // Can be null even when bound if paymentMethod or card is absent. The helper then
            // receives null, just as in the unbound branch.
            val card = currentConsentItem?.paymentMethod?.card
            AirwallexCardBrandHelper.setupCardBrandInfo(binding.cardBindContainer, card)
        } else {
            binding.tvBindStatusBadge.text = getString(R.string.setting_bind_status_unbound)
            binding.tvBindStatusBadge.setTextColor(ContextCompat.getColor(this, R.color.color_E3E3E3))
            binding.tvBindStatusBadge.background = ContextCompat.getDrawable(
                this,
                R.drawable.bg_bind_payment_unbound_badge
            )

            binding.unboundEmptyContainer.visibility = View.VISIBLE
            AirwallexCardBrandHelper.setupCardBrandInfo(binding.cardBindContainer, null)
        }
    }

    /** 内嵌 WebView 打开费用说明，不改变绑定分支 */
    private fun openFeeDetailsOnlyLocale() {
        // The uid!! below throws NullPointerException if no user id is stored. scanInfo is always
        // passed as null here.
        val uid = UserUtils.getUserId()
        val scanInfo: String? = null
        val url = LocoWebUrlHelper.buildFeeUrl(this, uid!!, scanInfo)
        // The navigator is built from the application context, while the host activity is passed
        // to navigate.
        val navigator = AppNavigatorImpl(applicationContext)
        // 费用说明 WebView（App 内嵌）
        navigator.navigate(
            this,
            Destination.SharedContentWeb(
                url,
                getString(R.string.page_switch_language_filter_fee),
                false,
                false
            )
        )
    }

    /** 调用接口获取 Consent，然后打开 Airwallex Card UI */
    private fun requestConsentAndOpenCardUI() {
        // 防止重复绑卡
        if (currentConsentItem != null) {
            // Repeats the click listener's check, so a direct call still cannot start a second
            // binding.
            showToast(getString(R.string.setting_bind_already_bound_toast))
            return
        }
        showLoadingDialog()

        // Same endpoint as the riding gate, but only status 1 with data proceeds. A riding
        // response (status 2) falls into the else branch and only shows its msg as a toast.
        val disposable = BikeApi.getService().postAirWallexPaymentConsent(headerContent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<PaymentConsentBean>() {
                override fun onNext(response: PaymentConsentBean) {
                    if (response.status == 1 && response.data != null) {
                        val data = response.data
                        val clientSecret = data.clientSecret
                        val customerId = data.customerId

                        // Both values must be non-empty. The smart cast after isNullOrEmpty then
                        // lets them pass to openAirwallexCardUI as non-null String.
                        if (clientSecret.isNullOrEmpty() || customerId.isNullOrEmpty()) {
                            dismissLoadingDialog()
                            showToast("Backend returned incomplete data")
                            return
                        }

                        // Dismissed before the SDK screen opens, because the result callback shows
                        // no dialog of its own.
                        dismissLoadingDialog()
                        openAirwallexCardUI(clientSecret, customerId)
                    } else {
                        dismissLoadingDialog()
                        showToast(response.msg ?: "Failed to get Payment Consent")
                    }
                }

                override fun onError(e: Throwable) {
                    dismissLoadingDialog()
                    showToast(e.message ?: "網路請求失敗")
                    e.printStackTrace()
                }

                override fun onComplete() {}
            })
        compositeDisposable.add(disposable)
    }

    private fun openAirwallexCardUI(clientSecret: String, customerId: String) {
        try {
            // Builds a recurring session with amount 0.00 in HKD and country HK, where later
            // charges are triggered by the merchant. CVC is required, while billing information
            // and email are not.
            val session = AirwallexRecurringSession.Builder(
                customerId,
                clientSecret,
                "HKD",
                BigDecimal("0.00"),
                PaymentConsent.NextTriggeredBy.MERCHANT,
                "HK"
            ).setRequireBillingInformation(false)
                .setRequireEmail(false)
                .setRequireCvc(true)
                .build()
            AirwallexStarter.presentCardPaymentFlow(
                activity = this,
                session = session,
                listener = object : Airwallex.PaymentResultListener {
                    override fun onCompleted(status: AirwallexPaymentStatus) {
                        handlePaymentResult(status)
                    }
                }
            )
        } catch (e: Exception) {
            // Any exception from building the session or launching the flow becomes a toast, and
            // the page stays as it was.
            showToast("${getString(R.string.setting_bike_pay_retry)}: ${e.message}")
            e.printStackTrace()
        }
    }

    private fun handlePaymentResult(status: AirwallexPaymentStatus) {
        when (status) {
            is AirwallexPaymentStatus.Success -> {
                showToast(getString(R.string.setting_bind_success_toast))
                // Reruns the riding gate and list load, so currentConsentItem picks up the new
                // VERIFIED consent from the server.
                checkRidingStatusAndLoadCards()
            }
            is AirwallexPaymentStatus.Failure -> {
                // Failure and Cancel leave currentConsentItem unchanged, so the card stays
                // unbound.
                showToast(status.exception.message ?: "Binding failed")
            }
            // Cancel is matched by equality as a singleton, while the other cases are matched by
            // type with `is`.
            AirwallexPaymentStatus.Cancel -> {
                // 用户取消 - 无需提示
            }
            is AirwallexPaymentStatus.InProgress -> { /* 处理中 */ }
        }
    }

    private fun showUnbindConfirmationDialog() {
        // The id is captured before the dialog opens, so the confirm callback uses this value even
        // if currentConsentItem changes meanwhile.
        val consentId = currentConsentItem?.id
        if (consentId.isNullOrEmpty()) {
            showToast(getString(R.string.setting_bike_pay_retry))
            return
        }

        MaterialAlertDialogBuilder(this)
            .setMessage(R.string.setting_bind_unbind_confirm_msg)
            .setNegativeButton(R.string.action_cancel) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(R.string.btn_ok) { dialog, _ ->
                dialog.dismiss()
                // 解绑第1步：获取 clientSecret
                fetchClientSecretForUnbind(consentId)
            }
            .show()
    }

    private fun fetchClientSecretForUnbind(consentId: String) {
        showLoadingDialog()

        val disposable = BikeApi.getService().postAirWallexPaymentConsent(headerContent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<PaymentConsentBean>() {
                // Ignores bean.status: any response carrying a non-empty clientSecret goes on to
                // the SDK call.
                override fun onNext(bean: PaymentConsentBean) {
                    val clientSecret = bean.data?.clientSecret
                    // The loading dialog stays open into disablePaymentConsentWithSdk and is
                    // dismissed in its callbacks.
                    if (!clientSecret.isNullOrEmpty()) {
                        // 解绑第2步：使用 Airwallex SDK 执行解绑
                        disablePaymentConsentWithSdk(consentId, clientSecret)
                    } else {
                        dismissLoadingDialog()
                        showToast(getString(R.string.setting_bike_pay_retry))
                    }
                }

                override fun onError(e: Throwable) {
                    dismissLoadingDialog()
                    showToast(e.message ?: "Unbind failed")
                    e.printStackTrace()
                }

                override fun onComplete() {}
            })
        compositeDisposable.add(disposable)
    }

    private fun disablePaymentConsentWithSdk(consentId: String, clientSecret: String) {
        // A new Airwallex instance is created for each unbind. Its callback is not tracked by
        // compositeDisposable, so onDestroy does not cancel it.
        val airwallex = Airwallex(this)
        airwallex.disablePaymentConsent(
            DisablePaymentConsentParams(
                consentId,
                clientSecret
            ),
            object : Airwallex.PaymentListener<PaymentConsent> {
                override fun onSuccess(response: PaymentConsent) {
                    dismissLoadingDialog()
                    // The dialog is dismissed first, then the lifecycle check stops a finished
                    // activity from touching state or starting a request.
                    if (isFinishing || isDestroyed) return
                    // Cleared at once, so the click branch offers binding even before the reload
                    // below returns.
                    currentConsentItem = null
                    checkRidingStatusAndLoadCards()
                }

                override fun onFailed(exception: AirwallexException) {
                    dismissLoadingDialog()
                    if (isFinishing || isDestroyed) return
                    showToast(exception.message ?: "Unbind failed")
                }
            }
        )
    }

    /** 显示加载对话框 */
    private fun showLoadingDialog() {
        // Keyed by TYPE_TEXT_LOADING. dismissLoadingDialog closes it with the same key, so every
        // show needs a matching dismiss on each exit path.
        ProgressDialogHelper.showProgressMVPDialog(
            this,
            ProgressDialogHelper.TYPE_TEXT_LOADING,
            getString(R.string.loading)
        )
    }

    private fun dismissLoadingDialog() {
        ProgressDialogHelper.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING)
    }

    /** 骑行中提示，点击确认后退出当前界面 */
    private fun showRidingBlockDialog() {
        // Not cancelable, so back press or an outside tap cannot close it without also finishing
        // the page.
        MaterialAlertDialogBuilder(this)
            .setMessage(R.string.setting_bind_riding_block_msg)
            .setCancelable(false)
            .setPositiveButton(R.string.btn_ok) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .show()
    }

    /** 接口请求失败：提示信息，点击确定后退出 */
    private fun showErrorAndFinish(message: String) {
        // Not cancelable for the same reason: the only way out is OK, which finishes the activity.
        MaterialAlertDialogBuilder(this)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.btn_ok) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .show()
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy, which drops any pending Rx results. In-flight Airwallex
        // SDK callbacks are unaffected and rely on their own isFinishing check.
        compositeDisposable.clear()
        super.onDestroy()
    }
}
