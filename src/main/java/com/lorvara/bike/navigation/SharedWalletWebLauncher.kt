package com.lorvara.bike.navigation

import android.content.Context
import com.lorvara.bike.feature.shared.walletweb.screen.web.ui.SharedWalletWebActivity

object SharedWalletWebLauncher {

    /**
     * Launch a typed wallet WebView host Activity.
     *
     * @param context Android Context
     * @param params Optional params for query parameters; null values are dropped, others converted to strings
     * @param toolbarTitle Title to display in the toolbar
     */
    @JvmStatic
    fun launch(context: Context, params: Map<String, Any?>?, toolbarTitle: String?) {
        // Null entries are dropped and the rest are stringified. For example, {"a" to 1, "b" to
        // null} becomes {"a" to "1"}, and a null map becomes an empty map.
        val stringParams = params?.mapNotNull { (k, v) -> if (v != null) k to v.toString() else null }?.toMap() ?: emptyMap()
        context.startActivity(
            SharedWalletWebActivity.createIntent(
                context = context,
                partnerSignParams = stringParams,
                toolbarTitle = toolbarTitle
            )
        )
    }
}
