package com.lorvara.bike.feature.vn.studentverification.screen.supportingschools.ui

import com.lorvara.bike.feature.vn.studentverification.data.model.VNSupportingSchool
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Hilt supplies one shared instance for the whole app.
 */
@Singleton
class VNSupportingSchoolsRepository @Inject constructor() {

    /**
     * Returns the supporting schools; currently always an empty list.
     */
    suspend fun getSupportingSchools(): List<VNSupportingSchool> = emptyList()
}
