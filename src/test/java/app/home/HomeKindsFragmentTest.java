/*
 * Tests the kinds home page. Its buttons open a movies page for a kind, or the live, playback,
 * favourites-history or info pages. It also shows user info and a clock that follows time-tick
 * broadcasts. Helpers cut the kind list to the first few parent kinds to show which clicks are
 * ignored when kinds are missing.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.coolcat.tv.R;
import com.linklib.data.UsrInfo;
import com.models.live.LivePage;
import com.models.playback.PlaybackPage;
import com.tvsuperman.AppDriver;
import com.utils.AppMain;
import com.vod.helpers.KindHelper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class HomeKindsFragmentTest {

    /** Clicks the button, returns the page it opened and goes back. */
    private static Object open(AppDriver app, View button) throws Exception {
        button.performClick();
        app.idle();
        Object shown = app.page();
        // Going back before returning makes each click start from the kinds page again.
        app.press("BACK");
        return shown;
    }

    /**
     * Throws ClassCastException if the click opened something other than a movies page.
     */
    private static String kindOf(Object moviesPage) {
        return ((MoviesPage) moviesPage).firstKind.getName();
    }

    @Test
    public void buttonsOpenKindsByIndexAndTheOtherPages() throws Exception {
        AppDriver app = new AppDriver(false);
        app.signedIn();
        app.home("kinds");
        HomeKindsFragment page = (HomeKindsFragment) app.page();
        assertEquals(page.getString(R.string.usr_info_fmt, UsrInfo.Ins().getUsrID(), "0"), page.vipDaysView.getText().toString());
        page.timeView.setText("");
        // The clock is cleared first, so only the tick broadcast can restore an HH:MM text.
        AppMain.ctx().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        app.idle();
        assertTrue(page.timeView.getText().toString().matches("\\d\\d:\\d\\d"));

        assertEquals("电影", kindOf(open(app, page.movieButton)));
        assertEquals("电视剧", kindOf(open(app, page.dramaButton)));
        assertEquals("综艺", kindOf(open(app, page.varietyButton)));
        assertEquals("网飞", kindOf(open(app, page.netflixButton)));
        assertEquals("动漫", kindOf(open(app, page.animationButton)));
        assertEquals("少儿", kindOf(open(app, page.childrenButton)));
        assertEquals("纪录片", kindOf(open(app, page.documentaryButton)));
        assertTrue(open(app, page.liveButton) instanceof LivePage);
        assertTrue(open(app, page.playbackButton) instanceof PlaybackPage);
        // The favourites-history button opens the page with type 2.
        assertEquals(2, ((FavHistoryPage) open(app, page.favHisButton)).type);
        assertTrue(open(app, page.infoLayout) instanceof InfoFragment);
        // Each open went back, so the original kinds page instance is still shown.
        assertSame(page, app.page());
    }

    /** The kinds page, signed in, with only the data host's first kinds. */
    private static HomeKindsFragment kindsPageOfFirst(AppDriver app, int kinds) throws Exception {
        app.signedIn();
        // Replaces the kinds with the first parent kinds and empty maps and list, and this must
        // happen before the home page is built.
        KindHelper.Ins().setKinds(KindHelper.Ins().getPKinds().subList(0, kinds), Collections.emptyMap(),
                Collections.emptyMap(), Collections.emptyMap(), Collections.emptyList());
        app.home("kinds");
        return (HomeKindsFragment) app.page();
    }

    /** Clicks each button and checks that the page stays. */
    private static void assertIgnored(AppDriver app, HomeKindsFragment page, View... buttons) throws Exception {
        for (View button : buttons) {
            button.performClick();
            app.idle();
            assertSame(page, app.page());
        }
    }

    @Test
    public void fewerThanFourKindsIgnoreEveryClick() throws Exception {
        AppDriver app = new AppDriver(false);
        // With only three kinds, even the live, favourites-history and info buttons do nothing.
        HomeKindsFragment page = kindsPageOfFirst(app, 3);
        assertIgnored(app, page, page.movieButton, page.liveButton, page.favHisButton, page.infoLayout);
    }

    @Test
    public void buttonsOfKindsTheListLacksAreIgnored() throws Exception {
        AppDriver app = new AppDriver(false);
        HomeKindsFragment page = kindsPageOfFirst(app, 4);
        assertIgnored(app, page, page.netflixButton, page.animationButton, page.childrenButton, page.documentaryButton);
        // With four kinds the variety button still opens 综艺, while the netflix, animation,
        // children and documentary buttons do nothing.
        assertEquals("综艺", kindOf(open(app, page.varietyButton)));
    }
}
