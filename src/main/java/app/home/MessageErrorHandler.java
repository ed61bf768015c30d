/*
 * Handles an Rx error by reading its message and then discarding it.
 */
package app.home;

import io.reactivex.rxjava3.functions.Consumer;

public final class MessageErrorHandler implements Consumer {

    @Override
    public final void accept(Object throwable) {
        ((Throwable) throwable).getMessage();
    }
}
