/*
 * Declares the entry point that fills in a HkAnnouncementActivity's injected members.
 */
package com.lorvara.bike.feature.hk.announcement.screen.announcement.ui;

public interface HkAnnouncementActivity_GeneratedInjector {
  void injectHkAnnouncementActivity(HkAnnouncementActivity hkAnnouncementActivity);
}
