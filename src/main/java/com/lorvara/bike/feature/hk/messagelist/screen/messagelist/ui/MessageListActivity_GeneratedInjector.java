/*
 * Hilt component hook that injects a MessageListActivity's dependencies.
 */
package com.lorvara.bike.feature.hk.messagelist.screen.messagelist.ui;

public interface MessageListActivity_GeneratedInjector {
  void injectMessageListActivity(MessageListActivity messageListActivity);
}
