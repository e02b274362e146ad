/*
 * Enumerates banner kinds; Improper is currently the only constant.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.presentation

enum class BannerKind { Improper }
