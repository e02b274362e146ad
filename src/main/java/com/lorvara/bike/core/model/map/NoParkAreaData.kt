/*
 * Wraps a list of no-park areas; when no list is given it defaults to an empty one.
 */
package com.lorvara.bike.core.model.map

data class NoParkAreaData(
    val noParkList: List<NoParkAreaDetail> = listOf()
)
