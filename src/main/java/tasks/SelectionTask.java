package tasks;

import android.view.View;

import app.home.MoviesPage;

import com.vod.helpers.ViewHolderHelper;

/**
 * Posted after the second-kind list was given its selected position: marks the entry at that
 * position as the chosen one once its view is laid out.
 */
public final class SelectionTask implements Runnable {
    public final MoviesPage page;
    public final int position;
    public final int kind;

    public SelectionTask(MoviesPage page, int position, int kind) {
        this.page = page;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        View view = page.secondList.getLayoutManager().findViewByPosition(position);
        if (view != null) {
            ViewHolderHelper.changeKindStatusForViewTag(view, 0);
        }
    }
}
