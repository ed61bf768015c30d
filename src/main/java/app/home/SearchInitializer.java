/*
 * Serves SearchPageFragment through four RxJava callbacks. subscribe() builds the pinyin and
 * zhuyin key adapters from string arrays, records each zhuyin key's pinyin counterpart in
 * searchTags, picks the input mode from the system language and emits that choice. accept() hands
 * the choice to setInputType. apply() runs the movie scan for the current pageParams, and run()
 * hides loading indicators and cancels the search.
 */
package app.home;

import android.content.res.Resources;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;

import app.user.UserSession;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import com.coolcat.tv.R;
import com.vod.utils.VodUtils;

import java.util.ArrayList;

public final class SearchInitializer implements Function, Consumer, ObservableOnSubscribe, Action {
    public final SearchPageFragment owner;

    public SearchInitializer(SearchPageFragment searchPageFragment) {
        this.owner = searchPageFragment;
    }

    @Override
    public final void accept(Object value) {
        SearchPageFragment.setInputType(this.owner, (Boolean) value);
    }

    @Override
    public final Object apply(Object value) {
        // The incoming value is ignored, and the query comes entirely from owner.pageParams, which
        // SearchKeywordConverter fills in.
        return this.owner.tagHelper.scanMovies(UserSession.current(), this.owner.getContext(), this.owner.pageParams);
    }

    @Override
    public final void run() {
        // loadingRing may be null, so it is guarded, while hideLoading() and cancelSearch() run
        // unconditionally.
        if (this.owner.loadingRing != null) {
            this.owner.loadingRing.setVisibility(View.GONE);
        }
        this.owner.hideLoading();
        this.owner.cancelSearch();
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        Resources resources = this.owner.getResources();
        String[] pinyinKeys = resources.getStringArray(R.array.pinyin_arr);
        int length = pinyinKeys.length;
        ArrayList pinyinList = new ArrayList(length);
        // isDisposed() is checked per key; after a break the adapter is still built from the
        // partial list.
        for (int i = 0; i < length; i++) {
            if (emitter.isDisposed()) {
                break;
            }
            pinyinList.add(pinyinKeys[i]);
        }
        // A fresh adapter is created on each subscription, replacing any earlier one, with the
        // keys inserted at position 0.
        this.owner.pinyinObjectAdapter = new ArrayObjectAdapter(this.owner.suggestAdapter);
        this.owner.pinyinObjectAdapter.addAll(0, pinyinList);
        String[] zhuyinKeys = resources.getStringArray(R.array.zhuyin_arr);
        // zhuyin_pinyin_arr is read at the same index as zhuyin_arr, so it must be at least as
        // long, or the put throws ArrayIndexOutOfBoundsException.
        String[] zhuyinPinyinKeys = resources.getStringArray(R.array.zhuyin_pinyin_arr);
        int zhuyinLength = zhuyinKeys.length;
        ArrayList zhuyinList = new ArrayList(zhuyinLength);
        for (int i = 0; i < zhuyinLength; i++) {
            if (emitter.isDisposed()) {
                break;
            }
            // Maps each zhuyin key to its pinyin counterpart.
            this.owner.searchTags.put(zhuyinKeys[i], zhuyinPinyinKeys[i]);
            zhuyinList.add(zhuyinKeys[i]);
        }
        this.owner.zyObjectAdapter = new ArrayObjectAdapter(this.owner.suggestAdapter);
        this.owner.zyObjectAdapter.addAll(0, zhuyinList);
        // Pinyin is the default unless the system language is exactly "zh-TW". For example "zh-CN"
        // gives true and "zh-TW" gives false, and the value is stored even when the emitter is
        // disposed.
        this.owner.pinyinSelected = !VodUtils.getSysLanguage(null).equals("zh-TW");
        if (!emitter.isDisposed()) {
            emitter.onNext(Boolean.valueOf(this.owner.pinyinSelected));
            emitter.onComplete();
        }
    }
}
