/*
 * Routes channel picks and row data back into a ContentPage. handleChal opens the given channel
 * through the page, with a flag chosen by mode. accept installs an adapter emitted to it as the
 * page's rows.
 */
package app.home;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.models.live.datas.Chal;

import io.reactivex.rxjava3.functions.Consumer;

public final class ChalActionHandler implements ChalClickListener,
        ChalSelectListener, Consumer {

    public final int mode;
    public final ContentPage owner;

    public ChalActionHandler(ContentPage owner, int mode) {

        this.mode = mode;
        this.owner = owner;
    }

    public final void handleChal(Chal channel) {

        // Mode 0 opens with false; every other mode value, such as 1 or -1, opens with true.
        switch (this.mode) {
            case 0:
                owner.openChal(channel, false);
                break;
            default:
                owner.openChal(channel, true);
                break;
        }
    }

    @Override
    public final void accept(Object value) {

        ArrayObjectAdapter listRowAdapter = (ArrayObjectAdapter) value;
        // The rows are set on rowAdapter before it is attached to rowList, so the list is given
        // the adapter already holding the new rows.
        owner.rowAdapter.setRows(listRowAdapter);
        owner.rowList.setAdapter(owner.rowAdapter);
    }
}
