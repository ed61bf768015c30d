/*
 * Opens the movies page for a chosen first kind through Remote and checks its kind lists, filter
 * menu, video grid and top bar by key presses. Choices in the lists and in the menu rebuild the
 * pager's filter parameters and reload the grid. The grid's adapter size and counter text are read
 * after each wait. Paging is forced by shrinking the page size, and both the leanback grid and the
 * compact RecyclerView are covered. One test swaps the RxJava io scheduler for a TestScheduler to
 * control when the scan runs.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.speech.RecognizerIntent;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.coolcat.tv.R;
import com.vod.db.datas.VodKind;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MoviesPageTest {

    /** The first entry of each filter menu row. */
    private static List<String> rows(MoviesPage page) {
        List<String> heads = new ArrayList<>();
        for (int i = 0; i < page.cardAdapter.size(); i++) {
            // Each cardAdapter entry is itself an adapter of kinds whose item 0 names its row, so
            // a row with no items fails here.
            heads.add(((VodKind) ((ArrayObjectAdapter) page.cardAdapter.get(i)).get(0)).getUiName());
        }
        return heads;
    }

    /** The stand-in's kinds hold fewer movies than a page: the grid pages all 30, ten at a time. */
    private static void pageAllByTen(MoviesPage page) {
        // Filters are dropped, the page size is cut and both adapters are emptied before the
        // reload, so each later load can be counted in tens.
        page.videoPager.filterParams.clear();
        page.videoPager.pageSize = 10;
        page.videoAdapter.clear();
        // The compact adapter exists only in compact mode, so it is cleared only when present.
        if (page.compactVideoAdapter != null) {
            page.compactVideoAdapter.items.clear();
        }
        MoviesPage.reloadVideos(page, false);
    }

    @Test
    public void firstKindsShowThePagesKindChosenAndItsSecondKindsFollow() throws Exception {
        // Index 1 is the second first kind, so its entry is the activated one and its second kinds
        // open with the filter entry, also activated.
        MoviesPage page = new Remote(false).movies(1);
        assertEquals("电视剧", page.currentFirstNameView.getText().toString());
        assertEquals(List.of("电影", "电视剧", "粤语", "综艺", "网飞", "短剧", "体育", "动漫", "少儿", "纪录片"),
                Remote.texts(page.firstList));
        assertTrue(page.firstList.getChildAt(1).isActivated());
        assertFalse(page.firstList.getChildAt(0).isActivated());
        assertEquals(List.of("筛选", "古装", "都市", "悬疑"), Remote.texts(page.secondList));
        assertTrue(page.secondList.getChildAt(0).isActivated());
        assertEquals(6, page.videoAdapter.size());
    }

    @Test
    public void choosingInTheFilterMenuOrAnotherSecondKindReloadsTheGrid() throws Exception {
        Remote remote = new Remote(false);
        MoviesPage page = remote.movies(0);
        // With nothing chosen, the results label reads 全部 and the menu has four rows including
        // type.
        assertEquals(List.of("地区", "语言", "年份", "类型"), rows(page));
        assertEquals("全部", page.screenResultsView.getText().toString());

        // This path picks 动作 in the menu, and the reload narrows the grid to three movies.
        remote.press("DPAD_UP", "DPAD_RIGHT", "DPAD_CENTER");
        remote.until(() -> page.videoAdapter.size() == 3);
        assertEquals("动作", page.screenResultsView.getText().toString());
        remote.press("DPAD_DOWN"); // the menu's last row lets focus down to the grid
        assertSame(page.leanVideoList, remote.focused().getParent());

        // From the grid, four ups climb the rows type, year, language and area; two rights then
        // reach 香港.
        remote.press("DPAD_UP", "DPAD_UP", "DPAD_UP", "DPAD_UP", "DPAD_RIGHT", "DPAD_RIGHT");
        assertEquals("香港", remote.focusedText());
        remote.press("DPAD_CENTER");
        remote.until(() -> page.videoAdapter.size() == 2);
        assertEquals("香港·动作", page.screenResultsView.getText().toString());
        // Choices from two rows combine, each as a one-value list, and type_id stays alongside
        // them.
        assertEquals(Map.of("area", List.of("香港"), "type_class", List.of("动作"), "type_id", List.of("1")),
                page.videoPager.filterParams);

        // Three lefts leave the grid for the second kinds; moving down onto 动作 reloads without OK,
        // drops the area choice and hides the menu.
        remote.press("DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT");
        assertSame(page.secondList, remote.focused().getParent());
        remote.press("DPAD_DOWN");
        assertEquals("动作", remote.focusedText());
        remote.until(() -> page.videoAdapter.size() == 3);
        assertEquals("动作", page.screenResultsView.getText().toString());
        assertEquals(View.GONE, page.leanMenuList.getVisibility());
        assertEquals(Map.of("type_class", List.of("动作"), "type_id", List.of("1")), page.videoPager.filterParams);
    }

    @Test
    public void aFirstKindWithoutChildrenHasNoTypeRowAndFiltersByItself() throws Exception {
        MoviesPage page = new Remote(false).movies(2);
        assertEquals(List.of("地区", "语言", "年份"), rows(page));
        assertEquals(2, ((ArrayObjectAdapter) page.cardAdapter.get(0)).size());
        // The menu height is three rows of item height plus the two gaps between them, because the
        // type row is absent.
        int row = (int) page.getResources().getDimension(R.dimen.mehu_presenter_item_h);
        int gap = (int) page.getResources().getDimension(R.dimen.movies_page_lean_menu_vertical_spacing);
        assertEquals(3 * row + 2 * gap, page.leanMenuList.getLayoutParams().height);
        assertEquals(List.of("筛选"), Remote.texts(page.secondList));
        // With no children the kind filters by itself, as vod_language 粤语, and its second list
        // holds only the filter entry.
        assertEquals(Map.of("vod_language", List.of("粤语")), page.videoPager.filterParams);
        assertEquals(3, page.videoAdapter.size());
    }

    @Test
    public void theGridCountsTheFocusedMoviePagesOnDownNearItsEndAndShakesPastIt() throws Exception {
        Remote remote = new Remote(false);
        MoviesPage page = remote.movies(0);
        // The counter shows the focused position over the total, here 1 of 7.
        assertEquals("1/7", page.videoNumView.getText().toString());
        // After these two presses the last of the seven movies is focused, the top bar is hidden
        // and the results row stays visible.
        remote.press("DPAD_RIGHT", "DPAD_DOWN"); // the top rows only fold the bar away
        assertEquals("7/7", page.videoNumView.getText().toString());
        assertEquals(View.VISIBLE, page.screenResultsRoot.getVisibility());
        assertEquals(View.INVISIBLE, page.topBar.getVisibility());
        // Further down finds nothing below and nothing to load, so a shake starts; the same
        // happens for right at the row's end after the presses below.
        assertTrue(remote.shakes("DPAD_DOWN")); // one page only
        remote.press("DPAD_UP", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT");
        assertTrue(remote.shakes("DPAD_RIGHT"));

        pageAllByTen(page);
        remote.until(() -> page.videoAdapter.size() == 10);
        // Focus is placed directly; a page loads only when a down reaches the last row, row 1 of 2
        // or row 3 of 4, and not on rows 1 and 2 of 4.
        page.leanVideoList.findViewHolderForAdapterPosition(6).itemView.requestFocus();
        remote.press("DPAD_DOWN"); // row 1 of 2
        remote.until(() -> page.videoAdapter.size() == 20);
        remote.press("DPAD_DOWN", "DPAD_DOWN"); // rows 1 and 2 of 4
        assertEquals(20, page.videoAdapter.size());
        // The total is the pager's full 30 even though only 20 are loaded.
        assertEquals("17/30", page.videoNumView.getText().toString());
        remote.press("DPAD_DOWN"); // row 3 of 4
        remote.until(() -> page.videoAdapter.size() == 30);
        // Three pages of ten make up the 30, so the page number ends at 3.
        assertEquals(3, page.videoPager.currentPage);
    }

    @Test
    public void aReloadScansOnTheIoSchedulerAndTheGridTakesFocusOnceItHasRows() throws Exception {
        Remote remote = new Remote(false);
        MoviesPage page = remote.movies(0);
        // Swapping the handler before the reload queues the scan on the TestScheduler; the reset
        // in finally restores the real io scheduler even if an assertion fails.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            // queryKey is nulled so that a value set again shows the scan has run, which happens
            // only once triggerActions runs the queued work.
            page.videoPager.queryKey = null;
            MoviesPage.reloadVideos(page, true);
            assertNull(page.videoPager.queryKey); // not scanned on the main thread
            remote.app.idle();
            assertEquals(0, page.leanVideoList.getChildCount());
            // A focus action that runs while the grid has no children must not fail; the one run
            // after the rows appear focuses the grid's first child.
            new FocusRunnable(page, 3).run(); // a focus action that comes before the rows
            io.triggerActions();
        } finally {
            RxJavaPlugins.reset();
        }
        remote.until(() -> page.videoAdapter.size() == 7 && page.leanVideoList.getChildCount() > 0);
        new FocusRunnable(page, 3).run();
        assertSame(page.leanVideoList.getChildAt(0), remote.focused());
    }

    @Test
    public void leftAndRightAtTheEdgesMoveBetweenTheLists() throws Exception {
        Remote remote = new Remote(false);
        MoviesPage page = remote.movies(0);
        // Left from the grid reaches the second kinds and then the first kinds, landing on 电影;
        // rights retrace the path into the grid.
        remote.press("DPAD_LEFT");
        assertSame(page.secondList, remote.focused().getParent());
        remote.press("DPAD_LEFT");
        assertSame(page.firstList, remote.focused().getParent());
        assertEquals("电影", remote.focusedText());
        remote.press("DPAD_RIGHT");
        assertSame(page.secondList, remote.focused().getParent());
        remote.press("DPAD_RIGHT");
        assertSame(page.leanVideoList, remote.focused().getParent());
    }

    @Test
    public void theTopBarAndTheMoviesOpenTheirPages() throws Exception {
        Remote remote = new Remote(false);
        MoviesPage page = remote.movies(0);
        // OK on the first focused movie opens its details; BACK returns to the same page instance
        // with focus back in the grid.
        remote.press("DPAD_CENTER");
        assertEquals("星际归途", ((DetailsFragment) remote.page()).vod.getName());
        remote.press("BACK");
        assertSame(page, remote.page());
        assertSame(page.leanVideoList, remote.focused().getParent());

        // Left then up reaches the back button, where a further left shakes; the bar's buttons
        // open search, FavHistoryPage with type 2, type 1 at the right end, and login, each closed
        // with BACK.
        remote.press("DPAD_LEFT", "DPAD_UP");
        assertSame(page.backButton, remote.focused());
        assertTrue(remote.shakes("DPAD_LEFT"));
        remote.press("DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(remote.page() instanceof SearchPageFragment);
        remote.press("BACK", "DPAD_RIGHT", "DPAD_CENTER");
        assertEquals(2, ((FavHistoryPage) remote.page()).type);
        remote.press("BACK", "DPAD_RIGHT");
        assertTrue(remote.shakes("DPAD_RIGHT"));
        remote.press("DPAD_CENTER");
        assertEquals(1, ((FavHistoryPage) remote.page()).type);
        remote.press("BACK", "DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "DPAD_CENTER");
        assertTrue(remote.page() instanceof LoginFragment);
    }

    @Test
    public void compactGridPagesOnScrollAndTheVoiceButtonAsksForSpeech() throws Exception {
        // Compact mode detaches the leanback grid and puts the compact list in the menu's parent.
        Remote remote = new Remote(true);
        MoviesPage page = remote.movies(0);
        assertNull(page.leanVideoList.getParent());
        assertSame(page.leanMenuList.getParent(), page.compactVideoList.getParent());
        assertEquals(7, page.compactVideoAdapter.getItemCount());
        assertEquals("7/7", page.videoNumView.getText().toString());
        pageAllByTen(page);
        // Each pass waits for ten more items and then scrolls far past the end to ask for the next
        // page; the scroll at 30 of 30 finds nothing and shows the no-more-data toast.
        for (int items = 10; items <= 30; items += 10) {
            int loaded = items;
            remote.until(() -> page.compactVideoAdapter.getItemCount() == loaded);
            page.compactVideoList.scrollBy(0, 100000);
        }
        remote.app.idle();
        assertEquals(3, page.videoPager.currentPage);
        assertEquals(page.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());

        // A card's first text is its movie name, so the click must open that movie's details.
        View card = page.compactVideoList.getChildAt(0);
        card.performClick();
        remote.app.idle();
        assertEquals(Remote.text(card), ((DetailsFragment) remote.page()).vod.getName());
        remote.press("BACK");
        // The voice button starts a speech recognition intent for a result, which Robolectric
        // records without running it.
        page.rootView.findViewById(R.id.movies_page_layout_voice_search).performClick();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH,
                Shadows.shadowOf(remote.app.activity).getNextStartedActivityForResult().intent.getAction());
    }
}
