/*
 * Immutable snapshot of the wallet web screen: loading flag, fetched partner session, or failure
 * message.
 */
package com.lorvara.bike.feature.shared.walletweb.screen.web.ui.model

import com.lorvara.bike.feature.shared.walletweb.data.SharedPartnerSession

data class SharedWalletWebUiState(
    val isLoadingPartner: Boolean = false,
    val session: SharedPartnerSession? = null,
    val errorMessage: String? = null,
)
