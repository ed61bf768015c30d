/*
 * Provides a one-shot observable that sleeps 15 seconds on the subscribing thread, emits
 * Boolean.TRUE once and completes, and also serves as a consumer that drops every value passed to
 * it.
 */
package app.home;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

public final class DelayedTrueSource implements Consumer, ObservableOnSubscribe {
    @Override
    public void subscribe(ObservableEmitter emitter) throws InterruptedException {
        Thread.sleep(15000);
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }

    @Override
    public final void accept(Object o) {
        // Errors are ignored.
    }
}
