/*
 * Keeps two SQLite tables in one database file: tags, one row per tag type and movie, and subs,
 * one row per movie, episode and language. Each write replaces a row with the same key. The newest
 * save of a movie therefore lands at the top of its tag list, and a re-saved subtitle record moves
 * to the end of its episode's list. Reads turn rows back into VodMovie and VodSub objects, with
 * tags ordered by save time and subtitles by insertion order.
 */
package com.vod.db.cls;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.utils.AppMain;
import com.vod.db.datas.VodMovie;
import com.vod.db.datas.VodSub;

import java.util.ArrayList;
import java.util.List;

/**
 * The movies the user tagged (history with its play position, favourites) and the subtitle
 * records of the movies the data host listed. Lists come newest first.
 */
public class VodTagDBMgr extends SQLiteOpenHelper {
    /** Tag types, as the favourites/history page numbers them. */
    public static final int TAG_HISTORY = 1;
    public static final int TAG_FAV = 2;

    /**
     * Made on first use by Ins and kept for the life of the process, so every caller shares one
     * helper and its open database.
     */
    private static VodTagDBMgr ins;

    private VodTagDBMgr(Context context) {
        // Version 1 of the file vod_tag.db; onCreate runs only when the file does not exist yet,
        // and raising this number makes SQLite call onUpgrade instead.
        super(context, "vod_tag.db", null, 1);
    }

    public static synchronized VodTagDBMgr Ins() {
        if (ins == null) {
            ins = new VodTagDBMgr(AppMain.ctx());
        }
        return ins;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The key (tag, vod_id) lets one movie sit in both history and favourites, but only once
        // in each list.
        db.execSQL("CREATE TABLE tags (tag INTEGER, vod_id INTEGER, name TEXT, pic TEXT, director TEXT,"
                + " actor TEXT, area TEXT, lang TEXT, year TEXT, type_name TEXT, content TEXT, play_url TEXT,"
                + " have_sub INTEGER, play_pos INTEGER, update_time INTEGER, PRIMARY KEY (tag, vod_id))");
        // querySubs reads these columns by position: vod_id 0, episode_id 1, lang 2, url 3.
        db.execSQL("CREATE TABLE subs (vod_id INTEGER, episode_id INTEGER, lang TEXT, url TEXT,"
                + " PRIMARY KEY (vod_id, episode_id, lang))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds the movie to the tag's list, or moves it to the top; history keeps its play position. */
    public void saveTag(int tag, VodMovie m) {
        ContentValues v = new ContentValues();
        v.put("tag", tag);
        v.put("vod_id", m.getVodId());
        v.put("name", m.getName());
        v.put("pic", m.getPic());
        v.put("director", m.getDirector());
        v.put("actor", m.getActor());
        v.put("area", m.getArea());
        v.put("lang", m.getLang());
        v.put("year", m.getYear());
        v.put("type_name", m.getTypeName());
        v.put("content", m.getContent());
        v.put("play_url", m.getPlayUrl());
        v.put("have_sub", m.isHaveSub() ? 1 : 0);
        // Stored for every tag; the value is whatever position the movie object carries, so a
        // favourite saved with 0 keeps 0.
        v.put("play_pos", m.getPlayPos());
        v.put("update_time", System.currentTimeMillis());
        // REPLACE deletes the row with the same tag and vod_id and inserts a new one, so the movie
        // gets a fresh rowid and update_time and rises to the top of queryTag's order.
        getWritableDatabase().insertWithOnConflict("tags", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delTag(int tag, int vodId) {
        getWritableDatabase().delete("tags", "tag=? AND vod_id=?", new String[]{String.valueOf(tag), String.valueOf(vodId)});
    }

    public boolean isTagged(int tag, int vodId) {
        // The primary key allows at most one matching row, so the count is 0 or 1.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "tags", "tag=? AND vod_id=?",
                new String[]{String.valueOf(tag), String.valueOf(vodId)}) > 0;
    }

    public List<VodMovie> queryFavMovies() {
        return queryTag(TAG_FAV);
    }

    public List<VodMovie> queryHistoryMovies() {
        return queryTag(TAG_HISTORY);
    }

    private List<VodMovie> queryTag(int tag) {
        List<VodMovie> list = new ArrayList<>();
        // A replaced row gets a new rowid, so rowid orders rows saved in the same millisecond.
        try (Cursor c = getReadableDatabase().query("tags", null, "tag=?", new String[]{String.valueOf(tag)},
                null, null, "update_time DESC, rowid DESC")) {
            while (c.moveToNext()) {
                // Only stored columns are filled; reMark and queryKey have no column and stay
                // unset on movies read here.
                VodMovie m = new VodMovie();
                m.setVodId(c.getInt(c.getColumnIndexOrThrow("vod_id")));
                m.setName(c.getString(c.getColumnIndexOrThrow("name")));
                m.setPic(c.getString(c.getColumnIndexOrThrow("pic")));
                m.setDirector(c.getString(c.getColumnIndexOrThrow("director")));
                m.setActor(c.getString(c.getColumnIndexOrThrow("actor")));
                m.setArea(c.getString(c.getColumnIndexOrThrow("area")));
                m.setLang(c.getString(c.getColumnIndexOrThrow("lang")));
                m.setYear(c.getString(c.getColumnIndexOrThrow("year")));
                m.setTypeName(c.getString(c.getColumnIndexOrThrow("type_name")));
                m.setContent(c.getString(c.getColumnIndexOrThrow("content")));
                m.setPlayUrl(c.getString(c.getColumnIndexOrThrow("play_url")));
                m.setHaveSub(c.getInt(c.getColumnIndexOrThrow("have_sub")) != 0);
                m.setPlayPos(c.getLong(c.getColumnIndexOrThrow("play_pos")));
                list.add(m);
            }
        }
        return list;
    }

    /** Keeps the subtitle records; a record of the same movie, episode and language is replaced. */
    public void saveVodSubs(List<VodSub> subs) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction for the whole list: if any insert throws, endTransaction runs without
        // setTransactionSuccessful and none of the records is kept.
        db.beginTransaction();
        try {
            for (VodSub s : subs) {
                ContentValues v = new ContentValues();
                v.put("vod_id", s.getVodId());
                v.put("episode_id", s.getEpisodeId());
                v.put("lang", s.getLang());
                v.put("url", s.getUrl());
                db.insertWithOnConflict("subs", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The record of that language, or null. */
    public VodSub queryVodSub(int vodId, int episodeId, String lang) {
        List<VodSub> subs = querySubs("vod_id=? AND episode_id=? AND lang=?",
                new String[]{String.valueOf(vodId), String.valueOf(episodeId), lang});
        // The key (vod_id, episode_id, lang) allows at most one row, so the first element is the
        // only one.
        return subs.isEmpty() ? null : subs.get(0);
    }

    /** All records of the episode, in the order the data host listed them. */
    public List<VodSub> queryVodTagSubs(int vodId, int episodeId) {
        return querySubs("vod_id=? AND episode_id=?", new String[]{String.valueOf(vodId), String.valueOf(episodeId)});
    }

    private List<VodSub> querySubs(String where, String[] args) {
        List<VodSub> list = new ArrayList<>();
        // Ordering by rowid gives insertion order; a replaced record gets a new rowid and so moves
        // to the end.
        try (Cursor c = getReadableDatabase().query("subs", null, where, args, null, null, "rowid")) {
            while (c.moveToNext()) {
                // Reading by position holds only because the projection is null (all columns) and
                // the columns keep the order onCreate gave them.
                list.add(new VodSub(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3)));
            }
        }
        return list;
    }
}
