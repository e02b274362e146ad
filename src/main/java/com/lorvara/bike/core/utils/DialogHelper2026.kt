/*
 * Builds and shows custom-styled AlertDialogs from inflated shell layouts or from views built in
 * code, with up to three text buttons. The two builders collect settings through chained setters,
 * then hand everything to the matching show function in one call. The content and icon dialogs
 * share bindButtons2026, which shows a button only when its text is non-null, dismisses the dialog
 * on click and then runs that button's callback. Every show function catches exceptions and logs
 * them with Timber rather than throwing to the caller.
 */
package com.lorvara.bike.core.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.lorvara.assets.R
import timber.log.Timber

object DialogHelper2026 {

    /**
     * Returns a new builder on every call, so settings never carry over between dialogs.
     */
    @JvmStatic
    fun newDialog(context: Context): DialogBuilder {
        return DialogBuilder(context)
    }

    @JvmStatic
    fun newDialogWithIcon(context: Context): IconDialogBuilder {
        return IconDialogBuilder(context)
    }

    /**
     * Holds settings only until show(); nothing is validated before then, and each setter returns
     * the same builder for chaining.
     */
    class DialogBuilder(private val context: Context) {

        private var title: String? = null
        private var message: String? = null
        private var positiveText: String? = null
        private var negativeText: String? = null
        private var neutralText: String? = null
        private var onPositive: Runnable? = null
        private var onNegative: Runnable? = null
        private var onNeutral: Runnable? = null
        /**
         * Defaults to false here, unlike showIconTextDialog2026 and showCustomViewDialog2026,
         * whose cancelable parameter defaults to true.
         */
        private var cancelable: Boolean = false
        private var onDismiss: Runnable? = null

        fun setTitle(title: String?) = apply { this.title = title }

        fun setTitleRes(@StringRes titleRes: Int) = apply { this.title = context.getString(titleRes) }

        fun setMessage(message: String) = apply { this.message = message }

        fun setMessageRes(@StringRes messageRes: Int) = apply { this.message = context.getString(messageRes) }

        fun setPositiveButton(text: String, action: Runnable?) = apply {
            this.positiveText = text
            this.onPositive = action
        }

        fun setPositiveButtonRes(@StringRes textRes: Int, action: Runnable?) = apply {
            this.positiveText = context.getString(textRes)
            this.onPositive = action
        }

        /**
         * Passing null text hides the button even when an action is given; an empty string still
         * shows an empty button.
         */
        fun setNegativeButton(text: String?, action: Runnable?) = apply {
            this.negativeText = text
            this.onNegative = action
        }

        fun setNegativeButtonRes(@StringRes textRes: Int, action: Runnable?) = apply {
            this.negativeText = context.getString(textRes)
            this.onNegative = action
        }

        fun setNeutralButton(text: String?, action: Runnable?) = apply {
            this.neutralText = text
            this.onNeutral = action
        }

        fun setNeutralButtonRes(@StringRes textRes: Int, action: Runnable?) = apply {
            this.neutralText = context.getString(textRes)
            this.onNeutral = action
        }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        /**
         * This callback also runs when show() gives up because no message was set, so callers can
         * rely on it for cleanup on both paths.
         */
        fun setOnDismiss(action: Runnable?) = apply { this.onDismiss = action }

        /**
         * Returns null when no message was set, and otherwise whatever showContentDialog2026
         * returns, which may be null if building failed.
         */
        fun show(): AlertDialog? {
            if (message == null) {
                Timber.w("DialogHelper2026: message is null, dialog not shown")
                onDismiss?.run()
                return null
            }
            return showContentDialog2026(
                context = context,
                title = title,
                message = message!!,
                positiveText = positiveText,
                negativeText = negativeText,
                neutralText = neutralText,
                onPositive = onPositive?.let { r -> { r.run() } },
                onNegative = onNegative?.let { r -> { r.run() } },
                onNeutral = onNeutral?.let { r -> { r.run() } },
                cancelable = cancelable,
                onDismiss = onDismiss?.let { r -> { r.run() } }
            )
        }
    }

    /**
     * Works like DialogBuilder but requires an icon as well, has no dismiss callback and returns
     * nothing from show().
     */
    class IconDialogBuilder(private val context: Context) {

        private var title: String? = null
        private var message: String? = null
        private var iconRes: Int? = null
        private var positiveText: String? = null
        private var negativeText: String? = null
        private var neutralText: String? = null
        private var onPositive: Runnable? = null
        private var onNegative: Runnable? = null
        private var onNeutral: Runnable? = null
        private var cancelable: Boolean = false

