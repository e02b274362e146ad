/*
 * Creates a new FeedbackRecordsViewModel on each get from a FeedbackRecordsRepository supplied by
 * the stored provider. create wraps the provider, and newInstance builds the view model directly
 * from a ready repository.
 */
package com.lorvara.bike.feature.feedback.screen.feedbackrecords.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeedbackRecordsViewModel_Factory implements Factory<FeedbackRecordsViewModel> {
  private final Provider<FeedbackRecordsRepository> repositoryProvider;

  private FeedbackRecordsViewModel_Factory(
      Provider<FeedbackRecordsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FeedbackRecordsViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static FeedbackRecordsViewModel_Factory create(
      Provider<FeedbackRecordsRepository> repositoryProvider) {
    return new FeedbackRecordsViewModel_Factory(repositoryProvider);
  }

  public static FeedbackRecordsViewModel newInstance(FeedbackRecordsRepository repository) {
    return new FeedbackRecordsViewModel(repository);
  }
}
