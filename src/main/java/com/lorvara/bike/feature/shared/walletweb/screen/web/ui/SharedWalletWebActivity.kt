package com.lorvara.bike.feature.shared.walletweb.screen.web.ui

// ── JavaScript bridge object 이름 ─────────────
private const val JS_OBJECT_NAME = "__bridgeAndroid"
