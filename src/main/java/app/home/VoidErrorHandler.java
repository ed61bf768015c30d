/*
 * Rx error consumer whose accept ignores the throwable passed to it.
 */
package app.home;

import io.reactivex.rxjava3.functions.Consumer;

public final class VoidErrorHandler implements Consumer {

    @Override
    public final void accept(Object throwable) {
    }
}
