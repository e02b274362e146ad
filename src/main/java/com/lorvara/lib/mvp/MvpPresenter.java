package com.lorvara.lib.mvp;

/**
 * Every presenter in MVP should implement this interface.
 */
public interface MvpPresenter<V extends MvpView> {

  void attachView(V mvpView);

  void detachView();

  /**
   * Deprecated, but implementations must still provide it alongside detachView().
   */
  @Deprecated
  void detachView(boolean retainInstance);

  void destroy();
}
