/*
 * Builds ConversationDescriptionProvider objects for dependency injection: create wraps a
 * MessagingSettings provider, and each get reads settings from it and passes them to newInstance.
 */
package zendesk.messaging.android.internal.conversationscreen;

import dagger.internal.Factory;
import dagger.internal.Provider;

import zendesk.android.messaging.model.MessagingSettings;

public final class ConversationDescriptionProvider_Factory implements Factory<ConversationDescriptionProvider> {
  private final Provider<MessagingSettings> settingsProvider;

  private ConversationDescriptionProvider_Factory(Provider<MessagingSettings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ConversationDescriptionProvider get() {
    // No instance is cached, so every get call reads the provider again and returns a new
    // ConversationDescriptionProvider; any reuse must come from how this factory is scoped.
    return newInstance(settingsProvider.get());
  }

  public static ConversationDescriptionProvider_Factory create(
      Provider<MessagingSettings> settingsProvider) {
    return new ConversationDescriptionProvider_Factory(settingsProvider);
  }

  /**
   * Lets callers that already hold settings build the object directly, without a provider.
   */
  public static ConversationDescriptionProvider newInstance(MessagingSettings settings) {
    return new ConversationDescriptionProvider(settings);
  }
}
