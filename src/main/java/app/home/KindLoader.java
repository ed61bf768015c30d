/*
 * Builds the list of top-level video kinds for a ContentPage and reacts when loading finishes.
 * When the page's kindCache is non-empty, subscribe completes at once. Otherwise it tags each kind
 * from KindHelper with a content layout type by matching its name against two resource arrays,
 * prepends header kinds built from three more arrays, and emits the list. accept takes a Boolean
 * and hides the loading view; on true it marks the rows ready and replays selection of the current
 * grid position through the page's RowSelectListener.
 */
package app.home;

import android.content.res.Resources;
import android.view.View;

import com.coolcat.tv.R;
import com.vod.db.datas.VodKind;
import com.vod.helpers.KindHelper;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Arrays;
import java.util.List;

public final class KindLoader implements Consumer,
        ObservableOnSubscribe {

    public final ContentPage owner;

    public KindLoader(ContentPage owner) {

        this.owner = owner;
    }

    @Override
    public void accept(Object value) {

        Boolean result = (Boolean) value;
        if (null != owner.loadingView) {
            owner.loadingHelper.hide();
            owner.loadingView.setVisibility(View.GONE);
        }
        if (result) {
            owner.rowsReady = true;
            // A negative position, such as -1 when nothing is selected, skips the replay.
            int pos = owner.rowGrid.getSelectedPosition();
            if (pos >= 0) {
                ContentPage.RowSelectListener listener = owner.rowSelectListener;
                if (null != listener) {
                    listener.selecting = true;
                    listener.onSelected(owner.rowGrid,
                            owner.rowGrid.findViewHolderForAdapterPosition(pos),
                            pos, 0);
                }
            }
        }
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {

        // With entries already cached no list is emitted, only completion, so subscribers receive
        // no onNext.
        if (owner.kindCache.size() > 0) {
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
            return;
        }
        Resources res = owner.getResources();
        List<String> movieKindNames = Arrays.asList(res.getStringArray(R.array.home_page_ex_kind_movies_content_layout_type_arr));
        List<String> showKindNames = Arrays.asList(res.getStringArray(R.array.home_page_ex_kind_variety_show_content_layout_type_arr));
        List<VodKind> list = KindHelper.Ins().getPKinds();
        VodKind kind;
        int size = list.size();
        if (size > 0) {

            for (int i = 0; i < size; i++) {
                kind = list.get(i);
                String kindName = kind.getName();
                // Movie names get layout type 2, show names 3, and everything else 1; a name found
                // in both arrays counts as a movie because that test comes first.
                if (movieKindNames.contains(kindName)) {
                    kind.setContentLayoutType(2);
                } else if (showKindNames.contains(kindName)) {
                    kind.setContentLayoutType(3);
                } else {
                    kind.setContentLayoutType(1);
                }
            }
            // The three header arrays are read in parallel by index, so they need at least as many
            // entries as headerTypeIds. contentLayoutTypes has two entries, so a third header
            // index throws ArrayIndexOutOfBoundsException.
            String[] uiNames = res.getStringArray(R.array.home_page_ex_header_kind_ui_name_arr);
            String[] serverNames = res.getStringArray(R.array.home_page_ex_header_kind_ser_name_arr);
            String[] headerTypeIds = res.getStringArray(R.array.home_page_ex_header_kind_type_id_arr);
            int[] contentLayoutTypes = {1, 4};
            for (int i = 0, hSize = headerTypeIds.length; i < hSize; i++) {
                kind = new VodKind();
                kind.setName(serverNames[i]);
                kind.setUiName(uiNames[i]);
                kind.setTypeId(headerTypeIds[i]);
                kind.setStatus(2);
                kind.setContentLayoutType(contentLayoutTypes[i]);
                // Each header is inserted at index i, so the headers keep their array order ahead
                // of the server kinds; with two headers A and B, A lands at 0 and B at 1. The
                // insert adds to the very list object returned by getPKinds.
                list.add(i, kind);
            }
            emitter.onNext(list);
            emitter.onComplete();
        } else {
            emitter.onNext(list);
            emitter.onComplete();
        }
    }
}
