package com.tvsuperman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import app.home.FragmentAnimSubscriber;
import app.home.LoginFragment;
import app.mappers.TokenMapper;
import app.nav.TokenRequest;

import com.linklib.data.UsrInfo;
import com.utils.AppMain;

import datahost.DataHost;

import io.reactivex.rxjava3.core.Observable;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import navigation.Navigator;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app as its host would: the data host stand-in, the settings that point at it, the
 * launcher activity, and keys pressed on the focused view. Used by the start command and tests.
 */
public final class AppDriver {
    public final MainActivity activity;
    public final ActivityController<MainActivity> controller;

    /** Starts the data host, points the settings at it and launches MainActivity. */
    public AppDriver(boolean compact) throws Exception {
        String host = DataHost.start();
        AppMain.settings().edit().putString("data_host", host).putString("licence_host", host)
                .putBoolean(AppMain.KEY_COMPACT_MODE, compact).commit();
        // A TV has no touch screen: keys move the focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // As on a device, the network state is a sticky broadcast that a new receiver gets at once.
        AppMain.ctx().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        controller = Robolectric.buildActivity(MainActivity.class);
        activity = controller.setup().windowFocusChanged(true).get();
        idle();
    }

    /** The program's own after-sign-in step (tries begin behind the licence check). */
    public void signedIn() {
        Observable.create(new TokenRequest(Navigator.getInstance(), activity)).blockingSubscribe();
    }

    /** Sets the licence state and redraws the login page, as the session's answers do. */
    public void loginState(int state) throws InterruptedException {
        UsrInfo.Ins().setState(state);
        ((LoginFragment) page()).loadLoginState();
        idle();
    }

    /**
     * Opens the home page that the "home_page" setting names (home, kinds or content) as the login
     * page does after the sign-in step (call signedIn() first).
     */
    public void home(String which) throws InterruptedException {
        AppMain.settings().edit().putString(TokenMapper.KEY_HOME_PAGE, which).commit();
        new FragmentAnimSubscriber((LoginFragment) page()).accept(new TokenMapper().apply(Boolean.TRUE));
        idle();
    }

    /** The speech recognizer that MainActivity asks answers with words; gives the page shown. */
    public Fragment voice(String words) throws InterruptedException {
        activity.startVoiceRecognition();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of(words))));
        idle();
        return page();
    }

    /** Runs the main looper until done holds, for about 20 seconds at most. */
    public void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** Lets the main looper, the io threads and the pages' delays run for a while. */
    public void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public Fragment page() {
        return activity.currentPage();
    }

    /** Presses a key (a KeyEvent name without KEYCODE_, e.g. DPAD_DOWN) on the focused view. */
    public void press(String key) throws InterruptedException {
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
        long now = SystemClock.uptimeMillis();
        // Through the window's input queue, which also moves the focus when no view takes the key.
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        root.enqueueInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        root.enqueueInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
        idle();
    }

    /** Each shown view, indented by depth: class, id name, text, and * for the focused one. */
    public String dump() {
        StringBuilder out = new StringBuilder();
        dump(activity.getWindow().getDecorView(), 0, out);
        return out.toString();
    }

    private void dump(View view, int depth, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.isFocused()) {
            out.append(" *focused*");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** The words of the latest toast (a custom toast's first text), or null when none was shown. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        while (view instanceof ViewGroup) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Draws the screen into a PNG file. */
    public void screenshot(String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
