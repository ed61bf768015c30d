package com.models.live.datas;

/** One programme of a channel's day: start and end as "HH:mm", and its title. */
public class SamedayEpgBean {
    private String start;
    private String end;
    private String title;

    public SamedayEpgBean() {
    }

    public SamedayEpgBean(String start, String end, String title) {
        this.start = start;
        this.end = end;
        this.title = title;
    }

    public String getStart() { return start; }
    public String getEnd() { return end; }
    public String getTitle() { return title; }
}
