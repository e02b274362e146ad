/*
 * Assembles a FlowCoordinator for Dagger out of four flow objects: a StartRideFlow, a
 * TempLockFlow, a ReopenLockFlow and an EndBillFlow. create only captures the four providers, and
 * each get call asks every provider once and passes the results to newInstance, which constructs a
 * new coordinator. Whether two coordinators share flow objects depends on the providers given to
 * create, not on this class.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui.flow;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FlowCoordinator_Factory implements Factory<FlowCoordinator> {
  private final Provider<StartRideFlow> startRideFlowProvider;

  private final Provider<TempLockFlow> tempLockFlowProvider;

  private final Provider<ReopenLockFlow> reopenLockFlowProvider;

  private final Provider<EndBillFlow> endBillFlowProvider;

  /**
   * Holds the providers without calling them, so no flow is built until get runs.
   */
  private FlowCoordinator_Factory(Provider<StartRideFlow> startRideFlowProvider,
      Provider<TempLockFlow> tempLockFlowProvider, Provider<ReopenLockFlow> reopenLockFlowProvider,
      Provider<EndBillFlow> endBillFlowProvider) {
    this.startRideFlowProvider = startRideFlowProvider;
    this.tempLockFlowProvider = tempLockFlowProvider;
    this.reopenLockFlowProvider = reopenLockFlowProvider;
    this.endBillFlowProvider = endBillFlowProvider;
  }

  @Override
  public FlowCoordinator get() {
    // Java evaluates these arguments left to right, so the flows are obtained in the order start,
    // temp lock, reopen, end; an exception from one provider skips the remaining ones and no
    // coordinator is built.
    return newInstance(startRideFlowProvider.get(), tempLockFlowProvider.get(), reopenLockFlowProvider.get(), endBillFlowProvider.get());
  }

  public static FlowCoordinator_Factory create(
      Provider<StartRideFlow> startRideFlowProvider,
      Provider<TempLockFlow> tempLockFlowProvider,
      Provider<ReopenLockFlow> reopenLockFlowProvider,
      Provider<EndBillFlow> endBillFlowProvider) {
    return new FlowCoordinator_Factory(startRideFlowProvider, tempLockFlowProvider, reopenLockFlowProvider, endBillFlowProvider);
  }

  public static FlowCoordinator newInstance(StartRideFlow startRideFlow, TempLockFlow tempLockFlow,
      ReopenLockFlow reopenLockFlow, EndBillFlow endBillFlow) {
    return new FlowCoordinator(startRideFlow, tempLockFlow, reopenLockFlow, endBillFlow);
  }
}
