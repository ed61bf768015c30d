package app.home;

 /**
  * Discards each error passed to it, without logging or rethrowing.
  */
 public final class SecondErrorConsumer implements q6.c_2<Throwable> {

     public SecondErrorConsumer() {
     }

     @Override
     public final void accept(Throwable throwable) {

     }

 }
