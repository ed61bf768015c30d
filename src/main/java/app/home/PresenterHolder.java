package app.home;

import app.presenter.CompactKeyAdapter;
import app.presenter.CompactResultAdapter;

/**
 * Keeps the owning search page for the key and result adapter callbacks.
 */
public final class PresenterHolder implements CompactKeyAdapter.Listener, CompactResultAdapter.Listener {
    public final SearchPageFragment owner;

    public PresenterHolder(SearchPageFragment searchPageFragment) {
        this.owner = searchPageFragment;
    }
}
