/*
 * Declares the Fragment lifecycle callbacks, from attachment through view creation to detachment
 * plus state saving, that a host fragment forwards to an MVP delegate.
 */
package com.lorvara.lib.mvp.delegate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lorvara.lib.mvp.MvpPresenter;
import com.lorvara.lib.mvp.MvpView;

public interface FragmentMvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {

    /**
     * Mirrors the two onAttach variants of the Android Fragment API, one taking an Activity and
     * one taking a Context.
     */
    public void onAttach(Activity activity);

    public void onAttach(Context context);

    public void onCreate(Bundle savedInstanceState);

    public void onViewCreated(View view, Bundle savedInstanceState);

    public void onActivityCreated(Bundle savedInstanceState);

    public void onStart();

    public void onResume();

    public void onPause();

    public void onStop();

    public void onDestroyView();

    public void onDestroy();

    public void onDetach();

    public void onSaveInstanceState(Bundle outState);
}
