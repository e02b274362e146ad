package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.model

import com.lorvara.bike.core.model.mycredit.ConsumeDetailItemModel

/**
 * One fetched page. [sessionGeneration] binds it to the load that requested it.
 */
data class HkMyCreditPage(val items: List<ConsumeDetailItemModel>, val consumedCount: Int, val sessionGeneration: Long)
