/*
 * The hook through which a FaultReportActivity receives its injected members.
 */
package com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui;

public interface FaultReportActivity_GeneratedInjector {
  void injectFaultReportActivity(FaultReportActivity faultReportActivity);
}
