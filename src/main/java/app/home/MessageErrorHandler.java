package app.home;

/**
 * Reads the message and discards it; a non-Throwable argument throws ClassCastException.
 */
public final class MessageErrorHandler implements q6.c_2 {

    @Override
    public final void accept(Object throwable) {
        ((Throwable) throwable).getMessage();
    }
}
