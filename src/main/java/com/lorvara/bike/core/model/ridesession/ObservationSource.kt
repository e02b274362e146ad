package com.lorvara.bike.core.model.ridesession

/** What caused an observation to be issued. */
enum class ObservationSource { Scheduled, Once, Restore, Reconciler }
