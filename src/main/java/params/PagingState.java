package params;

import android.content.Context;

import com.vod.cfgs.VodVoiceCfg;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a page asks the data host for, and what came back: the list (queryKey), its filters, the
 * keyword, the page wanted and the totals. MovieScanner reads it and fills the totals.
 */
public class PagingState {
    /** The list asked for, e.g. "1-1-33". */
    public String queryKey;
    /** The page that asks, for the logs. */
    public String sourceName;
    public boolean enabled;
    /** 0 a kind's movies, 1 a keyword search, 2 a voice search. */
    public int requestKind;
    /** 2 searches by keyword (or by the voice fields); 0 lists by filters. */
    public int queryMode;
    public boolean searchMode;
    public boolean keywordMode;
    /** Set when the keyword changed: the next scan starts again at the first page. */
    public boolean keywordChanged;
    public String keyword;
    /** 1 Chinese text, 2 pinyin initials. */
    public int keywordType;
    public String language;
    public VodVoiceCfg voiceCfg;
    public int preloadCount;
    public int pageSize = 20;
    public int startIndex;
    /** The page asked for, from 1. */
    public int currentPage = 1;
    /** Filled by the scan: pages and movies of the whole list, and movies loaded so far. */
    public int pageCount;
    public int totalCount;
    public int loadedCount;
    /** Filter field -> the values chosen for it. */
    public final Map<String, List<String>> filterParams = new LinkedHashMap<>();

    /** Adds a value to a field's filter; an empty field or value (an "all" entry) adds nothing. */
    public void addFilter(String field, String value) {
        if (field == null || field.isEmpty() || value == null || value.isEmpty()) {
            return;
        }
        List<String> values = filterParams.get(field);
        if (values == null) {
            values = new ArrayList<>();
            filterParams.put(field, values);
        }
        if (!values.contains(value)) {
            values.add(value);
        }
    }

    /** Back to the first page with no filters, keyword or totals. */
    public void reset() {
        filterParams.clear();
        keyword = null;
        keywordType = 0;
        keywordChanged = false;
        queryMode = 0;
        currentPage = 1;
        startIndex = 0;
        pageCount = 0;
        totalCount = 0;
        loadedCount = 0;
    }

    /** The queryKey of movies on the favourites list. */
    public String favoriteQueryKey(Context context) {
        return context.getPackageName() + ".fav";
    }

    /** The queryKey of movies on the history list. */
    public String historyQueryKey(Context context) {
        return context.getPackageName() + ".history";
    }
}
