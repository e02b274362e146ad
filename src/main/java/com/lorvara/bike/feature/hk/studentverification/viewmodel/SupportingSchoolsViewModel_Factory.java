/*
 * Builds SupportingSchoolsViewModel instances from a SupportingSchoolsRepository. create stores a
 * repository provider. Each get call pulls a repository from that provider and passes it to
 * newInstance, which calls the constructor. Because newInstance is static, code that already holds
 * a repository can build the view model without a provider.
 */
package com.lorvara.bike.feature.hk.studentverification.viewmodel;

import com.lorvara.bike.feature.hk.studentverification.data.SupportingSchoolsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SupportingSchoolsViewModel_Factory implements Factory<SupportingSchoolsViewModel> {
  private final Provider<SupportingSchoolsRepository> repositoryProvider;

  private SupportingSchoolsViewModel_Factory(
      Provider<SupportingSchoolsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SupportingSchoolsViewModel get() {
    // Nothing is cached here, so every call yields a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static SupportingSchoolsViewModel_Factory create(
      Provider<SupportingSchoolsRepository> repositoryProvider) {
    return new SupportingSchoolsViewModel_Factory(repositoryProvider);
  }

  public static SupportingSchoolsViewModel newInstance(SupportingSchoolsRepository repository) {
    return new SupportingSchoolsViewModel(repository);
  }
}
