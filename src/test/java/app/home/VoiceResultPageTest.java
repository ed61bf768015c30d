/*
 * Drives the voice results page through Remote. A spoken query sets the search keys and the
 * results fill the grid or the compact list. Keys move the focus, paging happens near the end,
 * edges shake, and a chosen movie opens its details. Setting searchParams.pageSize to 1 and
 * reloading turns each further movie into its own request, so paging can be watched step by step.
 * The last test swaps RxJava's io scheduler to show that the search leaves the main thread.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.view.KeyEvent;
import android.view.View;

import com.coolcat.tv.R;
import com.vod.db.datas.VodMovie;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class VoiceResultPageTest {

    private static List<String> results(VoiceResultPage page) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < page.leanbackAdapter.size(); i++) {
            names.add(((VodMovie) page.leanbackAdapter.get(i)).getName());
        }
        return names;
    }

    /** The stand-in answers fewer movies than a page: the page asks for one at a time. */
    private static void pageByOne(Remote remote, VoiceResultPage page) throws InterruptedException {
        page.searchParams.pageSize = 1;
        page.loadMovies(true);
        remote.until(() -> page.pendingRequest == null);
    }

    @Test
    public void oneCharacterSearchesNamesAndMoreSearchDirectorsAndActors() throws Exception {
        Remote remote = new Remote(false);
        VoiceResultPage page = remote.voice("張藝明");
        assertEquals("張藝明", page.titleText.getText().toString());
        // Three characters fill the director-and-actor key with each character's uppercase pinyin
        // plus a space, and leave the name key null.
        assertEquals("ZHANG YI MING ", page.voiceCfg.getSearchNameDirectorActor());
        assertNull(page.voiceCfg.getSearchName());
        assertEquals(List.of("星际归途", "长安十二时辰", "大秦帝國"), results(page));
        // Focus lands inside videoGrid, and the count reads focused position over total.
        assertSame(page.videoGrid, remote.focused().getParent());
        assertEquals("1/3", page.countText.getText().toString());

        page = remote.voice("王");
        // A single character fills only the name key.
        assertEquals("WANG ", page.voiceCfg.getSearchName());
        assertNull(page.voiceCfg.getSearchNameDirectorActor());
        assertEquals(List.of("王冠", "数字王国"), results(page));
    }

    @Test
    public void downNearTheEndLoadsTheNextPageAndTheEdgesShake() throws Exception {
        Remote remote = new Remote(false);
        VoiceResultPage page = remote.voice("张艺明");
        pageByOne(remote, page);
        assertEquals(1, page.leanbackAdapter.size());
        // With one item shown, focus is at the left edge.
        assertTrue(remote.shakes("DPAD_LEFT"));
        remote.press("DPAD_DOWN");
        // Down near the end fetches the next one-item page; until() waits on the size rather than
        // on a fixed delay.
        remote.until(() -> page.leanbackAdapter.size() == 2);
        remote.press("DPAD_DOWN");
        remote.until(() -> page.leanbackAdapter.size() == 3);
        assertTrue(remote.shakes("DPAD_DOWN"));
        remote.press("DPAD_RIGHT", "DPAD_RIGHT");
        assertEquals("3/3", page.countText.getText().toString());
        assertFalse(remote.shakes("DPAD_RIGHT")); // the third of five columns
        int running = ValueAnimator.getCurrentAnimationsCount();
        // Position 4 is the last of five columns, so right from there is an edge; the extra
        // running ValueAnimator is the shake.
        new VoiceResultPage.ItemActionListener(page).onItemKeyCode(remote.focused(), KeyEvent.KEYCODE_DPAD_RIGHT, null, 4);
        assertEquals(running + 1, ValueAnimator.getCurrentAnimationsCount()); // the fifth

        remote.press("DPAD_CENTER");
        assertEquals("大秦帝國", ((DetailsFragment) remote.page()).vod.getName());
    }

    @Test
    public void compactResultsPageOnScrollAndOpenTheirMovie() throws Exception {
        Remote remote = new Remote(true);
        VoiceResultPage page = remote.voice("张艺明");
        // The compact layout never attaches videoGrid; results go to compactAdapter.
        assertNull(page.videoGrid.getParent());
        assertEquals("3/3", page.countText.getText().toString());
        pageByOne(remote, page);
        remote.until(() -> page.compactAdapter.getItemCount() == 3);
        // After the third one-item page, the no_more_data toast marks the end.
        assertEquals(page.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());

        List<VodMovie> loaded = new ArrayList<>(page.compactAdapter.items);
        // Child 2 is the third card, the last movie.
        View card = page.recyclerView.getChildAt(2);
        card.performClick();
        remote.app.idle();
        assertEquals("大秦帝國", ((DetailsFragment) remote.page()).vod.getName());
        // back on the page, the movies loaded stay (the same objects): they are not fetched again
        remote.press("BACK");
        assertSame(page, remote.page());
        assertEquals(loaded, page.compactAdapter.items);
    }

    @Test
    public void theSearchRunsOnTheIoScheduler() throws Exception {
        VoiceResultPage page = new Remote(false).voice("王");
        TestScheduler io = new TestScheduler();
        // Installed before loadMovies, so the search queues on a TestScheduler that runs nothing
        // until triggerActions.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            // -1 is no real count, so finding it unchanged proves the search has not run yet.
            page.searchParams.totalCount = -1;
            page.loadMovies(false);
            assertEquals(-1, page.searchParams.totalCount); // not searched on the main thread
            io.triggerActions();
            assertEquals(2, page.searchParams.totalCount);
        } finally {
            // Reset in finally so later tests get the real schedulers even if an assertion fails.
            RxJavaPlugins.reset();
        }
    }
}
