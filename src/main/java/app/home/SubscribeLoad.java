/*
 * Drives one video-list load for a MoviesPage in two roles. As the Observable source it fills
 * owner.videoPager's filters from the selected kinds and emits the pager. As the consumer it puts
 * the returned movie list into the compact or leanback adapter. The refresh flag chooses between
 * rebuilding the filters and replacing the list, or reusing the pager and appending to the list.
 * After either kind of load the spinners are hidden and the pending load is cancelled through the
 * owner.
 */
package app.home;

import com.utils.AppMain;
import com.vod.db.datas.VodKind;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public final class SubscribeLoad implements ObservableOnSubscribe, Consumer {
    public final boolean refresh;
    public final MoviesPage owner;

    public SubscribeLoad(MoviesPage moviesPage, boolean refresh) {
        this.owner = moviesPage;
        this.refresh = refresh;
    }

    @Override // ObservableOnSubscribe
    public void subscribe(ObservableEmitter emitter) {
        // Without refresh the pager is emitted with the filters it already holds, so a later page
        // reuses the filters set by the last refresh.
        if (refresh) {
            // When the first kind's name equals the given literal, its filter is redirected to the
            // vod_language field with that same value.
            if (owner.firstKind.getName().equals("\u7ca4\u8bed")) {
                owner.firstKind.setJsonFieldName("vod_language");
                owner.firstKind.setJsonFieldValue("\u7ca4\u8bed");
            }
            // configurePager runs before any addFilter call, so the filters below are added to the
            // pager in the state that call leaves it.
            owner.configurePager();
            int selectedKindIndex = owner.selectedSecondIndex.get();
            // Index 0 of the second list applies every selected kind not marked isNoWithChild; any
            // other index applies only the second kind.
            if (selectedKindIndex == 0) {
                int kindCount = owner.selectedKinds.size();
                for (selectedKindIndex = 0; selectedKindIndex < kindCount; selectedKindIndex += 1) {
                    VodKind kind = (VodKind) owner.selectedKinds.get(selectedKindIndex);
                    if (!kind.isNoWithChild()) {
                        owner.videoPager.addFilter(kind.getJsonFieldName(), kind.getJsonFieldValue());
                        kind.restoreGroupParamsToCfg(owner.videoPager);
                    }
                }
            } else {
                owner.videoPager.addFilter(owner.secondKind.getJsonFieldName(), owner.secondKind.getJsonFieldValue());
                owner.secondKind.restoreGroupParamsToCfg(owner.videoPager);
            }
            // A first kind marked isNoWithChild adds its own filter only when the type_class
            // filter is missing or empty, so a type_class already set takes precedence; any other
            // first kind always adds its filter.
            if (owner.firstKind.isNoWithChild()) {
                List sortList = (List) owner.videoPager.filterParams.get("type_class");
                boolean typeFiltered = (sortList != null && sortList.size() > 0);
                if (!typeFiltered) {
                    owner.videoPager.addFilter(owner.firstKind.getJsonFieldName(), owner.firstKind.getJsonFieldValue());
                }
            } else {
                owner.videoPager.addFilter(owner.firstKind.getJsonFieldName(), owner.firstKind.getJsonFieldValue());
            }
            owner.firstKind.restoreGroupParamsToCfg(owner.videoPager);
        }
        emitter.onNext(owner.videoPager);
    }

    @Override // functions.Consumer
    public void accept(Object list) {
        List movieNodes = (List) list;
        if (AppMain.isCompactMode()) {
            // A refresh replaces the items and reattaches the adapter; a later page is appended
            // and the whole list is redrawn.
            if (refresh) {
                owner.compactVideoAdapter.items.clear();
                owner.compactVideoAdapter.items.addAll(movieNodes);
                owner.compactVideoList.setAdapter(owner.compactVideoAdapter);
            } else {
                owner.compactVideoAdapter.items.addAll(movieNodes);
                owner.compactVideoAdapter.notifyDataSetChanged();
            }
            // Focus moves off the back button to the first video only when this load returned
            // items.
            if (!movieNodes.isEmpty() && owner.backButton.isFocused()) {
                owner.compactVideoList.post(new FocusRunnable(owner, 2));
            }
            owner.videoNumView.setText(owner.compactVideoAdapter.getItemCount() + "/" + owner.videoPager.totalCount);
        } else {
            if (refresh) {
                owner.videoAdapter.clear();
                owner.videoAdapter.addAll(0, movieNodes);
                owner.leanVideoList.setAdapter(owner.videoSubAdapter);
            } else {
                owner.videoAdapter.addAll(owner.videoAdapter.size(), movieNodes);
            }
            // Rows are loadedCount divided by five and rounded up: 12 loaded gives 2 plus 1 = 3
            // rows, while 10 gives exactly 2.
            int loadedCount = owner.videoPager.loadedCount;
            owner.loadedRowCount.set(loadedCount / 5);
            if (loadedCount % 5 != 0) {
                owner.loadedRowCount.addAndGet(1);
            }
            if (!movieNodes.isEmpty() && owner.backButton.isFocused()) {
                owner.leanVideoList.post(new FocusRunnable(owner, 3));
            }
        }
        owner.hideSpinners();
        owner.cancelVideoLoad();
    }
}
