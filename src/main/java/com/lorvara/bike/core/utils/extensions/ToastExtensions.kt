/*
 * Extension functions that show short or long toasts from a Context, or from a Fragment through
 * its current context.
 */
package com.lorvara.bike.core.utils.extensions

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * 显示 Toast
 */
fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

/**
 * 显示长时间 Toast
 */
fun Context.showToastLong(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

/**
 * 显示 Toast（从 Fragment）
 */
fun Fragment.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    // If the fragment is not attached, context is null and no toast is shown.
    context?.showToast(message, duration)
}
