package com.lorvara.bike.feature.vn.home

/**
 * One of the three weather slots on the home screen, already formatted (e.g. "31°C", "--").
 */
data class HomeWeatherItem(val value: String)
