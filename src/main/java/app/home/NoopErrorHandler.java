/*
 * Rx error consumer that does nothing with any throwable it receives.
 */
package app.home;

import io.reactivex.rxjava3.functions.Consumer;

public final class NoopErrorHandler implements Consumer {

    @Override
    public final void accept(Object throwable) {
    }
}
