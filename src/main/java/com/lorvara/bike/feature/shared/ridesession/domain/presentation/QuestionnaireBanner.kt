/*
 * Holds a questionnaire banner's ride id and URL; imageUrl may be null.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.presentation

data class QuestionnaireBanner(val rideId: String, val url: String, val imageUrl: String?)
