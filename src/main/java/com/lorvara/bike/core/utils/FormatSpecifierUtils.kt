package com.lorvara.bike.core.utils

/** The format helper lives in com.lorvara.utils; this name lets the core callers reach it. */
typealias FormatSpecifierUtils = com.lorvara.utils.FormatSpecifierUtils
