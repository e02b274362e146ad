/*
 * Shows a scanned coupon's details and lets the user redeem it. The network work is handed to the
 * presenter, which reports back through the IRedeemScanCouponView callbacks. onCreate reads the
 * coupon code and coupon data from the launching intent, parses the data into couponBean, picks
 * locale-specific texts and binds the views. The redeem button shows the exchange progress dialog
 * and calls the presenter; the callbacks then close that dialog by type and show a dialog or
 * toast. couponCode and couponBean are set only in onCreate and are read later by click handlers
 * and callbacks.
 */
package com.lorvara.bike.ui.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.lorvara.base.ui.activity.WebViewActivity
import com.lorvara.bike.bean.BluetoothBean
import com.lorvara.bike.databinding.ActivityRedeemScanCouponBinding
import com.lorvara.bike.iview.IRedeemScanCouponView
import com.lorvara.bike.presenter.RedeemScanCouponPresenter
import com.lorvara.bike.utils.GlideUtils
import com.lorvara.utils.LocaleHelper
import com.lorvara.utils.LocoUtils
import com.lorvara.utils.ProgressDialogHelper
import kotlin.math.abs

class RedeemScanCouponActivity : AppCompatActivity(), IRedeemScanCouponView {

    private lateinit var binding: ActivityRedeemScanCouponBinding
    /**
     * Built during field initialisation, before onCreate, with this activity as its view.
     */
    private val presenter = RedeemScanCouponPresenter(this)
    private lateinit var couponCode: String
    /**
     * Read again in onCouponExchangeSuccess; touching it before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var couponBean: BluetoothBean
    /**
     * Holds only the latest dialog from showAlertDialog; the success dialog is not stored here.
     */
    private var alertDialog: AlertDialog? = null

    companion object {
        const val COUPON_CODE = "com.lorvara.bike.ui.activity.RedeemScanCouponActivity.CouponCode"
        const val COUPON_JSON = "com.lorvara.bike.ui.activity.RedeemScanCouponActivity.CouponJson"
        /**
         * COUPON_CODE and COUPON_JSON also start with this prefix, so a map rebuilt from extras
         * also gets a CouponCode entry.
         */
        private const val FIELD_PREFIX = "com.lorvara.bike.ui.activity.RedeemScanCouponActivity."
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRedeemScanCouponBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar: Toolbar = findViewById(com.lorvara.bike.R.id.toolbar)
        setSupportActionBar(toolbar)
        val context = this
        // Never started; the offset listener only seeks it with setCurrentFraction and reads
        // animatedValue as a tint between white and black.
        val colorAnimation = ValueAnimator.ofArgb(
            context.getColor(com.lorvara.assets.R.color.white), context.getColor(com.lorvara.assets.R.color.black)
        )


        // toString() on a missing extra gives the text "null", so couponCode is never a null
        // reference.
        couponCode = intent.getStringExtra(COUPON_CODE).toString()
        // The navigator passes each coupon field as its own extra, named after this class and the field.
        val couponJson = intent.getStringExtra(COUPON_JSON) ?: Gson().toJson(mapOf("data" to
            intent.extras?.keySet().orEmpty().filter { it.startsWith(FIELD_PREFIX) }
                .associate { it.removePrefix(FIELD_PREFIX) to intent.getStringExtra(it) }))
        // The JSON is shaped {"data": {...}}, so a rebuilt extra such as prefix + "redeemId" lands
        // in couponBean.data.redeemId; non-string extras read as null.
        couponBean = Gson().fromJson(couponJson, BluetoothBean::class.java)

        var packageTitle: String?
        var description: String?
        var imgUrl: String?
        var tnc_link: String?
        // 根据应用的语言设置来显示不同语言的文本
        if (LocaleHelper.getPersistedLocale(this) == "en") {
            // Only a persisted locale of exactly "en" picks the En fields; anything else,
            // including null, uses the default fields.
            packageTitle = couponBean.data.packageTitleEn
            description = couponBean.data.descriptionEn
            imgUrl = couponBean.data.imgUrlEn
            tnc_link = couponBean.data.tncLinkEN
        } else {
            packageTitle = couponBean.data.packageTitle
            description = couponBean.data.description
            imgUrl = couponBean.data.imgUrl
            tnc_link = couponBean.data.tncLink
        }
        GlideUtils.loadImageFormUrl(this, imgUrl, binding.toolbarBanner)
        binding.toolbarLayout.apply {
            setTitle(" ")
            setCollapsedTitleTextColor(getColor(com.lorvara.assets.R.color.black))
            setExpandedTitleColor(getColor(com.lorvara.assets.R.color.white))
        }

        // offset runs from 0 when expanded to -totalScrollRange when collapsed.
        binding.appBar.addOnOffsetChangedListener { appBarLayout, offset ->
            val animDuration = appBarLayout.totalScrollRange
            with(colorAnimation) {
                // Seeking by fraction depends on the duration, so it is matched to the scroll
                // range each time.
                duration = animDuration.toLong()
                //完全折叠
                if (animDuration + offset == 0) {
                    binding.toolbarLayout.title = " "
                    //按折叠进度过渡导航图标的颜色
                } else {
                    binding.toolbarLayout.title = " "
                    // With range 300 and offset -150 the fraction is 0.5, giving a mid grey. This
                    // never runs with range 0 and offset 0, because that case takes the collapsed
                    // branch.
                    setCurrentFraction(abs(offset) / animDuration.toFloat())
                }
                // When fully collapsed, the fraction is not updated, so the tint from the last
                // seek is reused.
                binding.toolbar.navigationIcon?.setTint(animatedValue as Int)
            }
        }

        binding.toolbar.setNavigationOnClickListener { finish() }



        binding.packageTitle.text = packageTitle
        binding.expiryPeriod.text = couponBean.data.expiryPeriod
        binding.content.text = description
        // Both null and empty links hide the terms entry.
        if (tnc_link != null && tnc_link != ""){
            binding.tncLink.visibility = View.VISIBLE
            // The var is copied so that the lambda captures the non-null value checked above.
            val s = tnc_link
            binding.tncLink.setOnClickListener {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("com.lorvara.webView.url", s)
                intent.putExtra(
                    "com.lorvara.webView.toolbarTitle",
                    getString(com.lorvara.assets.R.string.ActivityTNCHeader)
                )
                intent.putExtra("com.lorvara.webView.isShowMenu", false)
                intent.putExtra("com.lorvara.webView.isBackToParent", false)
                startActivity(intent)
            }
        }else{
            binding.tncLink.visibility = View.GONE
        }

        binding.buttonRedeem.setOnClickListener {
            // The progress dialog is closed later through dismissProgressDialog with the same
            // type.
            showProgressDialog(ProgressDialogHelper.TYPE_EXCHANGE_COUPON)
            presenter.postConfirmScanRedeem(
                this, LocoUtils.getRequestHeader(),
                couponBean.data.redeemId, couponCode
            )
        }

    }

