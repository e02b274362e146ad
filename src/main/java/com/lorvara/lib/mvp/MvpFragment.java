package com.lorvara.lib.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Fragment that creates its presenter in onCreate, attaches itself as the view once its view is
 * created and detaches it when the view is destroyed.
 */
public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment
    implements MvpView {

  protected P presenter;

  public abstract P createPresenter();

  public P getPresenter() {
    return presenter;
  }

  @SuppressWarnings("unchecked")
  public V getMvpView() {
    return (V) this;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = createPresenter();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    presenter.attachView(getMvpView());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    presenter.detachView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    presenter.destroy();
  }
}
