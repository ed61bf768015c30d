/*
 * Removes one channel from either the favorites or the watch history when a dialog button is
 * clicked, then refreshes the owning page and closes the dialog. The favorite flag picks which
 * persisted name list and which in-memory ChannelStore group are edited, and both are updated so
 * the stored names and the shown group stay in step. With a null channel nothing is removed, but
 * the page is still refreshed and the dialog dismissed.
 */
package app.home;

import android.app.Dialog;
import android.view.View;

import app.channels.ChannelStore;
import com.coolcat.tv.R;
import com.linklib.utils.AppAdapter;
import com.models.live.datas.Chal;
import com.utils.AppMain;

import java.util.ArrayList;

public final class FavoriteRemoveClickListener implements View.OnClickListener {

    public final ContentPage owner;
    public final boolean favorite;
    public final Chal chal;
    public final Dialog dialog;

    public FavoriteRemoveClickListener(ContentPage owner,
                                       boolean favorite, Chal chal,
                                       Dialog dialog) {

        this.owner = owner;
        this.favorite = favorite;
        this.chal = chal;
        this.dialog = dialog;
    }

    //删除收藏/观看历史
    @Override
    public final void onClick(View v) {

        if (favorite) {

            if (null != chal) {

                // A missing stored list is replaced by an empty one, so the save below still
                // writes an empty list under the key instead of skipping.
                ArrayList<String> list = (ArrayList<String>) AppAdapter.getInstance().getObj("FAV-LIST");
                if (null == list) {
                    list = new ArrayList<>();
                }
                // Entries are matched by channel name, and only the first equal name is removed; a
                // name that is absent leaves the list unchanged.
                list.remove(chal.getName());
                AppAdapter.getInstance().saveObj("FAV-LIST", list);
                ArrayList<Chal> group = ChannelStore.groups.get(AppMain.ctx().getString(R.string.sc_tv));
                if (null == group) {
                    group = new ArrayList<>();
                }
                // ArrayList.remove(Object) drops the first element that equals chal by equals, and
                // the group is put back under the same key even when it was newly created and
                // empty.
                group.remove(chal);
                ChannelStore.groups.put(AppMain.ctx().getString(R.string.sc_tv), group);
            }
        } else {

            if (null != chal) {

                // Same steps as the favorite branch, but on the history key and the hist_tv group.
                ArrayList<String> list = (ArrayList<String>) AppAdapter.getInstance().getObj("HIS-LIST");
                if (null == list) {
                    list = new ArrayList<>();
                }
                list.remove(chal.getName());
                AppAdapter.getInstance().saveObj("HIS-LIST", list);
                ArrayList<Chal> group = ChannelStore.groups.get(AppMain.ctx().getString(R.string.hist_tv));
                if (null == group) {
                    group = new ArrayList<>();
                }
                group.remove(chal);
                ChannelStore.groups.put(AppMain.ctx().getString(R.string.hist_tv), group);
            }
        }
        // Runs for both branches and also when chal is null.
        owner.refreshList();
        dialog.dismiss();
    }
}
