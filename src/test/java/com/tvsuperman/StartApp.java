package com.tvsuperman;

import app.home.MoviesPage;

import com.vod.helpers.KindHelper;

import navigation.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): mvn -q -B test -Dtest=StartApp [-Dstate=N] [-Dopen=PAGE]
 * [-Dcompact=true] [-Dkind=N] [-Dkeys=DPAD_DOWN,DPAD_CENTER,...]. Without -Dopen it shows the
 * launcher's first page (the login page); -Dstate sets the licence state it shows (-9, -1, -3, -4,
 * -5). PAGE is home, kinds, content, movies, search, voice:WORDS, fav or history: the
 * program's after-sign-in step runs first, then the page opens as the program opens it. Prints the
 * page's views (and the latest toast) and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver(Boolean.getBoolean("compact"));
        MainActivity activity = app.activity;
        String open = System.getProperty("open", "");
        if (Integer.getInteger("state") != null) {
            app.loginState(Integer.getInteger("state"));
        }
        if (!open.isEmpty()) {
            app.signedIn();
        }
        if (open.equals("home") || open.equals("kinds") || open.equals("content")) {
            app.home(open);
        } else if (open.equals("movies")) {
            activity.changeFragmentAnim(new MoviesPage(KindHelper.Ins().getPKinds().get(Integer.getInteger("kind", 0)), null));
        } else if (open.equals("search")) {
            Navigator.openSearch(activity);
        } else if (open.startsWith("voice:")) {
            app.voice(open.substring(6));
        } else if (open.equals("fav") || open.equals("history")) {
            Navigator.openAction(activity, "action.op." + open);
        }
        app.idle();
        for (String key : System.getProperty("keys", "").split(",")) {
            if (!key.isEmpty()) {
                app.press(key.trim());
            }
        }
        // a page still loading (its ring shows) gets up to 20 s more
        app.idleUntil(() -> !app.dump().contains("LVCircularRing"));
        System.out.println("== page: " + app.page().getClass().getName() + (activity.isFinishing() ? " (the activity finished)" : ""));
        System.out.print(app.dump());
        if (AppDriver.toast() != null) {
            System.out.println("== toast: " + AppDriver.toast());
        }
        app.screenshot("target/screen.png");
        System.out.println("== screen: target/screen.png");
    }
}
