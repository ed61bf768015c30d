package com.vod.cfgs;

/** What a voice search sends: the pinyin of a name, or of a director or actor. */
public class VodVoiceCfg {
    private int voiceRequestType;
    private String searchName;
    private String searchNameDirectorActor;

    public void setVoiceRequestType(int voiceRequestType) { this.voiceRequestType = voiceRequestType; }
    public String getSearchName() { return searchName; }
    public void setSearchName(String searchName) { this.searchName = searchName; }
    public String getSearchNameDirectorActor() { return searchNameDirectorActor; }
    public void setSearchNameDirectorActor(String searchNameDirectorActor) { this.searchNameDirectorActor = searchNameDirectorActor; }
}
