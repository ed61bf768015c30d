package com.models.vod.datas;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;

/** A home page row that carries its own row presenter, for the rows adapter's selector. */
public class HomeListRow extends ListRow {
    private Presenter presenter;

    public HomeListRow(HeaderItem header, ObjectAdapter adapter) {
        super(header, adapter);
    }

    public Presenter getPresenter() {
        return presenter;
    }

    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }
}