        fun setIcon(@DrawableRes iconRes: Int) = apply { this.iconRes = iconRes }

        fun setTitle(title: String?) = apply { this.title = title }

        fun setTitleRes(@StringRes titleRes: Int) = apply { this.title = context.getString(titleRes) }

        fun setMessage(message: String) = apply { this.message = message }

        fun setMessageRes(@StringRes messageRes: Int) = apply { this.message = context.getString(messageRes) }

        fun setPositiveButton(text: String, action: Runnable?) = apply {
            this.positiveText = text
            this.onPositive = action
        }

        fun setPositiveButtonRes(@StringRes textRes: Int, action: Runnable?) = apply {
            this.positiveText = context.getString(textRes)
            this.onPositive = action
        }

        fun setNegativeButton(text: String?, action: Runnable?) = apply {
            this.negativeText = text
            this.onNegative = action
        }

        fun setNegativeButtonRes(@StringRes textRes: Int, action: Runnable?) = apply {
            this.negativeText = context.getString(textRes)
            this.onNegative = action
        }

        fun setNeutralButton(text: String?, action: Runnable?) = apply {
            this.neutralText = text
            this.onNeutral = action
        }

        fun setNeutralButtonRes(@StringRes textRes: Int, action: Runnable?) = apply {
            this.neutralText = context.getString(textRes)
            this.onNeutral = action
        }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        /**
         * Unlike DialogBuilder.show(), a missing message or icon only logs a warning, because this
         * builder has no dismiss callback to run.
         */
        fun show() {
            if (message == null) {
                Timber.w("DialogHelper2026Icon: message is null, dialog not shown")
                return
            }
            if (iconRes == null) {
                Timber.w("DialogHelper2026Icon: icon is null, dialog not shown")
                return
            }
            showContentDialog2026Icon(
                context = context,
                title = title,
                message = message!!,
                iconRes = iconRes!!,
                positiveText = positiveText,
                negativeText = negativeText,
                neutralText = neutralText,
                onPositive = onPositive?.let { r -> { r.run() } },
                onNegative = onNegative?.let { r -> { r.run() } },
                onNeutral = onNeutral?.let { r -> { r.run() } },
                cancelable = cancelable
            )
        }
    }

