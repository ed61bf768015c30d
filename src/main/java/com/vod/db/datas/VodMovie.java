/*
 * Carries one movie's listing fields between screens as a Parcelable, and into and out of
 * VodTagDBMgr's tags table through its getters and setters. The parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, so a new field must be added at the same
 * place in both. addReMark builds the space-separated note text shown with the movie.
 */
package com.vod.db.datas;

import android.os.Parcel;
import android.os.Parcelable;

/** A movie as the data host lists it, and as favourites and history keep it. */
public class VodMovie implements Parcelable {
    private int vodId;
    private String name;
    private String pic;
    private String director;
    private String actor;
    private String area;
    private String lang;
    private String year;
    private String typeName;
    private String content;
    private String playUrl;
    private boolean haveSub;
    /** Notes shown under the name, such as the kind it was opened from. */
    private String reMark;
    /** The list (kind query, favourites or history) the movie was taken from. */
    private String queryKey;
    /** Where playback stopped, in ms. */
    private long playPos;

    public VodMovie() {
    }

    /**
     * Used only by CREATOR; each read must match the type and position of the matching write,
     * because a Parcel carries no field names.
     */
    protected VodMovie(Parcel in) {
        vodId = in.readInt();
        name = in.readString();
        pic = in.readString();
        director = in.readString();
        actor = in.readString();
        area = in.readString();
        lang = in.readString();
        year = in.readString();
        typeName = in.readString();
        content = in.readString();
        playUrl = in.readString();
        // A boolean goes through the parcel as an int, 1 for true and 0 for false.
        haveSub = in.readInt() != 0;
        reMark = in.readString();
        queryKey = in.readString();
        // Read as long to match writeLong; a read of a different size here would shift every read
        // after it.
        playPos = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vodId);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeString(director);
        dest.writeString(actor);
        dest.writeString(area);
        dest.writeString(lang);
        dest.writeString(year);
        dest.writeString(typeName);
        dest.writeString(content);
        dest.writeString(playUrl);
        dest.writeInt(haveSub ? 1 : 0);
        dest.writeString(reMark);
        dest.writeString(queryKey);
        dest.writeLong(playPos);
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields holds a file descriptor.
        return 0;
    }

    /**
     * Parcel and Intent extras use this to rebuild a VodMovie; without a public static CREATOR the
     * class cannot be unparceled.
     */
    public static final Creator<VodMovie> CREATOR = new Creator<VodMovie>() {
        @Override
        public VodMovie createFromParcel(Parcel in) {
            return new VodMovie(in);
        }

        @Override
        public VodMovie[] newArray(int size) {
            return new VodMovie[size];
        }
    };

    /** Adds a note; one already there is not repeated. */
    public void addReMark(String mark) {
        if (mark == null || mark.isEmpty()) {
            return;
        }
        // Example: null or "" becomes "Drama"; then "Action" gives "Drama Action"; adding "Drama"
        // again changes nothing.
        if (reMark == null || reMark.isEmpty()) {
            reMark = mark;
        } else if (!reMark.contains(mark)) {
            reMark = reMark + " " + mark;
        }
    }

    public int getVodId() { return vodId; }
    public void setVodId(int vodId) { this.vodId = vodId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getDirector() { return director; }
    public void setDirector(String director) { this.director = director; }
    public String getActor() { return actor; }
    public void setActor(String actor) { this.actor = actor; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public String getLang() { return lang; }
    public void setLang(String lang) { this.lang = lang; }
    public String getYear() { return year; }
    public void setYear(String year) { this.year = year; }
    public String getTypeName() { return typeName; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getPlayUrl() { return playUrl; }
    public void setPlayUrl(String playUrl) { this.playUrl = playUrl; }
    public boolean isHaveSub() { return haveSub; }
    public void setHaveSub(boolean haveSub) { this.haveSub = haveSub; }
    public String getReMark() { return reMark; }
    public void setQueryKey(String queryKey) { this.queryKey = queryKey; }
    public long getPlayPos() { return playPos; }
    public void setPlayPos(long playPos) { this.playPos = playPos; }

    @Override
    public String toString() {
        return "VodMovie{" + vodId + "," + name + "}";
    }
}
