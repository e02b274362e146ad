package com.lorvara.bike.core.lock.diagnostics

/**
 * Sink for shared-core diagnostic events. Lock-core code records an event
 * through this interface as a string event key plus a map of string
 * attributes.
 */
interface SharedDeviceDiagnosticsSink {

    /** Record an event with optional attributes. */
    fun record(event: String, attrs: Map<String, String> = emptyMap())
}
