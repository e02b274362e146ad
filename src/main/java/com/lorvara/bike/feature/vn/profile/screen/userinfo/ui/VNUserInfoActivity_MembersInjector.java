/*
 * Fills the appNavigator and sessionResetBridge fields of a VNUserInfoActivity from two providers.
 * injectMembers reads each provider once per call and assigns the results through the two static
 * setters, navigator first. The setters write the fields directly, so those fields must stay
 * non-private and visible within this package.
 */
package com.lorvara.bike.feature.vn.profile.screen.userinfo.ui;

import com.lorvara.bike.core.utils.session.SessionResetBridge;
import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VNUserInfoActivity_MembersInjector implements MembersInjector<VNUserInfoActivity> {
  /**
   * Supplies the AppNavigator on each injectMembers call.
   */
  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<SessionResetBridge> sessionResetBridgeProvider;

  private VNUserInfoActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider,
      Provider<SessionResetBridge> sessionResetBridgeProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
    this.sessionResetBridgeProvider = sessionResetBridgeProvider;
  }

  public static MembersInjector<VNUserInfoActivity> create(
      Provider<AppNavigator> appNavigatorProvider,
      Provider<SessionResetBridge> sessionResetBridgeProvider) {
    return new VNUserInfoActivity_MembersInjector(appNavigatorProvider, sessionResetBridgeProvider);
  }

  @Override
  public void injectMembers(VNUserInfoActivity instance) {
    // Calling this again on the same activity replaces both fields with fresh provider results.
    injectAppNavigator(instance, appNavigatorProvider.get());
    injectSessionResetBridge(instance, sessionResetBridgeProvider.get());
  }

  /**
   * Static, so a single field can be set without a provider or an injector instance.
   */
  public static void injectAppNavigator(VNUserInfoActivity instance, AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }

  /**
   * Writes the field directly with no checks, so a null argument leaves the field null.
   */
  public static void injectSessionResetBridge(VNUserInfoActivity instance,
      SessionResetBridge sessionResetBridge) {
    instance.sessionResetBridge = sessionResetBridge;
  }
}
