package scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.channels.ChannelStore;
import app.nav.TokenRequest;
import app.user.UserSession;
import com.coolcat.tv.R;
import com.linklib.utils.AppAdapter;
import com.linklib.utils.HostUtil;
import com.utils.AppMain;
import com.vod.cfgs.VodVoiceCfg;
import com.vod.db.cls.VodTagDBMgr;
import com.vod.db.datas.VodKind;
import com.vod.db.datas.VodMovie;
import com.vod.helpers.KindHelper;

import datahost.DataHost;

import io.reactivex.rxjava3.core.Observable;

import navigation.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import params.PagingState;

@RunWith(RobolectricTestRunner.class)
public class MovieScannerTest {
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        ctx = AppMain.ctx();
        AppMain.settings().edit().putString(HostUtil.KEY_DATA_HOST, DataHost.start()).commit();
    }

    @Test
    public void tokenRequestLoadsKindsAndChannels() {
        AppAdapter.getInstance().saveObj("FAV-LIST", new ArrayList<>(Arrays.asList("CCTV-5")));
        AppAdapter.getInstance().saveObj("HIS-LIST", new ArrayList<>());
        assertEquals(Boolean.TRUE, Observable.create(new TokenRequest(Navigator.getInstance(), ctx)).blockingFirst());

        List<VodKind> kinds = KindHelper.Ins().getPKinds();
        assertEquals(10, kinds.size());
        assertEquals("电影", kinds.get(0).getName());
        assertEquals("纪录片", kinds.get(9).getName());
        assertTrue(kinds.get(2).isNoWithChild());
        assertTrue(KindHelper.Ins().getCKinds("粤语").isEmpty());
        assertEquals("type_class", KindHelper.Ins().getCKinds("电影").get(0).getJsonFieldName());
        assertEquals("香港", KindHelper.Ins().getAreaCache("粤语").get(0).getJsonFieldValue());
        assertEquals("vod_language", KindHelper.Ins().getLangCache("电影").get(0).getJsonFieldName());
        assertEquals("year", KindHelper.Ins().getYearsCache().get(0).getJsonFieldName());
        // callers get copies: inserting and changing them leaves the cache as it was
        kinds.add(0, new VodKind());
        kinds.get(1).setStatus(0);
        List<VodKind> again = KindHelper.Ins().getPKinds();
        assertEquals(10, again.size());
        assertEquals(2, again.get(0).getStatus());

        assertEquals(Arrays.asList(ctx.getString(R.string.sc_tv), ctx.getString(R.string.hist_tv), "央视", "卫视"),
                new ArrayList<>(ChannelStore.groups.keySet()));
        assertEquals("CCTV-5", ChannelStore.groups.get(ctx.getString(R.string.sc_tv)).get(0).getName());
        assertTrue(ChannelStore.groups.get(ctx.getString(R.string.hist_tv)).isEmpty());
        assertEquals("新闻联播", ChannelStore.groups.get("央视").get(0).getEpgs().get(3).getTitle());

        AppMain.settings().edit().remove(HostUtil.KEY_DATA_HOST).commit();
        Observable.create(new TokenRequest(Navigator.getInstance(), ctx)).test().assertError(Exception.class);
    }

    @Test
    public void scanFiltersAndPages() {
        PagingState state = state();
        state.pageSize = 4;
        state.addFilter("type_id", "1");
        assertEquals(Arrays.asList(1, 2, 3, 4), ids(scan(state)));
        assertEquals(7, state.totalCount);
        assertEquals(2, state.pageCount);
        assertEquals(4, state.loadedCount);
        state.currentPage = 2;
        assertEquals(Arrays.asList(5, 6, 13), ids(scan(state)));
        assertEquals(7, state.loadedCount);

        state.reset();
        state.addFilter("vod_language", "粤语");
        state.addFilter("year", "2018");
        state.addFilter("year", "2021");
        assertEquals(Arrays.asList(2, 12, 13), ids(scan(state)));
        // the subtitle records of listed movies are kept for the downloader
        state.reset();
        state.addFilter("type_class", "科幻");
        assertTrue(scan(state).get(0).isHaveSub());
        assertEquals(2, VodTagDBMgr.Ins().queryVodTagSubs(1, 0).size());
    }

    @Test
    public void scanSearchesByKeywordAndVoice() {
        PagingState state = state();
        state.queryMode = 2;
        state.requestKind = 1;
        state.keyword = "钢琴";
        state.keywordType = 1;
        state.currentPage = 3;
        state.keywordChanged = true;
        List<VodMovie> found = scan(state);
        assertEquals(Arrays.asList(6), ids(found));
        assertEquals("海上鋼琴師", found.get(0).getName());
        assertEquals(1, state.currentPage);
        assertFalse(state.keywordChanged);

        state.keyword = "cfsl";
        state.keywordType = 2;
        assertEquals(Arrays.asList(4), ids(scan(state)));

        state.keyword = null;
        state.requestKind = 2;
        state.voiceCfg = new VodVoiceCfg();
        state.voiceCfg.setSearchNameDirectorActor("ZHANG YI MING ");
        assertEquals(Arrays.asList(1, 7, 30), ids(scan(state)));
        state.voiceCfg.setSearchNameDirectorActor(null);
        state.voiceCfg.setSearchName("LONG ");
        assertEquals(Arrays.asList(2), ids(scan(state)));
    }

    @Test
    public void errorAnswerFailsTheStream() {
        PagingState state = state();
        state.queryKey = "no-such-list";
        Observable.just(state).map(s -> scan(s)).test().assertError(RuntimeException.class);
        state.queryKey = "1-1-33";
        state.addFilter("rating", "9");
        Observable.just(state).map(s -> scan(s)).test().assertError(RuntimeException.class);
    }

    private static PagingState state() {
        PagingState state = new PagingState();
        state.queryKey = "1-1-33";
        return state;
    }

    private List<VodMovie> scan(PagingState state) {
        return MovieScanner.getInstance().scanMovies(UserSession.current(), ctx, state);
    }

    private static List<Integer> ids(List<VodMovie> movies) {
        List<Integer> ids = new ArrayList<>();
        for (VodMovie m : movies) {
            ids.add(m.getVodId());
        }
        return ids;
    }
}
