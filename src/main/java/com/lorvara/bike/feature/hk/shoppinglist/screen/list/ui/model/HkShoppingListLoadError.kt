package com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.model

/**
 * 加载错误类别；本模型不携带动态文案。
 */
enum class HkShoppingListLoadError {
    /** 通用加载错误 */
    Generic,
}
