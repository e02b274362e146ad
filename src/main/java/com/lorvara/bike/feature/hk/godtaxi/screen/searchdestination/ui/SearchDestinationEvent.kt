package com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.ui

/** One-shot events from the search view model to its screen. */
sealed interface SearchDestinationEvent {
    /** Opens the taxi partner's page at [url] for the chosen destination. */
    data class OpenHandoff(val url: String) : SearchDestinationEvent

    /** Puts [query] back in the search field to show its results again. */
    data class ShowQueryResults(val query: String) : SearchDestinationEvent
}
