/*
 * Turns a named page action into a call of onAction on the BaseActivity found behind a context;
 * the static open and goBack methods are fixed-action shortcuts over openAction.
 */
package navigation;

import android.content.Context;
import android.content.ContextWrapper;

import com.models.vod.base.BaseActivity;

/** Asks the activity that shows the pages to open one; a context outside one opens nothing. */
public final class Navigator {
    public static final String ACTION_LIVE = "action.op.live";
    public static final String ACTION_PLAYBACK = "action.op.playback";
    public static final String ACTION_SEARCH = "action.op.search";
    public static final String ACTION_BACK = "action.op.back";

    private static final Navigator INSTANCE = new Navigator();

    public static Navigator getInstance() {
        return INSTANCE;
    }

    public static void openLive(Context context) {
        openAction(context, ACTION_LIVE);
    }

    public static void openPlayback(Context context) {
        openAction(context, ACTION_PLAYBACK);
    }

    public static void openSearch(Context context) {
        openAction(context, ACTION_SEARCH);
    }

    public static void goBack(Context context) {
        openAction(context, ACTION_BACK);
    }

    /** action is one of the ACTION_ names or "action.op.fav", "action.op.history", "action.op.exit". */
    public static void openAction(Context context, String action) {
        // Unwraps ContextWrapper layers, such as a ContextThemeWrapper around the activity, until
        // a BaseActivity is reached or the innermost base context is not a wrapper.
        while (context instanceof ContextWrapper && !(context instanceof BaseActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // When no BaseActivity was found, the action is dropped without error.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).onAction(action);
        }
    }
}
