/*
 * Saves the integration id, then restores a persisted user if there is one. It rebuilds that
 * user's access level from the store, applies it, and only then announces the user with a
 * PersistedUserReceived event.
 */
package zendesk.conversationkit.android.internal

import zendesk.conversationkit.android.ConversationKitEvent
import zendesk.conversationkit.android.internal.app.AppStorage
import zendesk.conversationkit.android.model.User

/**
 * Handles initialization, restoring the access level of a persisted user
 * when the client is initialized.
 */
internal class InitializationManager(
    private val conversationKitStore: ConversationKitStore,
    private val eventDispatcher: ConversationKitEventDispatcher,
    private val accessLevelBuilder: AccessLevelBuilder,
    private val appStorage: AppStorage,
    private val conversationKitStorage: ConversationKitStorage
) {
    suspend fun initialize(integrationId: String) {
        conversationKitStorage.setIntegrationId(integrationId)
        (appStorage.getUser())?.let { user: User ->
            val userAccess = accessLevelBuilder.buildUserAccess(user = user, conversationKitStore)
            conversationKitStore.changeAccessLevel(userAccess)
            // Listeners receive this event after the store's access level has already changed.
            // With no persisted user, only the integration id is saved.
            eventDispatcher.dispatchEvents(listOf(ConversationKitEvent.PersistedUserReceived(user)))
        }
    }
}