    /**
     * Shows the message dialog at 85% of the screen width and returns it, or returns null if it
     * was never created.
     */
    fun showContentDialog2026(
        context: Context,
        title: String? = null,
        message: String,
        positiveText: String? = null,
        negativeText: String? = null,
        neutralText: String? = null,
        onPositive: (() -> Unit)? = null,
        onNegative: (() -> Unit)? = null,
        onNeutral: (() -> Unit)? = null,
        cancelable: Boolean = false,
        onDismiss: (() -> Unit)? = null
    ): AlertDialog? {
        // These track how far the try block got, so the catch branch knows whether to report a
        // dismissal and what to return.
        var didShow = false
        // 弹窗创建后若出错，仍返回已创建的弹窗
        var createdDialog: AlertDialog? = null
        return try {
            val shell: View = LayoutInflater.from(context).inflate(R.layout.layout_dialog_alert_2026, null)
            val tvTitle = shell.findViewById<TextView>(R.id.tv_title)
            val tvMessage = shell.findViewById<TextView>(R.id.tv_message)

            // A null or empty title hides the title view entirely instead of leaving a blank line.
            if (title.isNullOrEmpty()) { tvTitle.visibility = View.GONE } else { tvTitle.text = title; tvTitle.visibility = View.VISIBLE }
            tvMessage.text = message

            val dialog = AlertDialog.Builder(context)
                .setView(shell)
                .setCancelable(cancelable)
                .create()
            // Kept before binding buttons so that, if anything after this throws, the caller still
            // gets the created dialog back.
            createdDialog = dialog

            bindButtons2026(
                dialog = dialog,
                shell = shell,
                positiveText = positiveText,
                negativeText = negativeText,
                neutralText = neutralText,
                onPositive = onPositive,
                onNegative = onNegative,
                onNeutral = onNeutral
            )

            // A transparent window background means only the shell layout's own background is
            // drawn.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The listener is set only when a callback exists, so it fires once, on a real
            // dismissal of a shown dialog.
            onDismiss?.let { callback -> dialog.setOnDismissListener { callback() } }

            dialog.show()
            didShow = true
            val screenWidth = context.resources.displayMetrics.widthPixels
            // Applied after show() so the fixed width is not reset when the window is first laid
            // out; for example, a 1080 px wide screen gives 918 px.
            dialog.window?.setLayout((screenWidth * 0.85).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            dialog
        } catch (e: Exception) {
            Timber.e(e, "DialogHelper2026: Failed to show dialog")
            // If show() never ran, no dismissal will ever fire, so onDismiss is called here
            // instead; after show() the listener is left to report it.
            if (!didShow) {
                onDismiss?.invoke()
            }
            createdDialog
        }
    }

    /**
     * 图标+提示类型弹窗（上方图标 + 下方文字）
     * 不带标题和按钮
     * @param iconRes 图标资源 ID
     * @param message 提示文字
     * @param onDismiss 弹窗消失回调
     */
    fun showIconTextDialog2026(
        context: Context,
        @DrawableRes iconRes: Int,
        message: String,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null
    ): AlertDialog? {
        // Builds the whole view in code from dp sizes scaled by display density; at density 2.75
        // the 200 dp width becomes 550 px.
        return try {
            val density = context.resources.displayMetrics.density
            val dialogWidth = (200 * density).toInt()

            val content = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                val hp = (24 * density).toInt()
                val vp = (20 * density).toInt()
                setPadding(hp, vp, hp, vp)
                layoutParams = LinearLayout.LayoutParams(
                    dialogWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
            }

            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 16 * density
                // The rounded background sits on the content view itself, because the window
                // background is made transparent below.
                setColor(Color.parseColor("#F2F2F2"))
            }
            content.background = drawable

            val icon = ImageView(context).apply {
                setImageResource(iconRes)
                val size = (48 * density).toInt()
                layoutParams = LinearLayout.LayoutParams(size, size).apply {
                    bottomMargin = (12 * density).toInt()
                }
            }
            content.addView(icon)

            val textView = TextView(context).apply {
                text = message
                setTextColor(Color.parseColor("#111111"))
                textSize = 16f
                gravity = Gravity.CENTER
            }
            content.addView(textView)

            val dialog = AlertDialog.Builder(context)
                .setView(content)
                .setCancelable(cancelable)
                .create()

            // The same flag controls both back-key cancelling and cancelling by a touch outside
            // the dialog.
            dialog.setCanceledOnTouchOutside(cancelable)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Passes 0 as the window animation style resource.
            dialog.window?.setWindowAnimations(0)
            // Always installed, so a null onDismiss is simply skipped when the dialog closes.
            dialog.setOnDismissListener { onDismiss?.invoke() }
            dialog.show()
            // The window width matches the content's 200 dp layout width.
            dialog.window?.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog
        } catch (e: Exception) {
            Timber.e(e, "DialogHelper2026: Failed to show icon text dialog")
            // Unlike showContentDialog2026, this path does not call onDismiss when showing fails.
            null
        }
    }

