/*
 * Hilt injection hook that fills the injected members of a SearchDestinationActivity.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.ui;

public interface SearchDestinationActivity_GeneratedInjector {
  void injectSearchDestinationActivity(SearchDestinationActivity searchDestinationActivity);
}
