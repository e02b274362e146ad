/*
 * Declares the method through which the Hilt component injects the fields of a MyProfileFragment.
 */
package com.lorvara.bike.feature.vn.profile.screen.profile.ui;

public interface MyProfileFragment_GeneratedInjector {
  void injectMyProfileFragment(MyProfileFragment myProfileFragment);
}
