package app.home;

public final class DelayedTrueSource implements q6.c_2, n6.d_2 {
    /**
     * Blocks the calling thread for 15 seconds, then emits TRUE and completes, so it must stay off
     * the main thread.
     */
    @Override
    public void subscribe(n6.c_2 emitter) throws InterruptedException {
        Thread.currentThread().toString();
        Thread.sleep(15000);
        final Boolean Val = Boolean.TRUE;
        u6.b_2.a_2 source = (u6.b_2.a_2) emitter;
        source.e(Val);
        source.b();
    }

    @Override
    public final void accept(Object o) {
        // Errors are cast and then ignored.
        Throwable error = (Throwable) o;
    }
}
