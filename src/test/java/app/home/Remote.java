package app.home;

import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tvsuperman.AppDriver;
import com.vod.helpers.KindHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;


/**
 * The grid pages' tests' remote: AppDriver with the grid pages' ways in and what the tests read
 * of the focus and the lists.
 */
final class Remote {
    final AppDriver app;

    Remote(boolean compact) throws Exception {
        app = new AppDriver(compact);
        app.signedIn();
    }

    /** Opens the movies page of a first kind as the kind pages do. */
    MoviesPage movies(int index) throws InterruptedException {
        MoviesPage page = new MoviesPage(KindHelper.Ins().getPKinds().get(index), null);
        app.activity.changeFragmentAnim(page);
        app.idle();
        until(() -> page.videoPager.totalCount > 0 && page.screenResultsView.length() > 0);
        return page;
    }

    /** The speech recognizer that MainActivity asks answers with words. */
    VoiceResultPage voice(String words) throws InterruptedException {
        VoiceResultPage page = (VoiceResultPage) app.voice(words);
        until(() -> page.pendingRequest == null);
        return page;
    }

    void press(String... keys) throws InterruptedException {
        for (String key : keys) {
            app.press(key);
        }
    }

    /** Presses key and tells whether it starts a shake (seen before this host ends it at once). */
    boolean shakes(String key) throws InterruptedException {
        int running = ValueAnimator.getCurrentAnimationsCount();
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
        long now = SystemClock.uptimeMillis();
        app.activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        boolean shook = ValueAnimator.getCurrentAnimationsCount() > running;
        app.activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
        app.idle();
        return shook;
    }

    View focused() {
        return app.activity.getWindow().getDecorView().findFocus();
    }

    /** The text the focused view shows (its first text, for a card). */
    String focusedText() {
        return text(focused());
    }

    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                return text;
            }
        }
        return "";
    }

    /** The texts of a list's item views, in order. */
    static List<String> texts(ViewGroup list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i)));
        }
        return texts;
    }

    /** Focuses the list item that shows text and presses Center on it. */
    void choose(ViewGroup list, String text) throws InterruptedException {
        int i = texts(list).indexOf(text);
        assertTrue(text + " in " + texts(list), i >= 0);
        list.getChildAt(i).requestFocus();
        press("DPAD_CENTER");
    }

    /** Lets the pages work until done holds. */
    void until(BooleanSupplier done) throws InterruptedException {
        app.idleUntil(done);
        assertTrue("the page did not get there", done.getAsBoolean());
    }

    Fragment page() {
        return app.page();
    }
}
