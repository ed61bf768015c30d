package app.home;

/**
 * Error consumer that ignores the throwable, so failures leave the screen unchanged.
 */
public final class NoopErrorHandler implements q6.c_2 {

    @Override
    public final void accept(Object throwable) {
    }
}
