package com.lorvara.bike.core.model.ridesession

/** GPS dialect. */
enum class InnoiotDialect { HK_LEGACY, VN_CORE }
