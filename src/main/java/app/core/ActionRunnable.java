/*
 * Runs one deferred UI step on a stored target, with the integer kind choosing both the step and
 * the type that target is cast to. Most kinds move focus back to a saved view, a holder's view or
 * a page's first child. The others re-select a tab at its current index, scroll a list or dialog
 * to a saved position, rebind the first EPG row, resend a grid's selection to its listener, or
 * stop a player and hide its loading view. Kind and target must match at construction, because
 * run() casts without checking and a mismatch throws ClassCastException.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import app.home.BrowsePage;
import app.home.DetailsFragment;
import app.home.HomePage;
import app.home.MoviesPage;
import app.home.RowPage;
import app.home.SearchPageFragment;
import app.home.VoiceResultPage;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.models.live.LivePage;
import com.models.live.datas.SamedayEpgBean;
import com.models.playback.PlaybackPage;

import listing.ListDialog;
import listing.ListPanel;
import listing.TabPanel;

import presenter.RowPresenter;
import presenter.ShelfPresenter;
import presenters.CardPresenter;

/** Deferred UI action; {@code kind} picks what is done with {@code target}. */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the case in run(). A value outside 1 to 21 falls to the default branch, which needs
     * target to be a ViewGroup.
     */
    public final int kind;
    /**
     * Object acted on. Its runtime type must be what the case for kind casts to; only cases 8, 9
     * and 12 accept null.
     */
    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                TabPanel o = (TabPanel) target;
                // Calls select with the panel's own selectedIndex, so the current tab is applied
                // again rather than changed.
                o.select(o.selectedIndex);
                break;
            }
            case 2: {
                LivePage.EpgFocusTask task = (LivePage.EpgFocusTask) target;
                // Rebinds adapter item 0 into the view holder stored as the tag of the EPG list's
                // first child. An empty list or an untagged child skips the step.
                View epgRow = LivePage.bindingOf(task.page).epgList.getChildAt(0);
                if (epgRow != null) {
                    BaseViewHolder holder = (BaseViewHolder) epgRow.getTag();
                    if (holder != null) {
                        // Any exception is dropped and leaves the row as it was, including a
                        // failed cast of item 0 to SamedayEpgBean.
                        try {
                            LivePage.epgAdapterOf(task.page).bindItem((SamedayEpgBean) LivePage.epgAdapterOf(task.page).getItemAt(0), holder);
                        } catch (Exception ignore) {
                        }
                    }
                }
                break;
            }
            case 3: {
                LivePage.PlayerListener.StopTask o = (LivePage.PlayerListener.StopTask) target;
                // Both calls share one try, so if stop() throws, the exception is dropped and the
                // loading view is not hidden.
                try {
                    LivePage.playerOf(o.outer.page).stop();
                    LivePage.loadingViewOf(o.outer.page).setVisibility(View.GONE);
                } catch (Exception ignore) {
                }
                break;
            }
            case 4: {
                ListPanel o = (ListPanel) target;
                o.listView.scrollToPosition(o.scrollPosition);
                break;
            }
            case 5: {
                ListDialog o = (ListDialog) target;
                o.listView.scrollToPosition(o.scrollPosition);
                break;
            }
            case 6: {
                PlaybackPage.PlayerStopTask o = (PlaybackPage.PlayerStopTask) target;
                // A task whose page is null does nothing. Unlike case 3, exceptions from stop()
                // propagate.
                if (o.page != null) {
                    PlaybackPage.playerOf(o.page).stop();
                    PlaybackPage.loadingViewOf(o.page).setVisibility(View.GONE);
                }
                break;
            }
            case 7: {
                Presenter.ViewHolder cd = (CardPresenter.ViewHolder) target;
                cd.view.requestFocus();
                break;
            }
            case 8: {
                Presenter.ViewHolder rd = (RowPresenter.Holder) target;
                // Casting null succeeds, so a null holder reaches this check and is skipped
                // without error.
                if (rd != null) {
                    rd.view.requestFocus();
                }
                break;
            }
            case 9: {
                Presenter.ViewHolder sd = (ShelfPresenter.Holder) target;
                if (sd != null) {
                    sd.view.requestFocus();
                }
                break;
            }
            case 10:
                ((DetailsFragment) target).focusView.requestFocus();
                break;
            case 11:
                ((HomePage.ItemHandler) target).outer.focusView.requestFocus();
                break;
            case 12: {
                View view = (View) target;
                if (view != null) {
                    view.requestFocus();
                }
                break;
            }
            case 13:
                View datePicker = ((BrowsePage) target).datePicker;
                // A missing date picker, or in case 14 an empty grid, leaves focus where it is.
                if (datePicker != null) {
                    datePicker.requestFocus();
                }
                break;
            case 14:
                View firstChild = ((BrowsePage.RowHandler) target).outer.rowGrid.getChildAt(0);
                if (firstChild != null) {
                    firstChild.requestFocus();
                }
                break;
            case 15: {
                BrowsePage.SelectionHandler sh = (BrowsePage.SelectionHandler) target;
                // Resends the grid's current selected position to the page's own selection
                // listener, so its on-select work runs again without the user moving.
                int focused = sh.page.rowGrid.getSelectedPosition();
                sh.page.selectionListener.onItemSelected(sh.page.rowGrid, focused);
                break;
            }
            case 16:
                ((MoviesPage.NavKeyListener) target).page.focusedView.requestFocus();
                break;
            case 17:
                ((CardPresenter.ViewHolder) target).itemRoot.requestFocus();
                break;
            case 18:
                ((RowPage) target).focusView.requestFocus();
                break;
            case 19:
                SearchPageFragment sp = (SearchPageFragment) target;
                sp.lastClickedView.requestFocus();
                break;
            case 20:
                VoiceResultPage vr = (VoiceResultPage) target;
                vr.lastFocusedView.requestFocus();
                break;
            case 21:
                VoiceResultPage resultsPage = (VoiceResultPage) target;
                resultsPage.videoGrid.getChildAt(0).requestFocus();
                break;
            default:
                ((ViewGroup) target).requestFocus();
                break;
        }
    }
}
