/*
 * Supplies the schools offered for student verification; as written, every call returns an empty
 * list.
 */
package com.lorvara.bike.feature.hk.studentverification.data

import com.lorvara.bike.feature.hk.studentverification.data.model.SupportingSchool
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SupportingSchoolsRepository @Inject constructor() {

    suspend fun getSupportingSchools(): List<SupportingSchool> {
        return emptyList()
    }
}
