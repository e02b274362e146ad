/*
 * Declares the Activity lifecycle callbacks, from creation through saving state to destruction,
 * that a host forwards to an MVP delegate typed by a view and its presenter.
 */
package com.lorvara.lib.mvp.delegate;

import android.os.Bundle;

import com.lorvara.lib.mvp.MvpPresenter;
import com.lorvara.lib.mvp.MvpView;

public interface ActivityMvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {
    public void onCreate(Bundle savedInstanceState);

    public void onPostCreate(Bundle savedInstanceState);

    public void onStart();

    public void onResume();

    public void onPause();

    public void onStop();

    public void onRestart();

    public void onContentChanged();

    public void onDestroy();

    public void onSaveInstanceState(Bundle outState);
}
