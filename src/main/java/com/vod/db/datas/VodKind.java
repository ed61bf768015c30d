package com.vod.db.datas;

import androidx.leanback.widget.Presenter;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import params.PagingState;

/**
 * A kind of video (a first-level kind, a second-level kind or a filter entry such as an area).
 * jsonFieldName and jsonFieldValue are the filter that choosing it sends to the data host. status 0
 * is the chosen entry, 2 a plain one.
 */
public class VodKind {
    private String name;
    private String uiName;
    private String typeId;
    private int status = 2;
    private int bgResId;
    private int iconResId;
    private Presenter presenter;
    private int contentLayoutType;
    private boolean noWithChild;
    private String jsonFieldName;
    private String jsonFieldValue;
    /** Extra query parameters of the kind, sent beside its filter. */
    private final Map<String, String> groupParams = new LinkedHashMap<>();

    public VodKind() {
    }

    /** A copy with its own state, so a page may change it without touching the cached kind. */
    public VodKind(VodKind other) {
        name = other.name;
        uiName = other.uiName;
        typeId = other.typeId;
        status = other.status;
        bgResId = other.bgResId;
        iconResId = other.iconResId;
        presenter = other.presenter;
        contentLayoutType = other.contentLayoutType;
        noWithChild = other.noWithChild;
        jsonFieldName = other.jsonFieldName;
        jsonFieldValue = other.jsonFieldValue;
        groupParams.putAll(other.groupParams);
    }

    /** Puts the kind's group parameters into the paging state's filters. */
    public void restoreGroupParamsToCfg(PagingState state) {
        for (Map.Entry<String, String> e : groupParams.entrySet()) {
            state.addFilter(e.getKey(), e.getValue());
        }
    }

    public Map<String, String> getGroupParams() { return groupParams; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUiName() { return uiName; }
    public void setUiName(String uiName) { this.uiName = uiName; }
    public void setTypeId(String typeId) { this.typeId = typeId; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getBgResId() { return bgResId; }
    public void setBgResId(int bgResId) { this.bgResId = bgResId; }
    public int getIconResId() { return iconResId; }
    public void setIconResId(int iconResId) { this.iconResId = iconResId; }
    public Presenter getPresenter() { return presenter; }
    public void setPresenter(Presenter presenter) { this.presenter = presenter; }
    public int getContentLayoutType() { return contentLayoutType; }
    public void setContentLayoutType(int contentLayoutType) { this.contentLayoutType = contentLayoutType; }
    public boolean isNoWithChild() { return noWithChild; }
    public void setNoWithChild(boolean noWithChild) { this.noWithChild = noWithChild; }
    public String getJsonFieldName() { return jsonFieldName; }
    public void setJsonFieldName(String jsonFieldName) { this.jsonFieldName = jsonFieldName; }
    public String getJsonFieldValue() { return jsonFieldValue; }
    public void setJsonFieldValue(String jsonFieldValue) { this.jsonFieldValue = jsonFieldValue; }

    /** Kinds are the same kind when name, type id and filter agree, whatever their page state. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VodKind)) {
            return false;
        }
        VodKind k = (VodKind) o;
        return Objects.equals(name, k.name) && Objects.equals(typeId, k.typeId)
                && Objects.equals(jsonFieldName, k.jsonFieldName) && Objects.equals(jsonFieldValue, k.jsonFieldValue);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, typeId, jsonFieldName, jsonFieldValue);
    }

    @Override
    public String toString() {
        return "VodKind{" + name + "," + jsonFieldName + "=" + jsonFieldValue + ",status=" + status + "}";
    }
}
