package app.callback;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/** The final callbacks of LoginFragment's after-sign-in stream. */
public final class TokenCallbacks {
    private static final String TAG = "TokenCallbacks";

    /** The home page was already shown by FragmentAnimSubscriber. */
    public static final Consumer<Object> resultNext = page -> Log.d(TAG, "home page " + page);
    /** A failed load leaves the login page as it is. */
    public static final Consumer<Throwable> resultError = error -> Log.w(TAG, "token load failed", error);
    public static final Consumer<Throwable> eachError = error -> Log.w(TAG, "token stream error: " + error);

    private TokenCallbacks() {
    }
}
