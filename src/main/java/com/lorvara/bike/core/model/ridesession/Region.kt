/*
 * Two regions, HK and VN; each RuntimeKey carries one of them.
 */
package com.lorvara.bike.core.model.ridesession

enum class Region { HK, VN }
