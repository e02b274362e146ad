/*
 * Declares the method Dagger calls to inject a SharedPdfDownloaderActivity's members.
 */
package com.lorvara.bike.feature.shared.pdfviewer;

public interface SharedPdfDownloaderActivity_GeneratedInjector {
  void injectSharedPdfDownloaderActivity(SharedPdfDownloaderActivity sharedPdfDownloaderActivity);
}
