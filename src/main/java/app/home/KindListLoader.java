/*
 * Builds the home screen's rows from the parent kinds that KindHelper returns, at most once per
 * fragment because owner.rowsLoaded guards it. The home row holds a synthetic live kind, the first
 * two parent kinds and a synthetic playback kind, all drawn with listPresenter. The remaining
 * kinds go to the kind row with cardPresenter. Each kind gets a background and icon from a
 * 12-entry style cycle, and the finished ArrayObjectAdapter is emitted to whoever subscribes.
 * accept() separately shows a text value in the owner's macView.
 */
package app.home;

import androidx.leanback.widget.ArrayObjectAdapter;

import app.presenter.KindRowPresenter;

import com.coolcat.tv.R;
import com.vod.db.datas.VodKind;
import com.vod.helpers.KindHelper;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class KindListLoader implements ObservableOnSubscribe, Consumer {
    public final HomeSimpleFragment owner;

    public KindListLoader(HomeSimpleFragment homeSimpleFragment) {
        this.owner = homeSimpleFragment;
    }

    @Override
    public final void accept(Object value) {
        this.owner.macView.setText((String) value);
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // After rows have been emitted rowsLoaded is true, and later subscriptions only complete
        // without rebuilding.
        if (this.owner.rowsLoaded) {
            emitter.onComplete();
            return;
        }
        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new KindRowPresenter(0));
        ArrayList rows = new ArrayList();
        // The two arrays are parallel, so one index picks a matching background and icon, and the
        // 12 entries are why the index wraps at 12.
        int[] backgrounds = {R.drawable.concise_4_background, R.drawable.concise_2_background, R.drawable.concise_3_background, R.drawable.concise_12_background, R.drawable.concise_5_background, R.drawable.concise_4_background, R.drawable.concise_12_background, R.drawable.concise_6_background, R.drawable.concise_8_background, R.drawable.concise_2_background, R.drawable.concise_9_background, R.drawable.concise_10_background};
        int[] icons = {R.drawable.kind_icon_1, R.drawable.kind_icon_2, R.drawable.kind_icon_1, R.drawable.kind_icon_13, R.drawable.kind_icon_3, R.drawable.kind_icon_2, R.drawable.kind_icon_5, R.drawable.kind_icon_4, R.drawable.kind_icon_6, R.drawable.kind_icon_8, R.drawable.kind_icon_9, R.drawable.kind_icon_10};
        List<VodKind> pKinds = KindHelper.Ins().getPKinds();
        int size = pKinds.size();
        ArrayList homeKinds = new ArrayList(2);
        ArrayList otherKinds = new ArrayList(2);
        VodKind liveKind = new VodKind();
        liveKind.setName(this.owner.getString(R.string.home_class_ser_live));
        liveKind.setUiName(this.owner.getString(R.string.home_class_ui_live));
        liveKind.setTypeId(this.owner.getString(R.string.home_kind_tag_live));
        liveKind.setStatus(2);
        // The live kind always takes style 0, so the style counter starts at 1.
        liveKind.setBgResId(backgrounds[0]);
        liveKind.setIconResId(icons[0]);
        liveKind.setPresenter(this.owner.listPresenter);
        homeKinds.add(liveKind);
        int index = 0;
        int styleIndex = 1;
        // The first two kinds join the home row, the rest go to the kind row.
        for (; index < size && index < 2; index++) {
            VodKind vodKind = pKinds.get(index);
            // This loop runs at most twice, so styleIndex reaches at most 3 and the wrap never
            // fires here.
            if (styleIndex >= 12) {
                styleIndex = 0;
            }
            vodKind.setBgResId(backgrounds[styleIndex]);
            vodKind.setIconResId(icons[styleIndex]);
            vodKind.setPresenter(this.owner.listPresenter);
            homeKinds.add(vodKind);
            styleIndex++;
        }
        VodKind playbackKind = new VodKind();
        playbackKind.setName(this.owner.getString(R.string.home_class_ser_playback));
        playbackKind.setUiName(this.owner.getString(R.string.home_class_ui_playback));
        playbackKind.setTypeId(this.owner.getString(R.string.home_kind_tag_playback));
        playbackKind.setStatus(2);
        // Playback takes the next free style: 3 when two or more parent kinds exist, giving
        // concise_12_background and kind_icon_13, or 1 when there are none.
        playbackKind.setBgResId(backgrounds[styleIndex]);
        playbackKind.setIconResId(icons[styleIndex]);
        playbackKind.setPresenter(this.owner.listPresenter);
        homeKinds.add(playbackKind);
        int nextStyleIndex = styleIndex + 1;
        // index continues where the first loop stopped (2, or size if fewer), so no kind lands in
        // both rows.
        for (; index < size; index++) {
            VodKind vodKind = pKinds.get(index);
            // Style numbers run from 4 upward here, so parent kind index k gets style k + 2. Index
            // 10 reaches 12, wraps to 0 and shares the live kind's style.
            if (nextStyleIndex >= 12) {
                nextStyleIndex = 0;
            }
            vodKind.setBgResId(backgrounds[nextStyleIndex]);
            vodKind.setIconResId(icons[nextStyleIndex]);
            vodKind.setPresenter(this.owner.cardPresenter);
            otherKinds.add(vodKind);
            nextStyleIndex++;
        }
        // homeKinds always holds at least the live and playback kinds, so the home row is always
        // added.
        if (!homeKinds.isEmpty()) {
            HomeSimpleFragment.addKindRows(this.owner, homeKinds, this.owner.homeRowsView, this.owner.listPresenter, rows);
        }
        // otherKinds is empty when there are two or fewer parent kinds, and then no kind row is
        // built.
        if (!otherKinds.isEmpty()) {
            HomeSimpleFragment.addKindRows(this.owner, otherKinds, this.owner.kindRowsView, this.owner.cardPresenter, rows);
        }
        int rowCount = rows.size();
        int rowIndex = 0;
        while (true) {
            // isDisposed() is checked before each add, so rows may be only partly added when the
            // loop stops.
            if (emitter.isDisposed() || rowIndex >= rowCount) {
                break;
            }
            rowsAdapter.add(rows.get(rowIndex));
            rowIndex++;
        }
        // rowsLoaded is set only when the adapter is emitted.
        if (!emitter.isDisposed()) {
            this.owner.rowsLoaded = true;
            emitter.onNext(rowsAdapter);
            emitter.onComplete();
        }
    }
}
