/*
 * RxJava 1 helpers. A shared transformer subscribes upstream on the io scheduler and delivers on
 * the Android main thread. A delay schedule built from a stream of errors waits 1 to 5 seconds
 * between items and then ends with the sixth error. An operator holds the downstream subscriber
 * only weakly and drops events once that subscriber is gone or the wrapper is unsubscribed.
 */
package com.ralviza.resource.util;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class RxUtil {


    public static <T> Observable.Transformer<T, T> ioToMainTransformer() {
        // One stateless instance serves every type; the unchecked cast only fits it to the
        // caller's generic signature.
        return (Observable.Transformer<T, T>) ioToMainTransformer;
    }

    private static final Observable.Transformer ioToMainTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object o) {
            // The true flag makes observeOn hold back an error until items already queued for the
            // main thread have been delivered.
            return ((Observable) o).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread(), true);
        }
    };

    private static final int MAX_RETRY_COUNT = 5;
    private static final int DEFAULT_RETRY_START = 1;
    private static final int MAX_RETRY_DELAY = 10;

    public static <T> Observable.Transformer<T, Long> retryWithDelay() {
        return new Observable.Transformer<T, Long>() {
            @Override
            public Observable<Long> call(Observable<T> o) {
                // range(1, 6) emits the values 1 through 6. The Func2 keeps the counter for the
                // first five errors and the error itself for the sixth.
                return o.zipWith(Observable.range(
                        DEFAULT_RETRY_START,
                        MAX_RETRY_COUNT + 1
                ), new Func2<T, Integer, Object>() {
                    @Override
                    public Object call(T t, Integer integer) {
                        // Items must be Throwables, as from a retryWhen error stream, because the
                        // sixth is cast to Throwable below. zipWith stops after six pairs because
                        // range then completes.
                        return integer > MAX_RETRY_COUNT ? t : integer;
                    }
                }).flatMap(new Func1<Object, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Object item) {
                        // The counter is used as seconds, so the successive waits are 1, 2, 3, 4
                        // and 5 seconds. The sixth error ends the retry with that error.
                        if (!(item instanceof Integer)) return Observable.error((Throwable) item);
                        return Observable.timer((Integer) item, TimeUnit.SECONDS);
                    }
                });
            }
        };
    }

    /**
     * Used with lift: each downstream subscriber is wrapped, so the chain keeps only a weak
     * reference to it.
     */
    public static class WeakSubscriptionOperator<T> implements Observable.Operator<T, T> {
        @Override
        public Subscriber<? super T> call(Subscriber<? super T> sub) {
            return new WeakSubscriptionSubscriber<T>(sub);
        }
    }

    private static class WeakSubscriptionSubscriber<T> extends Subscriber<T> {
        private final WeakReference<Subscriber<? super T>> subscriberRef;

        private WeakSubscriptionSubscriber(Subscriber<? super T> sub) {
            subscriberRef = new WeakReference<>(sub);
            // Registering the wrapper on the real subscriber means that unsubscribing that
            // subscriber also unsubscribes the wrapper, which cuts off the upstream.
            sub.add(this);
        }

        @Override
        public void onCompleted() {
            Subscriber<? super T> sub = subscriberRef.get();
            // An event is forwarded only while the wrapper is subscribed and the subscriber has
            // not been garbage collected; otherwise it is dropped silently.
            if (!isUnsubscribed() && sub != null) {
                sub.onCompleted();
            }
        }

        @Override
        public void onError(Throwable t) {
            Subscriber<? super T> sub = subscriberRef.get();
            if (!isUnsubscribed() && sub != null) {
                sub.onError(t);
            }
        }

        @Override
        public void onNext(T item) {
            Subscriber<? super T> sub = subscriberRef.get();
            if (!isUnsubscribed() && sub != null) {
                sub.onNext(item);

            }
        }
    }
}
