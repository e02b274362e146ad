/*
 * Builds MessageAuthorLabelProvider objects for dependency injection: create wraps an AiDisclaimer
 * provider, and each get pulls one disclaimer from it and hands it to newInstance, the only place
 * the constructor is called.
 */
package zendesk.messaging.android.internal.conversationscreen;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MessageAuthorLabelProvider_Factory implements Factory<MessageAuthorLabelProvider> {
  private final Provider<MessageAuthorLabelProvider.AiDisclaimer> aiDisclaimerProvider;

  private MessageAuthorLabelProvider_Factory(
      Provider<MessageAuthorLabelProvider.AiDisclaimer> aiDisclaimerProvider) {
    this.aiDisclaimerProvider = aiDisclaimerProvider;
  }

  @Override
  public MessageAuthorLabelProvider get() {
    // Nothing is cached here, so two get calls give two separate MessageAuthorLabelProvider
    // objects, each with whatever disclaimer the provider returned at that moment.
    return newInstance(aiDisclaimerProvider.get());
  }

  public static MessageAuthorLabelProvider_Factory create(
      Provider<MessageAuthorLabelProvider.AiDisclaimer> aiDisclaimerProvider) {
    return new MessageAuthorLabelProvider_Factory(aiDisclaimerProvider);
  }

  public static MessageAuthorLabelProvider newInstance(
      MessageAuthorLabelProvider.AiDisclaimer aiDisclaimer) {
    return new MessageAuthorLabelProvider(aiDisclaimer);
  }
}
