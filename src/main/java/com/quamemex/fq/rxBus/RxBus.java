package com.quamemex.fq.rxBus;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus on RxJava: subscriptions are kept per owner and dropped together.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    public static RxBus getIntance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> void subscribe(Object owner, Class<T> eventType, Consumer<T> consumer) {
        CompositeDisposable disposables = subscriptions.get(owner);
        if (disposables == null) {
            disposables = new CompositeDisposable();
            subscriptions.put(owner, disposables);
        }
        disposables.add(bus.ofType(eventType).subscribe(consumer));
    }

    public void unSubscribe(Object owner) {
        CompositeDisposable disposables = subscriptions.remove(owner);
        if (disposables != null) disposables.dispose();
    }
}
