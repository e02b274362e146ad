/*
 * Fills four injectable fields of HkShoppingListActivity: the navigator, the unauthorized session
 * handler, the session generation source and the shopping detail bridge. create takes one provider
 * per field and keeps them, and injectMembers resolves each provider in turn and hands the value
 * to the matching static setter. The setters write package-visible fields directly, so a caller
 * can set one field without touching the others.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui;

import com.lorvara.bike.core.utils.session.HkSessionGenerationSource;
import com.lorvara.bike.core.utils.session.UnauthorizedSessionHandler;
import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class HkShoppingListActivity_MembersInjector implements MembersInjector<HkShoppingListActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider;

  private final Provider<HkSessionGenerationSource> sessionGenerationSourceProvider;

  private final Provider<HkShoppingDetailBridge> shoppingDetailBridgeProvider;

  private HkShoppingListActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider,
      Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider,
      Provider<HkShoppingDetailBridge> shoppingDetailBridgeProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
    this.unauthorizedSessionHandlerProvider = unauthorizedSessionHandlerProvider;
    this.sessionGenerationSourceProvider = sessionGenerationSourceProvider;
    this.shoppingDetailBridgeProvider = shoppingDetailBridgeProvider;
  }

  @Override
  public void injectMembers(HkShoppingListActivity instance) {
    // Fields are set in this order, so if a provider throws, the fields before it are already set
    // and the rest stay unset.
    injectAppNavigator(instance, appNavigatorProvider.get());
    injectUnauthorizedSessionHandler(instance, unauthorizedSessionHandlerProvider.get());
    injectSessionGenerationSource(instance, sessionGenerationSourceProvider.get());
    injectShoppingDetailBridge(instance, shoppingDetailBridgeProvider.get());
  }

  public static MembersInjector<HkShoppingListActivity> create(
      Provider<AppNavigator> appNavigatorProvider,
      Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider,
      Provider<HkShoppingDetailBridge> shoppingDetailBridgeProvider) {
    // Each parameter is a Provider with a different type argument, so passing them in the wrong
    // order fails to compile rather than swapping fields.
    return new HkShoppingListActivity_MembersInjector(appNavigatorProvider, unauthorizedSessionHandlerProvider, sessionGenerationSourceProvider, shoppingDetailBridgeProvider);
  }

  public static void injectAppNavigator(HkShoppingListActivity instance, AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }

  /**
   * The handler is stored exactly as the provider returned it, with no check on the value.
   */
  public static void injectUnauthorizedSessionHandler(HkShoppingListActivity instance,
      UnauthorizedSessionHandler unauthorizedSessionHandler) {
    instance.unauthorizedSessionHandler = unauthorizedSessionHandler;
  }

  public static void injectSessionGenerationSource(HkShoppingListActivity instance,
      HkSessionGenerationSource sessionGenerationSource) {
    instance.sessionGenerationSource = sessionGenerationSource;
  }

  public static void injectShoppingDetailBridge(HkShoppingListActivity instance,
      HkShoppingDetailBridge shoppingDetailBridge) {
    instance.shoppingDetailBridge = shoppingDetailBridge;
  }
}
