/*
 * Holds one feedback tag's text, a mutable selection flag and an optional id.
 */
package com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.ui.model

data class VNUserFeedbackTagItem(
    val content: String,
    var isSelected: Boolean = false,
    var id: String? = null,
)
