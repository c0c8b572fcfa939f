// Stand-in for RxGalleryFinal's RxBus (not served): a process-wide event bus on RxJava 1 that also keeps the subscriptions handed to it.
package cn.finalteam.rxgalleryfinal.rxbus;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

public class RxBus {
    private static volatile RxBus defaultInstance;

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());
    private final Subject<Class<?>, Class<?>> stops = new SerializedSubject<>(PublishSubject.<Class<?>>create());
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    /** Delivers the event, on the posting thread, to every current subscriber of its type. */
    public void post(Object event) {
        bus.onNext(event);
    }

    /** Events of the given type posted from now on, until unsubscribe(type) ends them. */
    public <T> Observable<T> toObservable(final Class<T> type) {
        return bus.ofType(type).takeUntil(stops.filter(stopped -> stopped == type));
    }

    /** Keeps the subscription so that remove or clear can end it. */
    public void add(Subscription subscription) {
        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    /** Ends the subscription and forgets it. */
    public void remove(Subscription subscription) {
        if (subscription != null) {
            subscriptions.remove(subscription);
        }
    }

    /** Ends every subscription that was added. */
    public void clear() {
        subscriptions.clear();
    }

    /** Completes every stream of this event type obtained from toObservable. */
    public void unsubscribe(Class<?> type) {
        stops.onNext(type);
    }
}
