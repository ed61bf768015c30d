package app.home;

import android.content.res.Resources;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;

import app.user.UserSession;

import com.coolcat.tv.R;
import com.vod.utils.VodUtils;

import java.util.ArrayList;

public final class SearchInitializer implements q6.d_2, q6.c_2, n6.d_2, q6.a_2 {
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
        // The incoming value is ignored; the scan uses the current session and the page's paging
        // state.
        return this.owner.tagHelper.scanMovies(UserSession.current(), this.owner.g(), this.owner.pageParams);
    }

    @Override
    public final void run() {
        View view = this.owner.loadingRing;
        if (view != null) {
            // 8 is View.GONE.
            view.setVisibility(8);
        }
        this.owner.hideLoading();
        this.owner.cancelSearch();
    }

    @Override
    public final void subscribe(n6.c_2 emitter) {
        Resources resources = this.owner.getResources();
        String[] pinyinKeys = resources.getStringArray(R.array.pinyin_arr);
        int length = pinyinKeys.length;
        ArrayList pinyinList = new ArrayList(length);
        // a() is checked per key; after a break the adapter is still built from the partial list.
        for (int i = 0; i < length; i++) {
            u6.b_2.a_2 createEmitter = (u6.b_2.a_2) emitter;
            if (createEmitter.a()) {
                break;
            }
            pinyinList.add(pinyinKeys[i]);
        }
        this.owner.pinyinObjectAdapter = new ArrayObjectAdapter(this.owner.suggestAdapter);
        this.owner.pinyinObjectAdapter.addAll(0, pinyinList);
        String[] zhuyinKeys = resources.getStringArray(R.array.zhuyin_arr);
        String[] zhuyinPinyinKeys = resources.getStringArray(R.array.zhuyin_pinyin_arr);
        int zhuyinLength = zhuyinKeys.length;
        ArrayList zhuyinList = new ArrayList(zhuyinLength);
        // zhuyin_pinyin_arr must hold at least as many entries as zhuyin_arr, or this index fails.
        for (int i = 0; i < zhuyinLength; i++) {
            u6.b_2.a_2 createEmitter = (u6.b_2.a_2) emitter;
            if (createEmitter.a()) {
                break;
            }
            // Maps each zhuyin key to its pinyin counterpart.
            this.owner.searchTags.put(zhuyinKeys[i], zhuyinPinyinKeys[i]);
            zhuyinList.add(zhuyinKeys[i]);
        }
        this.owner.zyObjectAdapter = new ArrayObjectAdapter(this.owner.suggestAdapter);
        this.owner.zyObjectAdapter.addAll(0, zhuyinList);
        // Pinyin is chosen for every system language except zh-TW; the choice is then emitted as a
        // Boolean.
        this.owner.pinyinSelected = !VodUtils.getSysLanguage(null).equals("zh-TW");
        u6.b_2.a_2 resultEmitter = (u6.b_2.a_2) emitter;
        if (!resultEmitter.a()) {
            resultEmitter.e(Boolean.valueOf(this.owner.pinyinSelected));
            resultEmitter.b();
        }
    }
}
