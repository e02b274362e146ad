package com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.ui

import com.lorvara.bike.core.model.godtaxi.GodTaxiLocationModel

/**
 * 搜索结果
 */
data class SearchDestinationResult(val locations: List<GodTaxiLocationModel>)
