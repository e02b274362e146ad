package com.lorvara.utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Process-wide event bus. Events are plain objects (mostly action strings); subscribers receive
 * them on the main thread.
 */
public class RxBus {

    private static volatile RxBus instance;

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void publish(Object event) {
        bus.onNext(event);
    }

    public Disposable subscribe(Consumer<Object> onNext) {
        return bus.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
    }
}
