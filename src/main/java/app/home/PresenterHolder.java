package app.home;

import app.adapter.CompactKeyAdapter;

import com.models.vod.base.BaseActivity;
import com.vod.db.datas.VodMovie;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Keeps the owning search page for the key and result adapter callbacks.
 */
public final class PresenterHolder implements CompactKeyAdapter.Listener, Consumer<VodMovie> {
    public final SearchPageFragment owner;

    public PresenterHolder(SearchPageFragment searchPageFragment) {
        this.owner = searchPageFragment;
    }

    /** A clicked key is appended to the input, as in the leanback key grid. */
    @Override
    public void onKeyClick(String key) {
        owner.searchInput.append(key);
    }

    /** A clicked result opens the movie's page. */
    @Override
    public void accept(VodMovie movie) {
        ((BaseActivity) owner.getActivity()).changeFragmentAnim(new DetailsFragment(movie));
    }
}
