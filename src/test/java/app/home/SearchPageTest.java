/*
 * Opens the search page through Navigator and drives its on-screen keys, input field, input-type
 * switch and results by key presses and clicks. Each search counts as finished when the page's
 * subscription goes back to null. The names are then read from whichever result adapter exists.
 * The tests cover how input becomes the query keyword and type, four-column paging near the end,
 * the result of an unreachable data host, and the compact layout.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.coolcat.tv.R;
import com.linklib.utils.HostUtil;
import com.utils.AppMain;
import com.vod.db.datas.VodMovie;

import java.util.ArrayList;
import java.util.List;

import navigation.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class SearchPageTest {

    /**
     * The page is handed back only once zyObjectAdapter is set, so callers can read the keys at
     * once.
     */
    private static SearchPageFragment open(Remote remote) throws InterruptedException {
        Navigator.openSearch(remote.app.activity);
        remote.app.idle();
        SearchPageFragment page = (SearchPageFragment) remote.page();
        remote.until(() -> page.zyObjectAdapter != null);
        return page;
    }

    private static List<String> results(SearchPageFragment page) {
        // Null adapters are skipped, so an empty list means no results in either layout.
        List<String> names = new ArrayList<>();
        if (page.compactResultAdapter != null) {
            page.compactResultAdapter.items.forEach(movie -> names.add(movie.getName()));
        }
        for (int i = 0; page.resultObjectAdapter != null && i < page.resultObjectAdapter.size(); i++) {
            names.add(((VodMovie) page.resultObjectAdapter.get(i)).getName());
        }
        return names;
    }

    /** Types as an input method would. */
    private static List<String> search(Remote remote, SearchPageFragment page, String text) throws InterruptedException {
        // Waiting for searchSubscription to go back to null lets the search's results land before
        // they are read.
        page.searchInput.setText(text);
        remote.until(() -> page.searchSubscription == null);
        return results(page);
    }

    private static String input(SearchPageFragment page) {
        return page.searchInput.getText().toString();
    }

    @Test
    public void theKeysEditTheInputAndTheSwitchShowsZhuyinKeys() throws Exception {
        Remote remote = new Remote(false);
        SearchPageFragment page = open(remote);
        // The default grid has 36 keys and starts at A.
        assertEquals(36, page.keyGrid.getAdapter().getItemCount());
        assertEquals("A", Remote.text(page.keyGrid.getChildAt(0)));
        // OK types A, and a right then OK types B.
        remote.press("DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER", "DPAD_RIGHT", "DPAD_CENTER");
        assertEquals("AB", input(page));
        // The key reached above the grid types a space.
        remote.press("DPAD_UP", "DPAD_RIGHT", "DPAD_CENTER"); // the keys' first row lets focus up
        assertEquals("AB ", input(page));
        // The key to the right removes one character per press, leaving A; two lefts reach a key
        // that clears the rest.
        remote.press("DPAD_RIGHT", "DPAD_CENTER", "DPAD_CENTER");
        assertEquals("A", input(page));
        remote.press("DPAD_LEFT", "DPAD_LEFT", "DPAD_CENTER");
        assertEquals("", input(page));

        // The switch turns pinyin off, and the grid then starts with ㄅ.
        remote.press("DPAD_UP", "DPAD_CENTER");
        assertFalse(page.pinyinSelected);
        assertEquals("ㄅ", Remote.text(page.keyGrid.getChildAt(0)));
        remote.choose(page.keyGrid, "ㄒ");
        assertEquals("ㄒ", input(page));
    }

    @Test
    @Config(qualifiers = "zh-rTW-w1280dp-h720dp-land-mdpi")
    public void zhuyinKeysShowWhereTheSystemSpeaksTaiwanese() throws Exception {
        SearchPageFragment page = open(new Remote(false));
        assertFalse(page.pinyinSelected);
        assertEquals("ㄅ", Remote.text(page.keyGrid.getChildAt(0)));
    }

    @Test
    public void keywordsAreChineseInSimplifiedOrPinyinInitials() throws Exception {
        Remote remote = new Remote(false);
        SearchPageFragment page = open(remote);
        assertNull(page.pageParams.keyword); // empty input with no keyword before searches nothing
        // No search has run yet, so the result adapter was never made.
        assertNull(page.resultObjectAdapter);

        // Traditional 龍門 is searched as simplified 龙门 with type 1; Latin initials are lowercased
        // and sent with type 2.
        assertEquals(List.of("龍門飛劍"), search(remote, page, "龍門"));
        assertEquals("龙门", page.pageParams.keyword);
        assertEquals(1, page.pageParams.keywordType);
        assertEquals(List.of("星际归途"), search(remote, page, "XJGT"));
        assertEquals("xjgt", page.pageParams.keyword);
        assertEquals(2, page.pageParams.keywordType);

        // Switching the input type runs a search of its own, which is awaited; zhuyin initials
        // then give the same xjgt as the Latin ones.
        page.inputTypeLayout.performClick();
        remote.until(() -> page.searchSubscription == null);
        assertEquals(List.of("星际归途"), search(remote, page, "ㄒㄐㄍㄊ"));
        assertEquals("xjgt", page.pageParams.keyword);

        // The first load holds 16 while totalCount reports 30, so the rest comes by paging.
        assertEquals(16, search(remote, page, "").size()); // empty after a keyword: all of them
        assertNull(page.pageParams.keyword);
        assertEquals(30, page.pageParams.totalCount);
    }

    @Test
    public void resultsFillFourColumnsPageNearTheEndAndEmptyOnAnError() throws Exception {
        Remote remote = new Remote(false);
        SearchPageFragment page = open(remote);
        // Typing A narrows the results to three; clearing then brings back the unfiltered first
        // load of 16.
        remote.choose(page.keyGrid, "A");
        remote.until(() -> results(page).size() == 3);
        page.clearButton.performClick();
        remote.until(() -> results(page).size() == 16);
        // Items 0 and 3 share a top while item 4 sits lower, so each row holds four columns.
        int top = page.resultGrid.getChildAt(0).getTop();
        assertEquals(top, page.resultGrid.getChildAt(3).getTop());
        assertTrue(page.resultGrid.getChildAt(4).getTop() > top);

        // Each down moves one row; only reaching the last of the four rows loads the second page,
        // which brings the results to 30.
        page.resultGrid.getChildAt(0).requestFocus();
        remote.press("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN"); // rows 0 to 2 of 4
        assertEquals(16, results(page).size());
        remote.press("DPAD_DOWN"); // row 3 of 4
        remote.until(() -> results(page).size() == 30);
        assertEquals(2, page.pageParams.currentPage);

        // The focused card's name is read before OK so that it can be matched against the details
        // it opens.
        String focused = remote.focusedText();
        remote.press("DPAD_CENTER");
        assertEquals(focused, ((DetailsFragment) remote.page()).vod.getName());
        remote.press("BACK");

        // With the data host at an address this search cannot reach, the next search fails, the
        // results read empty and the loading ring is hidden.
        AppMain.settings().edit().putString(HostUtil.KEY_DATA_HOST, "http://localhost:1").commit();
        page.searchInput.setText("B");
        remote.until(() -> page.searchSubscription == null);
        assertEquals(List.of(), results(page));
        assertEquals(View.GONE, page.loadingRing.getVisibility());
    }

    @Test
    public void compactModeShowsKeysAndResultsInRecyclerViews() throws Exception {
        Remote remote = new Remote(true);
        SearchPageFragment page = open(remote);
        // Compact mode detaches both leanback grids and uses RecyclerViews, which need a layout
        // pass before they have children.
        assertNull(page.keyGrid.getParent());
        assertNull(page.resultGrid.getParent());
        remote.until(() -> page.compactKeyList.getChildCount() > 0);
        assertEquals(36, page.compactKeyAdapter.getItemCount());
        // Typing X starts a search, and its first card opens that movie's details.
        remote.choose(page.compactKeyList, "X");
        assertEquals("X", input(page));
        remote.until(() -> page.compactResultList.getChildCount() > 0);
        View card = page.compactResultList.getChildAt(0);
        card.performClick();
        remote.app.idle();
        assertEquals(Remote.text(card), ((DetailsFragment) remote.page()).vod.getName());
        remote.press("BACK");

        page.clearButton.performClick();
        remote.until(() -> results(page).size() == 16);
        // A far scroll loads the next page, taking 16 to 30; a second scroll at 30 finds no more
        // and shows the no-more-data toast.
        page.compactResultList.scrollBy(0, 100000);
        remote.until(() -> results(page).size() == 30);
        page.compactResultList.scrollBy(0, 100000);
        remote.app.idle();
        assertEquals(page.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
    }
}
