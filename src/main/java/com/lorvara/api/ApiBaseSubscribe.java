package com.lorvara.api;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a service request on the IO scheduler and delivers its result or error to the observer on
 * the main thread.
 */
public class ApiBaseSubscribe {

    public static <T> void ApiSubscribe(Observable<T> observable, Observer<? super T> observer) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The request fails with a TimeoutException when no answer comes within timeoutSeconds.
     */
    public static <T> void ApiSubscribe(Observable<T> observable, Observer<? super T> observer, long timeoutSeconds) {
        ApiSubscribe(observable.timeout(timeoutSeconds, TimeUnit.SECONDS), observer);
    }

    /**
     * The first response is handed to next, and the observer gets the answer of the request it builds.
     */
    public static <T> void ApiSubscribe(Observable<T> observable, Observer<? super T> observer,
                                        Function<T, Observable<T>> next) {
        ApiSubscribe(observable.flatMap(next), observer);
    }

    /**
     * As above, each request failing when no answer comes within timeoutSeconds.
     */
    public static <T> void ApiSubscribe(Observable<T> observable, Observer<? super T> observer, long timeoutSeconds,
                                        Function<T, Observable<T>> next) {
        ApiSubscribe(observable.timeout(timeoutSeconds, TimeUnit.SECONDS), observer,
                response -> next.apply(response).timeout(timeoutSeconds, TimeUnit.SECONDS));
    }
}
