package com.lorvara.lib.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity that creates its presenter in onCreate, attaches itself as the view and detaches and
 * destroys the presenter in onDestroy.
 */
public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>>
    extends AppCompatActivity implements MvpView {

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
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = createPresenter();
    presenter.attachView(getMvpView());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.detachView();
    presenter.destroy();
  }
}
