/*
 * Tests the favourites and history page, which lists tagged movies newest first and keeps
 * positionByVodId mapping each vod id to its index. open saves movies under a tag and opens the
 * matching page through Navigator. Further checks cover returning from a details page that changed
 * a tag, the compact list layout, TagSubscriber reloading only when needed, and the add and delete
 * events posted on the default EventBus that reorder the list in place. movie and clearTags are
 * also used by DetailsFragmentTest.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.coolcat.tv.R;
import com.tvsuperman.AppDriver;
import com.vod.db.cls.VodTagDBMgr;
import com.vod.db.datas.VodMovie;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import navigation.Navigator;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class FavHistoryPageTest {


    /**
     * The empty play URL gives a movie with no media to play.
     */
    static VodMovie movie(int id, String name) {
        VodMovie m = new VodMovie();
        m.setVodId(id);
        m.setName(name);
        m.setPlayUrl("");
        return m;
    }

    /** The tag database outlives each test's app: the tests begin and leave it empty. */
    @Before
    @After
    public void clear() {
        clearTags();
    }

    /**
     * Deletes every favourite tag and then every history tag, one vod id at a time.
     */
    static void clearTags() {
        VodTagDBMgr db = VodTagDBMgr.Ins();
        for (VodMovie m : db.queryFavMovies()) {
            db.delTag(VodTagDBMgr.TAG_FAV, m.getVodId());
        }
        for (VodMovie m : db.queryHistoryMovies()) {
            db.delTag(VodTagDBMgr.TAG_HISTORY, m.getVodId());
        }
    }

    /** Saves these movies (oldest first) under the tag, and opens the tag's page. */
    static FavHistoryPage open(AppDriver app, int tag, VodMovie... movies) throws Exception {
        VodTagDBMgr db = VodTagDBMgr.Ins();
        for (VodMovie m : movies) {
            // Saved in argument order, so the last movie given is the newest and comes first on
            // the page.
            db.saveTag(tag, m);
        }
        app.signedIn();
        Navigator.openAction(app.activity, tag == VodTagDBMgr.TAG_FAV ? "action.op.fav" : "action.op.history");
        app.idle();
        return (FavHistoryPage) app.page();
    }

    static String name(View card) {
        return ((TextView) card.findViewById(R.id.movie_name)).getText().toString();
    }

    /**
     * The vod ids in the page adapter's order.
     */
    static List<Integer> ids(FavHistoryPage page) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < page.movieObjects.size(); i++) {
            ids.add(((VodMovie) page.movieObjects.get(i)).getVodId());
        }
        return ids;
    }

    @Test
    public void favouritesOpenAMoviePageAndFollowItsSwitch() throws Exception {
        AppDriver app = new AppDriver(false);
        FavHistoryPage page = open(app, VodTagDBMgr.TAG_FAV, movie(2, "龍門飛劍"), movie(1, "星际归途"));
        assertEquals("我的收藏", ((TextView) page.rootView.findViewById(R.id.fav_history_page_title)).getText());
        assertEquals(2, page.videoGrid.getChildCount());
        View first = page.videoGrid.getChildAt(0);
        assertEquals("星际归途", name(first));
        // No position has been recorded yet, so it reads 00:00.
        assertEquals("看到 00:00", ((TextView) first.findViewById(R.id.movie_play_pos)).getText());
        assertEquals(Map.of(1, 0, 2, 1), page.positionByVodId);

        first.performClick();
        app.idle();
        DetailsFragment details = (DetailsFragment) app.page();
        assertEquals(1, details.vod.getVodId());
        assertEquals("已收藏", ((TextView) details.focusView).getText());
        // Unfavouriting on the details page is what the page behind it must follow.
        details.focusView.performClick();
        assertFalse(VodTagDBMgr.Ins().isTagged(VodTagDBMgr.TAG_FAV, 1));
        app.press("BACK");
        assertSame(page, app.page());
        assertEquals(List.of(2), ids(page));
        assertEquals("龍門飛劍", name(page.videoGrid.getChildAt(0)));
        // Going back drops vod 2's old index, so both the cards and the position map are rebuilt.
        assertEquals(Map.of(2, 0), page.positionByVodId);
    }

    @Test
    public void compactHistoryListFollowsTheMoviePageItOpens() throws Exception {
        // With this driver the page shows a RecyclerView as the root's third child instead of the
        // grid.
        AppDriver app = new AppDriver(true);
        FavHistoryPage page = open(app, VodTagDBMgr.TAG_HISTORY, movie(1, "星际归途"), movie(2, "龍門飛劍"));
        assertEquals("观看历史", ((TextView) page.rootView.findViewById(R.id.fav_history_page_title)).getText());
        RecyclerView list = (RecyclerView) page.rootView.getChildAt(2);
        assertEquals(2, list.getChildCount());
        // 龍門飛劍 was saved last, so it heads the list.
        assertEquals("龍門飛劍", name(list.getChildAt(0)));

        // The second item is vod 1.
        list.getChildAt(1).performClick();
        app.idle();
        assertEquals(1, ((DetailsFragment) app.page()).vod.getVodId());
        // the page's history record moves the movie to the top of the list behind it
        assertEquals("星际归途", page.compactAdapter.items.get(0).getName());
        // After the move to the top, vod 1 is at 0 and vod 2 at 1.
        assertEquals(Map.of(1, 0, 2, 1), page.positionByVodId);
    }

    @Test
    public void reloadsOnlyWhenTheGridIsEmptyOrTheTypeChanged() throws Exception {
        AppDriver app = new AppDriver(false);
        // One history movie exists while the favourites page is open, so a reload to history gives
        // a different list.
        VodTagDBMgr.Ins().saveTag(VodTagDBMgr.TAG_HISTORY, movie(3, "笑傲人生"));
        FavHistoryPage page = open(app, VodTagDBMgr.TAG_FAV, movie(1, "星际归途"));
        ArrayObjectAdapter shown = page.movieObjects;

        // Type 2 is the page's current type and the grid is not empty, so nothing is emitted and
        // the adapter stays the same object.
        assertEquals(List.of(), Observable.create(new TagSubscriber(page, 2)).toList().blockingGet());
        assertSame(shown, page.movieObjects);
        // Type 1 differs, so the page switches to it, and the single emission is the page's own
        // adapter filled with history movies.
        List<ArrayObjectAdapter> loaded = Observable.create(new TagSubscriber(page, 1)).toList().blockingGet();
        assertEquals(1, page.currentTagType);
        assertSame(page.movieObjects, loaded.get(0));
        assertEquals(VodTagDBMgr.Ins().queryHistoryMovies().size(), page.movieObjects.size());
    }

    @Test
    public void aReportedChangeMovesAnAddedMovieToTheTopAndDropsADeletedOne() throws Exception {
        AppDriver app = new AppDriver(false);
        VodMovie a = movie(1, "星际归途");
        VodMovie b = movie(2, "龍門飛劍");
        // Saved in the order 3, b, a, so the page starts as 1, 2, 3.
        FavHistoryPage page = open(app, VodTagDBMgr.TAG_FAV, movie(3, "笑傲人生"), b, a);

        // Adding a movie already listed moves it to the top: 1, 2, 3 becomes 2, 1, 3, and every
        // position shifts.
        post("KEY_FAV_ADD_DEL", "KEY_FAV_MOVIE", true, b);
        assertEquals(List.of(2, 1, 3), ids(page));
        assertEquals(Map.of(2, 0, 1, 1, 3, 2), page.positionByVodId);
        // Deleting vod 1 from 2, 1, 3 leaves 2, 3.
        post("KEY_FAV_ADD_DEL", "KEY_FAV_MOVIE", false, a);
        assertEquals(List.of(2, 3), ids(page));
        post("KEY_FAV_ADD_DEL", "KEY_FAV_MOVIE", true, movie(4, "春风十里"));
        assertEquals(List.of(4, 2, 3), ids(page));
        assertEquals(Map.of(4, 0, 2, 1, 3, 2), page.positionByVodId);
        // a history change leaves the favourites alone
        post("KEY_HISTORY_ADD_DEL", "KEY_HISTORY_MOVIE", true, a);
        assertEquals(List.of(4, 2, 3), ids(page));
    }

    /**
     * The page tells an add from a delete by the boolean under flagKey and reads the movie under
     * movieKey. The key names also select favourites or history.
     */
    static void post(String flagKey, String movieKey, boolean add, VodMovie movie) {
        Bundle change = new Bundle();
        change.putBoolean(flagKey, add);
        change.putParcelable(movieKey, movie);
        EventBus.getDefault().post(change);
    }
}
