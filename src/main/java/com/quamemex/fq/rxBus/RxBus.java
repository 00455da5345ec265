/*
 * Publishes events through one serialized PublishSubject and keeps each subscriber's disposables
 * in a map keyed by that subscriber object. subscribe filters the stream by class and delivers on
 * the main thread. unSubscribe disposes everything held under the key at once, so it must be
 * called with the same object that subscribed.
 */
package com.quamemex.fq.rxBus;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus on RxJava: post an event, subscribers of its class get it on the main thread.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * toSerialized lets post be called from several threads at once. A PublishSubject passes on
     * only events posted after a subscription starts.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    public static RxBus getIntance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public synchronized <T> void subscribe(Object subscriber, Class<T> type, Consumer<T> onEvent) {
        CompositeDisposable disposables = subscriptions.get(subscriber);
        // A subscriber's first call creates its CompositeDisposable and later calls add to it, so
        // one unSubscribe ends them all.
        if (disposables == null) subscriptions.put(subscriber, disposables = new CompositeDisposable());
        // ofType passes instances of the class and of its subclasses, cast to T.
        disposables.add(bus.ofType(type).observeOn(AndroidSchedulers.mainThread()).subscribe(onEvent));
    }

    public synchronized void unSubscribe(Object subscriber) {
        CompositeDisposable disposables = subscriptions.remove(subscriber);
        if (disposables != null) disposables.dispose();
    }
}
