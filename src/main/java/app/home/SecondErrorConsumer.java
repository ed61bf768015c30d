/*
 * Accepts a Throwable from an RxJava stream and takes no action on it.
 */
package app.home;

import io.reactivex.rxjava3.functions.Consumer;

 public final class SecondErrorConsumer implements Consumer<Throwable> {

     public SecondErrorConsumer() {
     }

     @Override
     public final void accept(Throwable throwable) {

     }

 }
