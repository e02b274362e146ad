package com.lorvara.bike.feature.shared.ridesession.domain.presentation