    /**
     * Only TYPE_EXCHANGE_COUPON is handled; any other type shows nothing.
     */
    fun showProgressDialog(type: Int) {
        when (type) {
            ProgressDialogHelper.TYPE_EXCHANGE_COUPON -> {
                val text_redeem = getString(com.lorvara.assets.R.string.text_dialog_exchanging_coupon)
                ProgressDialogHelper.showProgressMVPDialog(
                    this, ProgressDialogHelper.TYPE_EXCHANGE_COUPON,
                    text_redeem
                )
            }
        }
    }

    private fun showAlertDialog(content: String?) {
        showAlertDialog(null, content)
    }

    /**
     * A null or empty title is omitted, and each call replaces the stored alertDialog.
     */
    private fun showAlertDialog(title: String?, content: String?) {
        val builder = MaterialAlertDialogBuilder(this)
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title)
        }
        builder.setMessage(content)
        builder.setPositiveButton(getString(com.lorvara.assets.R.string.AlertConfirm)) { dialog, which ->
            dialog.dismiss()
        }
        alertDialog = builder.create()
        alertDialog?.show()
    }

    fun dismissBaseDialog() {
        alertDialog?.dismiss()
    }

    override fun dismissDialog() {

    }

    override fun dismissProgressDialog(type: Int) {
        when (type) {
            ProgressDialogHelper.TYPE_EXCHANGE_COUPON -> {
                ProgressDialogHelper.dismissBaseDialog(ProgressDialogHelper.TYPE_EXCHANGE_COUPON)
            }
        }
    }

    override fun onCouponExchangeSuccess(amount: String?, packageType: String?) {
        // String?.equals is case-sensitive and treats two nulls as equal, so a null packageType
        // with a null target counts as success.
        if (packageType.equals(couponBean.data.target, ignoreCase = false)) {
            val builder = MaterialAlertDialogBuilder(this)
            // Non-cancelable, so the only way out is the confirm button, which also finishes the
            // activity.
            builder.setCancelable(false)
            builder.setMessage(getString(com.lorvara.assets.R.string.CouponRedeemSuccess))
            builder.setPositiveButton(getString(com.lorvara.assets.R.string.AlertConfirm)) { dialog, which ->
                dialog.dismiss()
                finish()
            }
            builder.create().show()
        } else {
            // A mismatched package type is shown as a redeem failure in a dialog, and the activity
            // stays open.
            showAlertDialog(getString(com.lorvara.assets.R.string.text_redeem_fail))
        }
    }

    /**
     * The error, invalid, used-up and already-redeemed callbacks only show a toast and leave the
     * screen open, so the button can be pressed again.
     */
    override fun onCouponExchangeError() {
        LocoUtils.showToast(this, getString(com.lorvara.assets.R.string.text_redeem_fail))
    }

    override fun onCouponExchangeInvalid() {
        LocoUtils.showToast(this, getString(com.lorvara.assets.R.string.CouponInvalidate))
    }

    override fun onCouponExchangeUseUp() {
        LocoUtils.showToast(this, getString(com.lorvara.assets.R.string.CouponSoldOut))
    }

    override fun onCouponAlreadyRedeem() {
        LocoUtils.showToast(this, getString(com.lorvara.assets.R.string.AlertUnlockBikeError81))
    }
}
