package com.vod.helpers;

import com.vod.db.datas.VodKind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The kinds the data host gave at sign-in (TokenRequest sets them). Each getter returns a new list
 * of copies, so a page may insert entries and change their state without touching the cache.
 */
public class KindHelper {
    private static final KindHelper INS = new KindHelper();

    private List<VodKind> pKinds = Collections.emptyList();
    private Map<String, List<VodKind>> cKinds = Collections.emptyMap();
    private Map<String, List<VodKind>> areas = Collections.emptyMap();
    private Map<String, List<VodKind>> langs = Collections.emptyMap();
    private List<VodKind> years = Collections.emptyList();

    public static KindHelper Ins() {
        return INS;
    }

    /** Parent kinds in the host's order; the child, area and language lists by parent name. */
    public synchronized void setKinds(List<VodKind> pKinds, Map<String, List<VodKind>> cKinds,
                                      Map<String, List<VodKind>> areas, Map<String, List<VodKind>> langs,
                                      List<VodKind> years) {
        this.pKinds = pKinds;
        this.cKinds = cKinds;
        this.areas = areas;
        this.langs = langs;
        this.years = years;
    }

    public synchronized List<VodKind> getPKinds() {
        return copy(pKinds);
    }

    public synchronized List<VodKind> getCKinds(String parentName) {
        return copy(cKinds.get(parentName));
    }

    public synchronized List<VodKind> getAreaCache(String parentName) {
        return copy(areas.get(parentName));
    }

    public synchronized List<VodKind> getLangCache(String parentName) {
        return copy(langs.get(parentName));
    }

    public synchronized List<VodKind> getYearsCache() {
        return copy(years);
    }

    private static List<VodKind> copy(List<VodKind> kinds) {
        List<VodKind> list = new ArrayList<>();
        if (kinds != null) {
            for (VodKind k : kinds) {
                list.add(new VodKind(k));
            }
        }
        return list;
    }
}
