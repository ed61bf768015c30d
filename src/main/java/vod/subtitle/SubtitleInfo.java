package vod.subtitle;

/** A downloaded subtitle: its file, the language of the record and the language asked for. */
public class SubtitleInfo {
    public String subLang;
    public String language;
    public String filePath;

    @Override
    public String toString() {
        return "SubtitleInfo{" + subLang + "," + language + "," + filePath + "}";
    }
}
