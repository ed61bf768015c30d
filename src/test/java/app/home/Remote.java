package app.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tvsuperman.AppDriver;
import com.vod.helpers.KindHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

/**
 * The grid pages' tests' remote: keys go through the window's ViewRootImpl as on a device, so a key
 * that no view takes moves the focus (AppDriver.press hands them to the activity alone).
 */
final class Remote {
    final AppDriver app;

    Remote(boolean compact) throws Exception {
        app = new AppDriver(compact);
        app.signedIn();
        ((ShadowViewRootImpl) Shadow.extract(root())).callWindowFocusChanged(true);
    }

    private ViewRootImpl root() {
        return app.activity.getWindow().getDecorView().getViewRootImpl();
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
        app.activity.startVoiceRecognition();
        Intent asked = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        shadowOf(app.activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of(words))));
        app.idle();
        VoiceResultPage page = (VoiceResultPage) app.page();
        until(() -> page.pendingRequest == null);
        return page;
    }

    void press(String... keys) throws InterruptedException {
        for (String key : keys) {
            send(key);
            app.idle();
        }
    }

    private void send(String key) {
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
        long now = SystemClock.uptimeMillis();
        root().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        root().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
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

    /** Lets the pages work until done holds (15 s at most). */
    void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            app.idle();
        }
        assertTrue("the page did not get there", done.getAsBoolean());
    }

    Fragment page() {
        return app.page();
    }
}
