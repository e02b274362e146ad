package com.lorvara.bike.feature.hk.shell.screen.main.ui

/**
 * app_config 驱动的首页 chrome 状态：底部 Tab 列表、首页启动 tab。
 */
data class HkMainUiState(
    val tabs: List<HkMainTab>,
    val indexTab: HkMainTab?,
)
