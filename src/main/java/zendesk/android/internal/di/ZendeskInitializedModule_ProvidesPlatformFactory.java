/*
 * Supplies the ZendeskPlatform for dependency injection by asking the wrapped
 * ZendeskInitializedModule for it on each request.
 */
package zendesk.android.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import zendesk.platform.android.ZendeskPlatform;

public final class ZendeskInitializedModule_ProvidesPlatformFactory implements Factory<ZendeskPlatform> {
  private final ZendeskInitializedModule module;

  private ZendeskInitializedModule_ProvidesPlatformFactory(ZendeskInitializedModule module) {
    this.module = module;
  }

  @Override
  public ZendeskPlatform get() {
    return providesPlatform(module);
  }

  public static ZendeskInitializedModule_ProvidesPlatformFactory create(
      ZendeskInitializedModule module) {
    return new ZendeskInitializedModule_ProvidesPlatformFactory(module);
  }

  public static ZendeskPlatform providesPlatform(ZendeskInitializedModule instance) {
    // A null return from the module's providesPlatform is rejected with a NullPointerException
    // here, so callers of get never receive null.
    return Preconditions.checkNotNullFromProvides(instance.providesPlatform());
  }
}
