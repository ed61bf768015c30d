/*
 * Runs ActionRunnable once for each kind against a target built for it, on a Robolectric activity,
 * and checks the effect: kind 1 selects the tab panel's chosen child, 2 rebinds the first
 * programme row, 4 and 5 scroll a panel's and a dialog's list, 15 reports the grid's selected
 * position to a listener, and the other kinds tested here move focus to a view the target names.
 * Every view is first attached to one FrameLayout screen, since a detached view can neither take
 * focus nor be laid out.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import app.home.BrowsePage;
import app.home.DetailsFragment;
import app.home.HomePage;
import app.home.MoviesPage;
import app.home.RowPage;
import app.home.SearchPageFragment;
import app.home.VoiceResultPage;

import com.linklib.listeners.OnAdapterItemListener;
import com.models.live.LivePage;
import com.models.live.datas.Chal;
import com.models.live.datas.SamedayEpgBean;

import listing.ListDialog;
import listing.ListPanel;
import listing.TabPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import presenter.RowPresenter;
import presenter.ShelfPresenter;
import presenters.CardPresenter;

@RunWith(RobolectricTestRunner.class)
public class ActionRunnableTest {
    private Activity activity;
    private FrameLayout screen;
    /**
     * Written only by the listener at kind 15; -1 shows that nothing was reported.
     */
    private int selected = -1;

    private <T extends View> T shown(T view) {
        screen.addView(view);
        return view;
    }

    private View focusable() {
        View view = shown(new View(activity));
        view.setFocusable(true);
        return view;
    }

    /**
     * Creates the holder with screen as its parent before attaching its view, so the inflating
     * presenters get FrameLayout layout params.
     */
    private Presenter.ViewHolder held(Presenter presenter) {
        Presenter.ViewHolder holder = presenter.onCreateViewHolder(screen);
        shown(holder.view);
        return holder;
    }

    /**
     * Passes only if run() left the given view focused.
     */
    private void focuses(int kind, Object target, View view) {
        new ActionRunnable(target, kind).run();
        assertTrue("kind " + kind, view.isFocused());
    }

    /** 50 rows of 44 px: far more than the screen shows. */
    private RecyclerView filled(RecyclerView list) {
        LivePage.EpgAdapter adapter = new LivePage.EpgAdapter();
        for (int i = 0; i < 50; i++) {
            adapter.items.add(new SamedayEpgBean("00:00", "01:00", "p" + i));
        }
        list.setAdapter(adapter);
        return list;
    }

    /**
     * Idling the main looper runs the posted scroll and layout; position 30 laid out while
     * position 0 is not proves the list moved away from its start.
     */
    private void scrolls(int kind, Object target, RecyclerView list) {
        new ActionRunnable(target, kind).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("kind " + kind, list.getLayoutManager().findViewByPosition(30));
        assertNull("kind " + kind, list.getLayoutManager().findViewByPosition(0));
    }

    @Test
    public void eachKindActsOnItsTarget() {
        // Must come before the activity is built: in touch mode requestFocus fails on views that
        // are focusable but not focusable in touch mode, and the focus checks below would fail.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new FrameLayout(activity);
        activity.setContentView(screen);

        TabPanel tabs = shown(new TabPanel(activity));
        for (int i = 0; i < 3; i++) {
            tabs.addView(new View(activity));
        }
        // Chosen so the check can tell child 2 from the unselected child 0.
        tabs.selectedIndex = 2;
        new ActionRunnable(tabs, 1).run();
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        // 2 rebinds the first programme row (3 and 6, the players' stops, are PlayerPagesTest's).
        LivePage live = new LivePage(new Chal(1, "CCTV-1", "/live/cctv1.m3u8"));
        live.binding = new LivePage.Binding();
        live.binding.epgList = shown(new RecyclerView(activity));
        live.binding.epgList.setLayoutManager(new LinearLayoutManager(activity));
        filled(live.binding.epgList);
        live.epgAdapter = (LivePage.EpgAdapter) live.binding.epgList.getAdapter();
        // The first layout binds row 0 with its old text; only a rebind after the set below can
        // show "06:00-09:00  news".
        shadowOf(Looper.getMainLooper()).idle();
        live.epgAdapter.items.set(0, new SamedayEpgBean("06:00", "09:00", "news"));
        new ActionRunnable(new LivePage.EpgFocusTask(live), 2).run();
        assertEquals("06:00-09:00  news", ((TextView) live.binding.epgList.getChildAt(0)).getText().toString());

        ListPanel panel = shown(new ListPanel(activity));
        // The target's field gives the position to scroll to; it is set before the runnable runs.
        panel.scrollPosition = 30;
        scrolls(4, panel, filled(panel.listView));
        ListDialog dialog = new ListDialog(activity);
        filled(dialog.listView);
        // Showing the dialog puts its list in a window, so it can lay out and scroll.
        dialog.show();
        dialog.scrollPosition = 30;
        scrolls(5, dialog, dialog.listView);
        dialog.dismiss();

        // Kinds 7, 8 and 9 focus the view each holder carries, so each holder is attached first.
        Presenter.ViewHolder card = held(new CardPresenter(activity)), row = held(new RowPresenter());
        Presenter.ViewHolder shelf = held(new ShelfPresenter());
        focuses(7, card, card.view);
        focuses(8, row, row.view);
        focuses(9, shelf, shelf.view);
        DetailsFragment details = new DetailsFragment(null);
        // Each assignment stores the focusable view in the field the target reads while also
        // handing it to the check.
        focuses(10, details, details.focusView = focusable());
        HomePage home = new HomePage();
        focuses(11, new HomePage.ItemHandler(home), home.focusView = focusable());
        View plain = focusable();
        focuses(12, plain, plain);
        BrowsePage browse = new BrowsePage();
        focuses(13, browse, browse.datePicker = focusable());
        // A single-item grid gives kinds 14 and 21 a laid-out child 0 once the looper idles.
        browse.rowGrid = shown(new VerticalGridView(activity));
        ArrayObjectAdapter items = new ArrayObjectAdapter(new RowPresenter());
        items.add("a");
        browse.rowGrid.setAdapter(new ItemBridgeAdapter(items));
        shadowOf(Looper.getMainLooper()).idle();
        focuses(14, new BrowsePage.RowHandler(browse), browse.rowGrid.getChildAt(0));
        // Only onItemSelected matters: it records the position kind 15 reports.
        browse.selectionListener = new OnAdapterItemListener() {
            public void onItemClick(View v, int p) { }
            public void onItemLongClick(View v, int p) { }
            public void onItemSelected(View v, int p) { selected = p; }
            public void onItemKeyCode(View v, int k, KeyEvent e, int p) { }
        };
        new ActionRunnable(new BrowsePage.SelectionHandler(browse), 15).run();
        assertEquals(browse.rowGrid.getSelectedPosition(), selected);
        MoviesPage movies = new MoviesPage(null, null);
        focuses(16, new MoviesPage.NavKeyListener(movies), movies.focusedView = focusable());
        // ListPresenter's holder sets itemRoot to the item view itself, so kind 17 must focus the
        // same view as kind 7.
        focuses(17, card, ((CardPresenter.ViewHolder) card).itemRoot);
        RowPage rows = new RowPage();
        focuses(18, rows, rows.focusView = focusable());
        SearchPageFragment search = new SearchPageFragment();
        focuses(19, search, search.lastClickedView = focusable());
        VoiceResultPage voice = new VoiceResultPage("x", false);
        focuses(20, voice, voice.lastFocusedView = focusable());
        // Reuses the browse grid because its child 0 is already laid out.
        voice.videoGrid = browse.rowGrid;
        focuses(21, voice, browse.rowGrid.getChildAt(0));
        FrameLayout group = shown(new FrameLayout(activity));
        // A FrameLayout is not focusable by default; kind 0 could not focus it without this.
        group.setFocusable(true);
        focuses(0, group, group);
    }
}
