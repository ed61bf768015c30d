/*
 * Tests the simple home page. It shows the kinds in two rows: a list row drawn with ListPresenter
 * and a card row drawn with CardPresenter. Each kind gets a background and icon style from twelve
 * that wrap around. Further checks cover the MAC and version texts, a clock that follows time
 * ticks, and a network icon that follows connectivity broadcasts. D-pad key presses move through
 * the rows to open the live, movies, playback and info pages.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;

import com.models.live.LivePage;
import com.models.playback.PlaybackPage;
import com.models.vod.datas.HomeListRow;
import com.tvsuperman.AppDriver;
import com.utils.AppMain;
import com.vod.db.datas.VodKind;
import com.vod.helpers.KindHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import presenters.CardPresenter;
import presenters.ListPresenter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class HomeSimpleFragmentTest {

    /**
     * Reads the kinds of the row at this adapter position. The row must be laid out, or
     * findViewHolderForAdapterPosition gives null and the cast throws.
     */
    private static List<VodKind> row(HomeSimpleFragment page, int index) {
        ObjectAdapter items = ((HomeListRow) ((ItemBridgeAdapter.ViewHolder)
                page.gridView.findViewHolderForAdapterPosition(index)).getItem()).getAdapter();
        List<VodKind> kinds = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            kinds.add((VodKind) items.get(i));
        }
        return kinds;
    }

    /**
     * A kind's style is its background and icon resource ids together, so equal strings mean equal
     * styles.
     */
    private static String style(VodKind kind) {
        return kind.getBgResId() + "/" + kind.getIconResId();
    }

    @Test
    public void showsKindRowsMacClockNetworkAndVersion() throws Exception {
        AppDriver app = new AppDriver(false);
        app.signedIn();
        app.home("home");
        HomeSimpleFragment page = (HomeSimpleFragment) app.page();
        assertEquals(2, page.rowsAdapter.getItemCount());
        List<String> shown = new ArrayList<>();
        Set<String> styles = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            for (VodKind kind : row(page, i)) {
                shown.add(kind.getUiName());
                styles.add(style(kind));
                // Every kind in row 0 uses ListPresenter and every kind in row 1 uses
                // CardPresenter.
                assertTrue(i == 0 ? kind.getPresenter() instanceof ListPresenter : kind.getPresenter() instanceof CardPresenter);
            }
        }
        assertEquals(List.of("电视直播", "电影", "电视剧", "节目回看", "粤语", "综艺", "网飞", "短剧", "体育", "动漫", "少儿", "纪录片"), shown);
        // The list row holds 电视直播, 电影, 电视剧 and 节目回看, and the other eight are cards.
        assertEquals(4, row(page, 0).size());
        // Four list items plus eight cards use twelve different styles.
        assertEquals(12, styles.size());
        // The MAC is shown as twelve lowercase hex digits without separators.
        assertTrue(page.macView.getText().toString().matches("MAC：[0-9a-f]{12}"));
        assertEquals("版本：1.0.0", page.versionView.getText().toString());

        assertTrue(page.timeView.getText().toString().matches("\\d\\d:\\d\\d"));
        page.timeView.setText("");
        AppMain.ctx().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        app.idle();
        assertTrue(page.timeView.getText().toString().matches("\\d\\d:\\d\\d"));

        assertTrue(page.networkIcon.isShown());
        assertNotNull(page.networkIcon.getBackground());
        ConnectivityManager connectivity = (ConnectivityManager) AppMain.ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network and broadcasting the change must hide the icon. INVISIBLE
        // keeps its layout space, unlike GONE.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppMain.ctx().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.idle();
        assertEquals(View.INVISIBLE, page.networkIcon.getVisibility());
    }

    @Test
    public void kindsLiveAndPlaybackAndInfoOpenTheirPages() throws Exception {
        AppDriver app = new AppDriver(false);
        app.signedIn();
        app.home("home");
        HomeSimpleFragment page = (HomeSimpleFragment) app.page();
        // Focus starts on the list row's first item, 电视直播.
        app.press("DPAD_CENTER");
        assertTrue(app.page() instanceof LivePage);
        app.press("BACK");
        assertEquals(page, app.page());
        app.press("DPAD_RIGHT");
        // One press right reaches 电影, the second list item.
        app.press("DPAD_CENTER");
        assertEquals("电影", ((MoviesPage) app.page()).firstKind.getName());
        app.press("BACK");
        app.press("DPAD_RIGHT");
        // Back returns focus to 电影, so two presses right reach 节目回看, the fourth item.
        app.press("DPAD_RIGHT");
        app.press("DPAD_CENTER");
        assertTrue(app.page() instanceof PlaybackPage);
        app.press("BACK");
        app.press("DPAD_DOWN");
        // Pressing down moves into the card row, whose focused card is the third parent kind.
        app.press("DPAD_CENTER");
        assertEquals(KindHelper.Ins().getPKinds().get(2).getName(), ((MoviesPage) app.page()).firstKind.getName());
        app.press("BACK");
        app.press("DPAD_UP");
        app.press("DPAD_UP");
        // Two presses up from the card row reach the view that opens InfoFragment.
        app.press("DPAD_CENTER");
        assertTrue(app.page() instanceof InfoFragment);
    }

    @Test
    public void stylesWrapAtTwelve() throws Exception {
        AppDriver app = new AppDriver(false);
        List<VodKind> kinds = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            VodKind kind = new VodKind();
            kind.setName("k" + i);
            kinds.add(kind);
        }
        // The same 14 kinds are given as both the kinds and the final list argument.
        KindHelper.Ins().setKinds(kinds, Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap(), kinds);
        app.home("home");
        HomeSimpleFragment page = (HomeSimpleFragment) app.page();
        List<VodKind> list = row(page, 0);
        List<VodKind> cards = row(page, 1);
        // The card row holds at most 12 of the 14 kinds.
        assertEquals(12, cards.size());
        Set<String> styles = new HashSet<>();
        for (int i = 0; i < 8; i++) {
            styles.add(style(cards.get(i)));
        }
        for (VodKind kind : list) {
            styles.add(style(kind));
        }
        // Styles run across the list row, then the cards. List items 0 to 3 take styles 0 to 3,
        // cards 0 to 7 take styles 4 to 11, and cards 8 to 11 wrap around to styles 0 to 3 again.
        assertEquals(12, styles.size());
        for (int i = 8; i < 12; i++) {
            assertEquals(style(list.get(i - 8)), style(cards.get(i)));
        }
    }
}
