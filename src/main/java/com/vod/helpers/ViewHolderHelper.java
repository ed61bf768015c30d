package com.vod.helpers;

import android.view.View;

import com.coolcat.tv.R;
import com.vod.db.datas.VodKind;

/** Item views of kind lists: their tag R.id.vh_data holds the kind they show. */
public final class ViewHolderHelper {

    private ViewHolderHelper() {
    }

    /**
     * Gives the view's kind the status and shows it: a chosen kind (status 0) draws the view
     * activated, so it keeps its colour when focus leaves its list; any other status draws it plain.
     */
    public static void changeKindStatusForViewTag(View view, int status) {
        VodKind kind = (VodKind) view.getTag(R.id.vh_data);
        kind.setStatus(status);
        view.setActivated(status == 0);
    }
}
