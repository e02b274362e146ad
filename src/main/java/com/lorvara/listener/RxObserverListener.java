/*
 * Groups callback shapes for RxJava observers: the full four-method observer, a next-only one, and
 * one without the subscribe callback.
 */
package com.lorvara.listener;

import io.reactivex.disposables.Disposable;

public interface RxObserverListener {

    interface DefaultListener<T> {
        void onSubscribe(Disposable d);
        void onNext(T t);
        void onError(Throwable e);
        void onComplete();
    }

    interface OnNextListener<T> {
        void onNext(T t);
    }

    interface NormalListener<T> {
        void onNext(T t);
        void onError(Throwable e);
        void onComplete();
    }


}
