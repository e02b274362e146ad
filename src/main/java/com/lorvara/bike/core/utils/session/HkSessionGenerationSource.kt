/*
 * Exposes one method returning the current generation as a Long.
 */
package com.lorvara.bike.core.utils.session

interface HkSessionGenerationSource {
    fun currentGeneration(): Long
}
