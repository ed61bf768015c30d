package app.home;

/**
 * Accepts and discards any error; nothing is logged or shown.
 */
public final class VoidErrorHandler implements q6.c_2 {

    @Override
    public final void accept(Object throwable) {
    }
}
