// Stand-in for RxLife (not served by Maven Central): delivers an Observable's results on the
// Android main thread and disposes it when the LifecycleOwner reaches ON_DESTROY.
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.atomic.AtomicReference;

/**
 * This stub imitates only toMain for an Observable and a subscribe taking onNext and onError,
 * while the RxLife library also binds Flowable, Single, Maybe and Completable and has more
 * subscribe forms.
 */
public final class RxLife {

    private RxLife() {
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream.observeOn(AndroidSchedulers.mainThread()), owner);
    }

    /** The Observable bound to an owner; subscribe on the main thread. */
    public static final class ObservableLife<T> {

        private final Observable<T> upstream;
        private final LifecycleOwner owner;

        ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
            this.upstream = upstream;
            this.owner = owner;
        }

        public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
            final Lifecycle lifecycle = owner.getLifecycle();
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) return Disposable.disposed();
            final AtomicReference<Disposable> subscription = new AtomicReference<>();
            final LifecycleEventObserver watcher = (source, event) -> {
                Disposable d = subscription.get();
                if (event == Lifecycle.Event.ON_DESTROY && d != null) d.dispose();
            };
            lifecycle.addObserver(watcher);
            Disposable d = upstream.doFinally(() -> lifecycle.removeObserver(watcher)).subscribe(onNext, onError);
            subscription.set(d);
            return d;
        }
    }
}
