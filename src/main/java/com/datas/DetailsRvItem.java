package com.datas;

/** One option of a movie page's option lists: its label, value and status (0 chosen, 1 plain). */
public class DetailsRvItem {
    private final String key;
    private final String val;
    private int status;
    private final Object data;

    public DetailsRvItem(String key, String val, int status, Object data) {
        this.key = key;
        this.val = val;
        this.status = status;
        this.data = data;
    }

    public String getKey() { return key; }
    public String getVal() { return val; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
