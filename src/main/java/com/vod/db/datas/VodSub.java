package com.vod.db.datas;

/** A subtitle file of a movie's episode in one language; url is absolute or on the data host. */
public class VodSub {
    private int vodId;
    private int episodeId;
    private String lang;
    private String url;

    public VodSub() {
    }

    public VodSub(int vodId, int episodeId, String lang, String url) {
        this.vodId = vodId;
        this.episodeId = episodeId;
        this.lang = lang;
        this.url = url;
    }

    public int getVodId() { return vodId; }
    public int getEpisodeId() { return episodeId; }
    public String getLang() { return lang; }
    public void setLang(String lang) { this.lang = lang; }
    public String getUrl() { return url; }

    @Override
    public String toString() {
        return "VodSub{" + vodId + "/" + episodeId + "," + lang + "," + url + "}";
    }
}
