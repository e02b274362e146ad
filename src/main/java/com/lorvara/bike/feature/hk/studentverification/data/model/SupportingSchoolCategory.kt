/*
 * Fixed school categories; a new entry makes `when` expressions over this enum that have no else
 * branch non-exhaustive.
 */
package com.lorvara.bike.feature.hk.studentverification.data.model

public enum class SupportingSchoolCategory { HIGHER_EDUCATION, SECONDARY, INTERNATIONAL }
