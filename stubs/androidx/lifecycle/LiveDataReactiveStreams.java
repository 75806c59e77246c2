// Stand-in for androidx.lifecycle:lifecycle-reactivestreams (not among the build's libraries):
// subscribes while the LiveData is active, posts each item, cancels when it becomes inactive.
package androidx.lifecycle;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

public final class LiveDataReactiveStreams {

    public static <T> LiveData<T> fromPublisher(Publisher<T> publisher) {
        return new LiveData<T>() {
            private final AtomicReference<Subscription> current = new AtomicReference<>();

            @Override
            protected void onActive() {
                publisher.subscribe(new Subscriber<T>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        if (current.compareAndSet(null, s)) s.request(Long.MAX_VALUE);
                        else s.cancel();
                    }

                    @Override
                    public void onNext(T item) {
                        postValue(item);
                    }

                    @Override
                    public void onError(Throwable t) {
                        current.set(null);
                        // Throws at once on whatever thread the publisher signals the error from,
                        // unlike the library, which posts the wrapped RuntimeException to the main
                        // thread and throws it there.
                        throw new RuntimeException("LiveData got an error from its publisher", t);
                    }

                    @Override
                    public void onComplete() {
                        current.set(null);
                    }
                });
            }

            @Override
            protected void onInactive() {
                Subscription s = current.getAndSet(null);
                if (s != null) s.cancel();
            }
        };
    }
}
