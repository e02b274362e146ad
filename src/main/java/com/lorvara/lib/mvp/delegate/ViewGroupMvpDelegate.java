/*
 * Declares the callbacks a custom ViewGroup forwards to an MVP delegate: window attach and detach,
 * plus saving and restoring state.
 */
package com.lorvara.lib.mvp.delegate;

import android.os.Parcelable;

import com.lorvara.lib.mvp.MvpPresenter;
import com.lorvara.lib.mvp.MvpView;

public interface ViewGroupMvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {
    void onAttachedToWindow();

    Parcelable onSaveInstanceState();

    void onDetachedFromWindow();

    void onRestoreInstanceState(Parcelable state);
}
