/*
 * Assembles HkMainEntryCoordinatorImpl for Dagger from five collaborators: a debt source, a
 * session source, an app navigator, an unauthorized-session handler and a region-mismatch
 * prompter. create captures one provider per collaborator, get resolves all five and hands them to
 * newInstance, and newInstance calls the constructor. Nothing is cached here, so every get yields
 * a new coordinator.
 */
package com.lorvara.bike.hkentry;

import com.lorvara.bike.core.utils.session.UnauthorizedSessionHandler;
import com.lorvara.core.navigation.AppNavigator;
import com.lorvara.core.navigation.SharedRegionMismatchPrompter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkMainEntryCoordinatorImpl_Factory implements Factory<HkMainEntryCoordinatorImpl> {
  private final Provider<HkEntryDebtSource> debtSourceProvider;

  private final Provider<HkEntrySessionSource> sessionSourceProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<UnauthorizedSessionHandler> unauthorizedHandlerProvider;

  private final Provider<SharedRegionMismatchPrompter> regionMismatchPrompterProvider;

  private HkMainEntryCoordinatorImpl_Factory(Provider<HkEntryDebtSource> debtSourceProvider,
      Provider<HkEntrySessionSource> sessionSourceProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<UnauthorizedSessionHandler> unauthorizedHandlerProvider,
      Provider<SharedRegionMismatchPrompter> regionMismatchPrompterProvider) {
    this.debtSourceProvider = debtSourceProvider;
    this.sessionSourceProvider = sessionSourceProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.unauthorizedHandlerProvider = unauthorizedHandlerProvider;
    this.regionMismatchPrompterProvider = regionMismatchPrompterProvider;
  }

  /**
   * Resolves the providers in constructor-argument order, pulling a value from each one on every
   * call, so whether the five collaborators are shared between coordinators depends on how those
   * providers are scoped.
   */
  @Override
  public HkMainEntryCoordinatorImpl get() {
    return newInstance(debtSourceProvider.get(), sessionSourceProvider.get(), appNavigatorProvider.get(), unauthorizedHandlerProvider.get(), regionMismatchPrompterProvider.get());
  }

  public static HkMainEntryCoordinatorImpl_Factory create(
      Provider<HkEntryDebtSource> debtSourceProvider,
      Provider<HkEntrySessionSource> sessionSourceProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<UnauthorizedSessionHandler> unauthorizedHandlerProvider,
      Provider<SharedRegionMismatchPrompter> regionMismatchPrompterProvider) {
    return new HkMainEntryCoordinatorImpl_Factory(debtSourceProvider, sessionSourceProvider, appNavigatorProvider, unauthorizedHandlerProvider, regionMismatchPrompterProvider);
  }

  /**
   * The argument order must match the HkMainEntryCoordinatorImpl constructor exactly, and any
   * reordering here needs the same change in get so each provider still feeds its own parameter.
   */
  public static HkMainEntryCoordinatorImpl newInstance(HkEntryDebtSource debtSource,
      HkEntrySessionSource sessionSource, AppNavigator appNavigator,
      UnauthorizedSessionHandler unauthorizedHandler,
      SharedRegionMismatchPrompter regionMismatchPrompter) {
    return new HkMainEntryCoordinatorImpl(debtSource, sessionSource, appNavigator, unauthorizedHandler, regionMismatchPrompter);
  }
}
