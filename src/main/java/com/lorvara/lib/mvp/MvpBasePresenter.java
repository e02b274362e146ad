/*
 * attachView, getView and detachView share the single viewRef; attaching again replaces the old
 * reference, and getView returns null before the first attach, after detach, or once the view is
 * garbage collected.
 */
package com.lorvara.lib.mvp;

import java.lang.ref.WeakReference;

/**
 * Base presenter that holds the attached view weakly. View work goes through ifViewAttached, so
 * nothing runs once the view has detached.
 */
public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {

  public interface ViewAction<V> {
    void run(V view);
  }

  private WeakReference<V> viewRef;

  @Override
  public void attachView(V view) {
    viewRef = new WeakReference<>(view);
  }

  public V getView() {
    return viewRef == null ? null : viewRef.get();
  }

  public boolean isViewAttached() {
    return getView() != null;
  }

  /**
   * With the flag true, a missing view throws IllegalStateException instead of skipping the
   * action.
   */
  protected final void ifViewAttached(boolean exceptionIfViewNotAttached, ViewAction<V> action) {
    V view = getView();
    if (view != null) {
      action.run(view);
    } else if (exceptionIfViewNotAttached) {
      throw new IllegalStateException("No view attached to presenter");
    }
  }

  protected final void ifViewAttached(ViewAction<V> action) {
    ifViewAttached(false, action);
  }

  @Override
  public void detachView() {
    if (viewRef != null) {
      viewRef.clear();
      viewRef = null;
    }
  }

  /**
   * The retainInstance flag is ignored; both values detach.
   */
  @Deprecated
  @Override
  public void detachView(boolean retainInstance) {
    detachView();
  }

  /**
   * Does nothing here; subclass overrides run their own cleanup.
   */
  @Override
  public void destroy() {
  }
}
