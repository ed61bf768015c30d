package scanner;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.user.UserSession;
import com.linklib.utils.HostUtil;
import com.vod.cfgs.VodVoiceCfg;
import com.vod.db.cls.VodTagDBMgr;
import com.vod.db.datas.VodMovie;
import com.vod.db.datas.VodSub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import params.PagingState;

/** Asks the data host for the page of movies that a PagingState describes. */
public class MovieScanner {
    private static final MovieScanner INSTANCE = new MovieScanner();

    public static MovieScanner getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the movies of the state's page (its list, filters, keyword or voice fields, page
     * and size) and fills its totals. A changed keyword starts again at page 1. The subtitle
     * records of the movies are kept for SubtitleDownloader. An error answer or a failed request
     * throws, so the stream that calls this fails.
     */
    public List<VodMovie> scanMovies(UserSession session, Context ctx, PagingState state) {
        if (state.keywordChanged) {
            state.currentPage = 1;
            state.loadedCount = 0;
            state.keywordChanged = false;
        }
        Uri.Builder uri = new Uri.Builder().path("/api/movies")
                .appendQueryParameter("key", state.queryKey)
                .appendQueryParameter("page", String.valueOf(state.currentPage))
                .appendQueryParameter("size", String.valueOf(state.pageSize));
        for (Map.Entry<String, List<String>> e : state.filterParams.entrySet()) {
            for (String value : e.getValue()) {
                uri.appendQueryParameter(e.getKey(), value);
            }
        }
        if (state.queryMode == 2) {
            uri.appendQueryParameter("mode", "2");
            VodVoiceCfg voice = state.voiceCfg;
            // A voice search (request kind 2) sends the pinyin fields, any other the keyword.
            if (state.requestKind == 2 && voice != null) {
                if (!TextUtils.isEmpty(voice.getSearchName())) {
                    uri.appendQueryParameter("vname", voice.getSearchName());
                }
                if (!TextUtils.isEmpty(voice.getSearchNameDirectorActor())) {
                    uri.appendQueryParameter("vdirector", voice.getSearchNameDirectorActor());
                }
            } else if (!TextUtils.isEmpty(state.keyword)) {
                uri.appendQueryParameter("wd", state.keyword);
                uri.appendQueryParameter("wdtype", String.valueOf(state.keywordType));
            }
        }
        if (!TextUtils.isEmpty(state.language)) {
            uri.appendQueryParameter("lang", state.language);
        }
        try {
            JSONObject answer = HostUtil.Ins().getJson(uri.build().toString());
            JSONArray list = answer.getJSONArray("list");
            List<VodMovie> movies = new ArrayList<>();
            List<VodSub> subs = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                VodMovie m = new VodMovie();
                m.setVodId(o.getInt("id"));
                m.setName(o.getString("name"));
                m.setPic(o.optString("pic"));
                m.setDirector(o.optString("director"));
                m.setActor(o.optString("actor"));
                m.setArea(o.optString("area"));
                m.setLang(o.optString("vod_language"));
                m.setYear(o.optString("year"));
                m.setTypeName(o.optString("type_class"));
                m.setContent(o.optString("content"));
                m.setPlayUrl(o.optString("play_url"));
                m.setQueryKey(state.queryKey);
                JSONArray s = o.optJSONArray("subs");
                m.setHaveSub(s != null && s.length() > 0);
                for (int j = 0; s != null && j < s.length(); j++) {
                    JSONObject sub = s.getJSONObject(j);
                    subs.add(new VodSub(m.getVodId(), sub.getInt("episode"), sub.getString("lang"), sub.getString("url")));
                }
                movies.add(m);
            }
            if (!subs.isEmpty()) {
                VodTagDBMgr.Ins().saveVodSubs(subs);
            }
            state.totalCount = answer.getInt("total");
            state.pageCount = answer.getInt("pagecount");
            // Pages load in order, so the pages before this one were full.
            state.loadedCount = Math.min(state.totalCount, (state.currentPage - 1) * state.pageSize) + movies.size();
            return movies;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
