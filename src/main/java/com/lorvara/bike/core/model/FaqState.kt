/*
 * Serializable snapshot of one level: title, shown items and breadcrumb path.
 */
package com.lorvara.bike.core.model

import java.io.Serializable

data class FaqState(
    val currentLevelTitle: String,
    val currentItems: List<AccordionItem>,
    val breadcrumbs: List<String>
) : Serializable
