/*
 * Tests the VOD details page. The first test reaches it from a movies grid and checks the texts,
 * the history record, the favourite button and the option rows. The second reruns
 * DetailsDataSubscriber synchronously to see how the stored subtitle language and the system
 * locale pick the subtitle row. The third checks the audio row built from the play URL. waitFor
 * polls for asynchronous loading, and option and chosen locate option views and the marked entry.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.coolcat.tv.R;
import com.datas.DetailsRvItem;
import com.tvsuperman.AppDriver;
import com.utils.AppMain;
import com.vod.cfgs.PlayerSettings;
import com.vod.db.cls.VodTagDBMgr;
import com.vod.db.datas.VodMovie;
import com.vod.helpers.KindHelper;

import vod.subtitle.SubtitleConfigStore;
import io.reactivex.rxjava3.core.Observable;

import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.models.vod.views.medias.PlayerUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DetailsFragmentTest {

    /**
     * Runs both before and after each test, so the tag database, which outlives each app, starts
     * and ends empty.
     */
    @Before
    @After
    public void clear() {
        FavHistoryPageTest.clearTags();
    }

    /**
     * Idles the app for up to 50 rounds and stops early once done holds. It then asserts done, so
     * a condition still false after 50 rounds fails the test.
     */
    static void waitFor(AppDriver app, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            app.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The option view at position of the page's row-th option row. */
    static View option(DetailsFragment page, int row, int position) {
        // Each child of the options container is one option row, and its details_option_list holds
        // that row's option views in order.
        ViewGroup rows = page.rootView.findViewById(R.id.details_page_options);
        return ((ViewGroup) rows.getChildAt(row).findViewById(R.id.details_option_list)).getChildAt(position);
    }

    /**
     * The chosen entry is the first one with status 0, and -1 means that no entry is marked.
     */
    static int chosen(androidx.leanback.widget.ArrayObjectAdapter options) {
        for (int i = 0; i < options.size(); i++) {
            if (((DetailsRvItem) options.get(i)).getStatus() == 0) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aMovieOfTheGridShowsItsDetailsAndStoresWhatIsPicked() throws Exception {
        AppDriver app = new AppDriver(false);
        app.signedIn();
        SubtitleConfigStore.getInstance().setLanguage(1, "en");
        app.activity.changeFragmentAnim(new MoviesPage(KindHelper.Ins().getPKinds().get(0), null));
        app.idle();
        app.press("DPAD_CENTER");
        DetailsFragment page = (DetailsFragment) app.page();
        assertEquals("星际归途", ((TextView) page.rootView.findViewById(R.id.details_page_name)).getText());
        assertTrue(((TextView) page.rootView.findViewById(R.id.details_page_info)).getText().toString().contains("张艺明"));
        // Opening the details is enough to put vod 1 in the history, which was empty before.
        assertEquals(1, VodTagDBMgr.Ins().queryHistoryMovies().get(0).getVodId());
        assertTrue(page.focusView.isFocused());

        page.focusView.performClick();
        assertTrue(VodTagDBMgr.Ins().isTagged(VodTagDBMgr.TAG_FAV, 1));
        assertEquals("已收藏", ((TextView) page.focusView).getText());

        // The subtitle text appears only after asynchronous loading, hence the polling. The
        // English language stored for vod 1 above picks it.
        waitFor(app, () -> "Let's go home.".contentEquals(page.subtitleView.getText()));
        ViewGroup rows = page.rootView.findViewById(R.id.details_page_options);
        // decoders, aspect ratios, subtitles; a single audio track lists none
        assertEquals(3, rows.getChildCount());
        assertEquals(0, chosen(page.decAdapter));
        // Decoder option 1 clears the stored first-decoder flag, and the chosen mark moves with
        // it.
        option(page, 0, 1).performClick();
        assertFalse(new PlayerSettings(app.activity).isFirstDecoder());
        assertEquals(1, chosen(page.decAdapter));
        option(page, 1, 1).performClick();
        assertEquals(6, AppMain.settings().getInt("pref_key_aspect_ratio", 0));
        // With English stored, index 3 is chosen, as in the first case of the next test.
        assertEquals(3, chosen(page.subtitleAdapter));
        option(page, 2, 0).performClick();
        // Option 0 turns subtitles off by hiding the text and storing "off" for vod 1.
        assertEquals(View.GONE, page.subtitleView.getVisibility());
        assertEquals("off", SubtitleConfigStore.getInstance().getLanguage(1));
        assertEquals(0, chosen(page.subtitleAdapter));
    }

    @Test
    public void subtitleRowIsTheStoredOrSystemLanguageElseRowOne() throws Exception {
        AppDriver app = new AppDriver(false);
        VodMovie movie = FavHistoryPageTest.movie(6, "海上鋼琴師");
        movie.setHaveSub(true);
        movie.setPlayUrl("/media/6.mp4?tracks=video,audio,audio");
        DetailsFragment page = new DetailsFragment(movie);
        app.activity.changeFragmentAnim(page);
        waitFor(app, () -> page.audioAdapter != null);
        SubtitleConfigStore store = SubtitleConfigStore.getInstance();
        Locale locale = Locale.getDefault();
        try {
            // Each case pairs a stored language with the expected subtitleIndex. English matches
            // row 3, no stored value falls back to the Taiwan locale at row 2, French matches
            // nothing and gets row 1, and "off" gives row 0.
            String[][] cases = {{"en", "3"}, {null, "2"}, {"fr", "1"}, {"off", "0"}};
            Locale.setDefault(Locale.TAIWAN);
            for (String[] c : cases) {
                store.setLanguage(6, c[0]);
                // blockingSubscribe runs the subscriber to completion on this thread, so
                // subtitleIndex is current at the assert.
                Observable.create(new DetailsDataSubscriber(page)).blockingSubscribe();
                assertEquals(c[0], Integer.parseInt(c[1]), page.subtitleIndex);
            }
        } finally {
            // The default locale is JVM-wide, so it is restored even when an assertion fails.
            Locale.setDefault(locale);
        }
        // none matching: row 1 is chosen and stored
        store.setLanguage(6, "fr");
        Observable.create(new DetailsDataSubscriber(page)).blockingSubscribe();
        assertEquals("zh-CN", store.getLanguage(6));
    }

    @Test
    public void audioTracksAreListedAndPickingOnePlaysIt() throws Exception {
        AppDriver app = new AppDriver(false);
        VodMovie movie = FavHistoryPageTest.movie(5, "黑夜追凶");
        movie.setPlayUrl("/media/5.mp4?tracks=video,audio,audio");
        DetailsFragment page = new DetailsFragment(movie);
        app.activity.changeFragmentAnim(page);
        waitFor(app, () -> page.audioAdapter != null);
        app.idle();
        // The player path is the data_host setting joined to the relative play URL.
        assertEquals(AppMain.settings().getString("data_host", null) + "/media/5.mp4?tracks=video,audio,audio", page.videoView.videoPath);
        // no subtitles: decoders, aspect ratios, audio tracks
        assertEquals(2, page.audioAdapter.size());
        assertEquals("音轨 2", ((DetailsRvItem) page.audioAdapter.get(1)).getKey());
        assertEquals(0, chosen(page.audioAdapter));
        option(page, 2, 1).performClick();
        // Picking the second audio entry changes the player's selected track and moves the chosen
        // mark.
        assertEquals(2, PlayerUtils.getPlayer(page.videoView.mediaPlayer).getSelectedTrack(2));
        assertEquals(1, chosen(page.audioAdapter));
    }
}