    /**
     * 自定义内容弹窗：壳子 + 承载任意视图。
     *
     * @param view 调用方需自行完成其布局
     * @param positiveText 确定按钮文字；非空时展示确定按钮
     * @param negativeText 取消按钮文字；非空时展示取消按钮
     */
    fun showCustomViewDialog2026(
        context: Context,
        view: View,
        cancelable: Boolean = true,
        title: String? = null,
        positiveText: String? = null,
        onPositive: (() -> Unit)? = null,
        negativeText: String? = null,
        onNegative: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ): AlertDialog? {
        // The caller's view is placed in the shell's custom container, with the message hidden and
        // no neutral button.
        return try {
            val shell: View = LayoutInflater.from(context)
                .inflate(R.layout.layout_dialog_alert_2026, null)
            val tvTitle = shell.findViewById<TextView>(R.id.tv_title)
            val tvMessage = shell.findViewById<TextView>(R.id.tv_message)
            val flCustom = shell.findViewById<FrameLayout>(R.id.fl_custom)

            // 顶部标题（可选）
            if (title.isNullOrEmpty()) {
                tvTitle.visibility = View.GONE
            } else {
                tvTitle.text = title
                tvTitle.visibility = View.VISIBLE
            }
            tvMessage.visibility = View.GONE

            // 承载自定义视图
            flCustom.addView(view)
            flCustom.visibility = View.VISIBLE

            val dialog = AlertDialog.Builder(context)
                .setView(shell)
                .setCancelable(cancelable)
                .create()

            bindButtons2026(
                dialog = dialog,
                shell = shell,
                positiveText = positiveText,
                negativeText = negativeText,
                neutralText = null,
                onPositive = onPositive,
                onNegative = onNegative,
                onNeutral = null
            )

            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            onDismiss?.let { callback -> dialog.setOnDismissListener { callback() } }
            dialog.show()

            // Uses wrap-content width, unlike the 85% width of the message dialogs, so the custom
            // view decides how wide the dialog is.
            dialog.window?.setLayout(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            dialog
        } catch (e: Exception) {
            Timber.e(e, "DialogHelper2026: custom view dialog failed")
            null
        }
    }

    /**
     * Returns how many of the three buttons are shown (0 to 3) and hides the whole button row when
     * none are.
     */
    private fun bindButtons2026(
        dialog: AlertDialog,
        shell: View,
        positiveText: String?,
        negativeText: String?,
        neutralText: String?,
        onPositive: (() -> Unit)?,
        onNegative: (() -> Unit)?,
        onNeutral: (() -> Unit)?
    ): Int {
        var visibleCount = 0
        val btnPositive = shell.findViewById<TextView>(R.id.btn_confirm)
        // Each bindButton call returns 1 for a shown button and 0 for a hidden one, so the sum is
        // the visible count.
        visibleCount += bindButton(dialog, btnPositive, positiveText, onPositive)
        val btnNegative = shell.findViewById<TextView>(R.id.btn_cancel)
        visibleCount += bindButton(dialog, btnNegative, negativeText, onNegative)
        val btnNeutral = shell.findViewById<TextView>(R.id.btn_neutral)
        visibleCount += bindButton(dialog, btnNeutral, neutralText, onNeutral)

        val layoutButtons = shell.findViewById<LinearLayout>(R.id.ll_buttons)
        if (visibleCount == 0) {
            layoutButtons.visibility = View.GONE
        } else {
            layoutButtons.visibility = View.VISIBLE
            // When the positive button is the only one shown, its start margin is set to 0; with
            // positive and negative both shown the count is 2 and the margins are left as they
            // are.
            if (visibleCount == 1 && btnPositive.visibility == View.VISIBLE) {
                val lp = btnPositive.layoutParams as LinearLayout.LayoutParams
                lp.marginStart = 0
                btnPositive.layoutParams = lp
            }
        }
        return visibleCount
    }

    private fun bindButton(
        dialog: AlertDialog,
        btn: TextView,
        text: String?,
        onClick: (() -> Unit)?
    ): Int {
        // A null label hides the button and leaves any earlier click listener on it untouched.
        if (text == null) {
            btn.visibility = View.GONE
            return 0
        }
        btn.text = text
        btn.visibility = View.VISIBLE
        // The dialog is dismissed first and the callback runs afterwards, so a null callback still
        // closes the dialog.
        btn.setOnClickListener {
            dialog.dismiss()
            onClick?.invoke()
        }
        return 1
    }

    /**
     * Same flow as showContentDialog2026 but with the icon layout, an always-visible icon, no
     * dismiss callback and no return value.
     */
    fun showContentDialog2026Icon(
        context: Context,
        title: String? = null,
        message: String,
        @DrawableRes iconRes: Int,
        positiveText: String? = null,
        negativeText: String? = null,
        neutralText: String? = null,
        onPositive: (() -> Unit)? = null,
        onNegative: (() -> Unit)? = null,
        onNeutral: (() -> Unit)? = null,
        cancelable: Boolean = false
    ) {
        try {
            // The icon layout is expected to provide the same title, message and button ids that
            // bindButtons2026 looks up.
            val shell: View = LayoutInflater.from(context).inflate(R.layout.layout_dialog_alert_2026_icon, null)
            val tvTitle = shell.findViewById<TextView>(R.id.tv_title)
            val tvMessage = shell.findViewById<TextView>(R.id.tv_message)
            val ivIcon = shell.findViewById<ImageView>(R.id.iv_icon)

            if (title.isNullOrEmpty()) { tvTitle.visibility = View.GONE } else { tvTitle.text = title; tvTitle.visibility = View.VISIBLE }
            ivIcon.setImageResource(iconRes)
            ivIcon.visibility = View.VISIBLE
            tvMessage.text = message

            val dialog = AlertDialog.Builder(context)
                .setView(shell)
                .setCancelable(cancelable)
                .create()

            bindButtons2026(
                dialog = dialog,
                shell = shell,
                positiveText = positiveText,
                negativeText = negativeText,
                neutralText = neutralText,
                onPositive = onPositive,
                onNegative = onNegative,
                onNeutral = onNeutral
            )

            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
            val screenWidth = context.resources.displayMetrics.widthPixels
            // Sized after show() the same way as the plain dialog, at 85% of the screen width.
            dialog.window?.setLayout((screenWidth * 0.85).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        } catch (e: Exception) {
            // Failures are only logged; the caller gets no result and no callback.
            Timber.e(e, "DialogHelper2026Icon: Failed to show dialog")
        }
    }

}
