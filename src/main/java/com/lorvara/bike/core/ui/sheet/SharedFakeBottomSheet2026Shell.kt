package com.lorvara.bike.core.ui.sheet

import androidx.activity.OnBackPressedCallback
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.Toolbar
import com.lorvara.bike.core.ui.R

/**
 * Wires the 2026 full-screen "bottom sheet" chrome that a screen's layout includes: the toolbar's
 * close button calls [onClose]; the system back gesture calls [onBack].
 */
object SharedFakeBottomSheet2026Shell {

    @JvmStatic
    fun setup(
        activity: ComponentActivity,
        onClose: () -> Unit,
        onBack: () -> Unit,
    ) {
        activity.findViewById<Toolbar>(R.id.shared_sheet_toolbar)
            ?.setNavigationOnClickListener { onClose() }
        activity.onBackPressedDispatcher.addCallback(activity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onBack()
        })
    }
}
