package com.lorvara.bike.feature.vn.home

/**
 * An article entry of the home screen's article list.
 */
data class HomeArticleItem(val title: String)
