/*
 * Drives the content home page under Robolectric. open seeds the saved favourites and an empty
 * history, signs in, and shows the page the mapper picks for the content setting. shown reads the
 * row texts from the app's view dump, and focus and remove act on a channel found by its visible
 * text. The test plays a channel so it enters the history, removes entries through the menu
 * dialog, and opens a movies page from a VOD kind's child rows.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.channels.ChannelStore;
import app.mappers.TokenMapper;

import com.linklib.utils.AppAdapter;
import com.models.live.LivePage;
import com.tvsuperman.AppDriver;
import com.utils.AppMain;
import com.vod.db.datas.VodKind;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ContentPageTest {
    private AppDriver app;
    private ContentPage page;

    /** Opens the content page as the program does, with these favourites, none watched. */
    private void open(String... favourites) throws Exception {
        app = new AppDriver(false);
        // Both lists are saved before sign-in and before the page is built, so the page reads them
        // as it makes its rows.
        AppAdapter.getInstance().saveObj("FAV-LIST", new ArrayList<>(List.of(favourites)));
        AppAdapter.getInstance().saveObj("HIS-LIST", new ArrayList<>());
        app.signedIn();
        // The home-page setting is written before the mapper is applied, and the result is cast to
        // ContentPage below.
        AppMain.settings().edit().putString(TokenMapper.KEY_HOME_PAGE, "content").commit();
        app.activity.changeFragmentAnim(new TokenMapper().apply(Boolean.TRUE));
        app.idle();
        page = (ContentPage) app.page();
    }

    /** The texts the right-hand rows show: each row's header, then its items. */
    private String shown() {
        StringBuilder out = new StringBuilder();
        // Only the dump after the first rows marker is read. The greedy pattern takes one match
        // per line, running from that line's first quote to its last.
        Matcher text = Pattern.compile("\"(.+)\"").matcher(app.dump().split("content_page_layout_rows")[1]);
        while (text.find()) {
            out.append(text.group(1)).append(' ');
        }
        return out.toString().trim();
    }

    /** Focuses the first item of the right-hand rows that shows text. */
    private void focus(String text) {
        View view = find(page.rowList, text);
        // The matching TextView is not itself focusable, so the loop climbs to its nearest
        // focusable ancestor. A text that is absent makes find return null, and this loop then
        // throws NullPointerException.
        while (!view.isFocusable()) {
            view = (View) view.getParent();
        }
        view.requestFocus();
    }

    /**
     * Searches depth-first in child order. The first matching TextView wins, and null means
     * nothing under view matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Menu on the focused channel, then the confirm button of the dialog that it opens. */
    private void remove(String chal) throws Exception {
        focus(chal);
        app.press("MENU");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        app.idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void kindsLoadChannelsPlayAndLeaveTheirListsAndKindsOpenMovies() throws Exception {
        open("CCTV-5", "湖南卫视");
        assertEquals(View.GONE, page.loadingView.getVisibility());
        StringBuilder kinds = new StringBuilder();
        for (VodKind kind : page.kindCache) {
            kinds.append(kind.getUiName()).append(kind.getContentLayoutType()).append(' ');
        }
        assertEquals("推荐1 频道4 电影2 电视剧2 粤语1 综艺3 网飞1 短剧1 体育1 动漫2 少儿3 纪录片2", kinds.toString().trim());
        // The favourites row comes first as a header and its channels, followed by each channel
        // group's header and channels.
        assertEquals("收藏频道 CCTV-5 湖南卫视 央视 CCTV-1 CCTV-5 卫视 湖南卫视 浙江卫视", shown());

        focus("CCTV-1");
        app.press("DPAD_CENTER");
        assertEquals("CCTV-1", ((LivePage) app.page()).chal.getName());
        app.press("BACK");
        assertSame(page, app.page());
        // Playing CCTV-1 and going back inserts a history row between the favourites and the
        // groups, on the same page instance.
        assertEquals("收藏频道 CCTV-5 湖南卫视 观看历史 CCTV-1 央视 CCTV-1 CCTV-5 卫视 湖南卫视 浙江卫视", shown());

        // Menu on a data host group's channel asks nothing.
        focus("浙江卫视");
        app.press("MENU");
        // No dialog has been shown so far in this test, so null proves the MENU press opened none.
        assertNull(ShadowDialog.getLatestDialog());
        remove("CCTV-1");
        // Removing the history entry empties both the saved list and the in-memory group, and the
        // history row is gone from the later shown text.
        assertEquals(new ArrayList<>(), AppAdapter.getInstance().getObj("HIS-LIST"));
        assertEquals(0, ChannelStore.groups.get("观看历史").size());
        remove("CCTV-5");
        assertEquals(List.of("湖南卫视"), AppAdapter.getInstance().getObj("FAV-LIST"));
        assertEquals("[Chal{3,湖南卫视}]", ChannelStore.groups.get("收藏频道").toString());
        assertEquals("收藏频道 湖南卫视 央视 CCTV-1 CCTV-5 卫视 湖南卫视 浙江卫视", shown());

        // A VOD kind: itself and its child kinds, each opening its movies page.
        page.rowGrid.setSelectedPosition(2);
        app.idle();
        assertEquals("电影 电影 动作 喜剧 爱情 科幻", shown());
        focus("动作");
        app.press("DPAD_CENTER");
        MoviesPage movies = (MoviesPage) app.page();
        assertEquals("电影", movies.firstKind.getName());
        // The movies page receives the parent kind as its first kind and the focused child as its
        // second.
        assertEquals("动作", movies.secondKind.getName());
    }
}
