package app.home;

 /**
  * Ignores every Throwable it receives. Nothing is logged or rethrown.
  */
 public final class ErrorConsumer implements q6.c_2<Throwable> {

     public ErrorConsumer() {
     }

     @Override
     public final void accept(Throwable throwable) {

     }
 }
