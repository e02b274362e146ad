/*
 * Declares the method Dagger calls to inject a SharedPdfViewerActivity's members.
 */
package com.lorvara.bike.feature.shared.pdfviewer;

public interface SharedPdfViewerActivity_GeneratedInjector {
  void injectSharedPdfViewerActivity(SharedPdfViewerActivity sharedPdfViewerActivity);
}
