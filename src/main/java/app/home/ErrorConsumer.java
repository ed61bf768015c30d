/*
 * Receives a Throwable from an RxJava stream and takes no action on it.
 */
package app.home;

import io.reactivex.rxjava3.functions.Consumer;

 public final class ErrorConsumer implements Consumer<Throwable> {

     public ErrorConsumer() {
     }

     @Override
     public final void accept(Throwable throwable) {

     }
 }
