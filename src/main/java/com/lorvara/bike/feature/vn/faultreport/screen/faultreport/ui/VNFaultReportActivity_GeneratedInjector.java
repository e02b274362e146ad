/*
 * Declares the one method a component implements to inject a VNFaultReportActivity instance.
 */
package com.lorvara.bike.feature.vn.faultreport.screen.faultreport.ui;

public interface VNFaultReportActivity_GeneratedInjector {
  void injectVNFaultReportActivity(VNFaultReportActivity vNFaultReportActivity);
}
