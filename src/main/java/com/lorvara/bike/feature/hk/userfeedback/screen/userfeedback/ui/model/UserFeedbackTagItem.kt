/*
 * Feedback tag text paired with a mutable selected flag and optional id.
 */
package com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.ui.model

data class UserFeedbackTagItem(val content: String,var isSelected:Boolean = false,var id:String? = null)
