/*
 * Opens the live and playback pages from the home page's first row and checks what the player, the
 * programme list and the control bar show, and that leaving stops playback. home() clears the
 * favourite and history lists, signs in and shows the page that TokenMapper picks. enter() focuses
 * a first-row entry and presses OK, and controls() finds the control bar fragment inside the page.
 */
package com.models.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import app.home.ControlsFragment;
import app.home.HomeSimpleFragment;
import app.mappers.TokenMapper;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coolcat.tv.R;
import com.linklib.utils.AppAdapter;
import com.linklib.utils.HostUtil;
import com.models.playback.PlaybackPage;
import com.tvsuperman.AppDriver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PlayerPagesTest {
    private AppDriver app;

    /** Opens the home page after sign-in, with no channel watched (the saved lists outlive a test). */
    private HomeSimpleFragment home() throws Exception {
        app = new AppDriver(false);
        AppAdapter.getInstance().saveObj("FAV-LIST", new ArrayList<>());
        AppAdapter.getInstance().saveObj("HIS-LIST", new ArrayList<>());
        app.signedIn();
        app.activity.changeFragmentAnim(new TokenMapper().apply(Boolean.TRUE));
        app.idle();
        return (HomeSimpleFragment) app.page();
    }

    /** Clicks home's first-row entry at index (0 live, 3 playback) with the OK key. */
    private LivePage enter(int index) throws Exception {
        VerticalGridView grid = home().gridView;
        ((ViewGroup) grid.getChildAt(0).findViewById(R.id.row_content)).getChildAt(index).requestFocus();
        app.press("DPAD_CENTER");
        return (LivePage) app.page();
    }

    private ControlsFragment controls(LivePage page) {
        // Looked up by container id in the page's child fragment manager, since the controls live
        // inside the page.
        return (ControlsFragment) page.getChildFragmentManager().findFragmentById(R.id.live_page_layout_controls);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void liveEntryPlaysTheFirstChannelWithItsProgrammesAndControlBarUntilLeft() throws Exception {
        LivePage page = enter(0);
        assertEquals(HostUtil.Ins().getCurDataHost() + "/live/cctv1.m3u8", page.player.videoPath);
        assertEquals(View.GONE, page.loadingView.getVisibility());
        // The first channel's guide has five programmes, one row each.
        assertEquals(5, page.binding.epgList.getChildCount());
        View row = page.binding.epgList.getChildAt(0);
        assertEquals("00:00-06:00  重播节目", text(row));
        // Each row's tag holds the BaseViewHolder that owns it.
        assertSame(row, ((BaseViewHolder) row.getTag()).itemView);
        assertEquals("CCTV-1", text(controls(page).controlBar));
        // Watching a channel records it in the history list that home() cleared.
        assertEquals(List.of("CCTV-1"), AppAdapter.getInstance().getObj("HIS-LIST"));

        // The control bar hides 5 s after it opened; a touch shows it, the next hides it.
        View bar = controls(page).controlBar;
        app.idle();
        // Each idle() advances the main looper by 2 s: the OK press and this call make about 4 s,
        // under the 5 s limit, and the next call makes about 6 s.
        assertEquals(View.VISIBLE, bar.getVisibility());
        app.idle();
        assertEquals(View.GONE, bar.getVisibility());
        long now = SystemClock.uptimeMillis();
        for (int visibility : new int[]{View.VISIBLE, View.GONE}) {
            // The same down event at (9, 9) is sent twice: the first shows the bar and the second
            // hides it again.
            controls(page).getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 9, 9, 0));
            assertEquals(visibility, bar.getVisibility());
        }
        app.press("BACK");
        // Leaving the page clears the player's path.
        assertNull(page.player.videoPath);
    }

    @Test
    public void playbackEntryPlaysTheChosenProgrammeUntilLeft() throws Exception {
        // PlaybackPage is a LivePage, so enter() serves both pages.
        PlaybackPage page = (PlaybackPage) enter(3);
        // Playback waits for a programme to be chosen before it plays.
        assertNull(page.player.videoPath);
        page.binding.epgList.getChildAt(1).requestFocus();
        app.press("DPAD_CENTER");
        // Row 1, the second programme, plays from its start time 06:00, which is given as the
        // start query.
        assertEquals(HostUtil.Ins().getCurDataHost() + "/live/cctv1.m3u8?start=06:00", page.player.videoPath);
        assertEquals(View.GONE, page.loadingView.getVisibility());
        assertEquals("CCTV-1  朝闻天下", text(controls(page).controlBar));
        app.press("BACK");
        assertNull(page.player.videoPath);
    }
}
