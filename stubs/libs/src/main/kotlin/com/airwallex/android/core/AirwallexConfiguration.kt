// Stand-in for the Airwallex Android SDK (io.airwallex.android:core, card, redirect), which is not served.
package com.airwallex.android.core

class AirwallexConfiguration private constructor(
    val enableLogging: Boolean,
    val saveLogToLocal: Boolean,
    val environment: Environment,
    val supportComponentProviders: List<ActionComponentProvider>,
) {
    class Builder {
        private var enableLogging = false
        private var saveLogToLocal = false
        private var environment = Environment.PRODUCTION
        private var supportComponentProviders: List<ActionComponentProvider> = emptyList()

        fun enableLogging(enable: Boolean): Builder = apply { enableLogging = enable }

        fun saveLogToLocal(save: Boolean): Builder = apply { saveLogToLocal = save }

        fun setEnvironment(environment: Environment): Builder = apply { this.environment = environment }

        fun setSupportComponentProviders(providers: List<ActionComponentProvider>): Builder =
            apply { supportComponentProviders = providers }

        fun build(): AirwallexConfiguration =
            AirwallexConfiguration(enableLogging, saveLogToLocal, environment, supportComponentProviders)
    }
}
