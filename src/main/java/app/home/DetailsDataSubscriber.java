/*
 * Builds the option lists for a details page (decoder, aspect ratio, subtitle language and audio
 * track) and stores each as an ArrayObjectAdapter on the owning fragment, together with the index
 * of its current choice. As an ObservableOnSubscribe, it does this work in subscribe, then emits
 * Boolean.TRUE and completes. As a Consumer, it passes a loaded SubtitleInfo to the fragment's
 * subtitle view. In every list, status 0 marks the current choice and all other items keep status
 * 1.
 */
package app.home;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.coolcat.tv.R;
import com.datas.DetailsRvItem;
import com.models.vod.views.medias.IjkVideoView;
import com.vod.utils.VodUtils;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

import vod.subtitle.SubtitleInfo;
import vod.subtitle.SubtitleConfigStore;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat;
import com.models.vod.views.medias.PlayerUtils;

public final class DetailsDataSubscriber implements Consumer, ObservableOnSubscribe {
    public final DetailsFragment owner;

    public DetailsDataSubscriber(DetailsFragment detailsFragment) {
        this.owner = detailsFragment;
    }

    @Override
    public void accept(Object subtitleInfo) {
        SubtitleInfo info = (SubtitleInfo) subtitleInfo;
        if (owner.subtitleView != null) {
            owner.subtitleView.setVisibility(View.VISIBLE);
            owner.subtitleView.setSubtitlePath(info);
        }
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        Resources res = owner.getResources();
        // Keys and values are read in step by index, so the value array must be at least as long
        // as the key array.
        String[] keys = res.getStringArray(R.array.movie_details_page_dec_key_arr);
        String[] values = res.getStringArray(R.array.movie_details_page_dec_val_arr);
        ArrayList items = new ArrayList(keys.length);
        for (int i = 0; i < keys.length; i++) {
            items.add(new DetailsRvItem(keys[i], values[i], 1, null));
        }
        // Index 0 means the first decoder and 1 means any other, so the decoder list needs at
        // least two entries.
        owner.decIndex = !owner.settings.isFirstDecoder() ? 1 : 0;

        ((DetailsRvItem) items.get(owner.decIndex)).setStatus(0);
        owner.decAdapter = new ArrayObjectAdapter(owner.decPresenter);
        owner.decAdapter.addAll(0, items);


        keys = res.getStringArray(R.array.movie_details_page_aspect_ratio_key_arr);
        // Each aspect entry carries a fixed numeric code, and the stored preference (or the player
        // default) is matched against these as a string. A stored code that is not in the list
        // leaves aspectIndex at its earlier value.
        values = new String[]{String.valueOf(0), String.valueOf(6), String.valueOf(4), String.valueOf(5)};
        String aspectKey = owner.settings.context.getString(R.string.pref_key_aspect_ratio);
        String storedAspect = String.valueOf(owner.settings.prefs.getInt(aspectKey, IjkVideoView.getAspectRatioDefault()));
        String aspectValue;
        items = new ArrayList(keys.length);
        for (int i = 0; i < keys.length; i++) {
            aspectValue = values[i];
            if (aspectValue.equals(storedAspect)) {
                owner.aspectIndex = i;
            }
            items.add(new DetailsRvItem(keys[i], aspectValue, 1, null));
        }
        ((DetailsRvItem) items.get(owner.aspectIndex)).setStatus(0);
        owner.aspectAdapter = new ArrayObjectAdapter(owner.aspectPresenter);
        owner.aspectAdapter.addAll(0, items);

        owner.subtitleAdapter = new ArrayObjectAdapter(owner.subtitlePresenter);
        if (owner.vodDetail != null && owner.vodDetail.isHaveSub()) {
            SubtitleConfigStore configStore = SubtitleConfigStore.getInstance();
            String subStoreLang = configStore.getLanguage(owner.vod.getVodId());
            if (TextUtils.isEmpty(subStoreLang)) {
                subStoreLang = VodUtils.getSysLanguage(null);
            }
            String[] subTitles = res.getStringArray(R.array.sub_title_arr);
            String[] subTitleValues = res.getStringArray(R.array.sub_val_arr);
            int subCount = subTitles == null ? 0 : subTitles.length;
            items = new ArrayList(keys.length);
            // Position 0 is the entry that turns subtitles off, and language entries follow from
            // position 1.
            items.add(new DetailsRvItem(res.getString(R.string.sub_close_key), res.getString(R.string.sub_close_val), 1, null));
            owner.subtitleIndex = -1;
            String val;
            for (int i = 0; i < subCount; i++) {
                DetailsRvItem item = new DetailsRvItem(subTitles[i], subTitleValues[i], 1, null);
                val = item.getVal();
                if (val.equals(subStoreLang)) {
                    // items.size() before the add is the position this item will take.
                    owner.subtitleIndex = items.size();
                }
                items.add(item);
            }
            // With no language match, the off entry is chosen only when its value equals the
            // stored language; otherwise the first language, at position 1, is chosen.
            if (-1 == owner.subtitleIndex) {
                boolean closeNotChosen = !((DetailsRvItem) items.get(0)).getVal().equals(subStoreLang);
                owner.subtitleIndex = closeNotChosen ? 1 : 0;
            }
            DetailsRvItem chosenItem = (DetailsRvItem) items.get(owner.subtitleIndex);
            chosenItem.setStatus(0);
            // Writes the choice back so the store holds a value from this list, and loads
            // subtitles only when a language is chosen rather than the off entry.
            SubtitleConfigStore.getInstance().setLanguage(owner.vod.getVodId(), chosenItem.getVal());
            if (owner.subtitleIndex > 0) {
                DetailsFragment.loadSubTitles(owner);
            }
            owner.subtitleAdapter.addAll(0, items);
        }

        ITrackInfo[] trackInfo = owner.videoView.getTrackInfo();
        items = new ArrayList(trackInfo == null ? 0 : trackInfo.length);
        int selectedTrack = -1;
        IjkMediaPlayer player = PlayerUtils.getPlayer(owner.videoView.mediaPlayer);
        // track type 2 is audio
        if(player != null)
        {selectedTrack = player.getSelectedTrack(2);}
        // Only audio tracks with an IjkMediaFormat are listed. audioIndex is a position in this
        // filtered list, while each item's value keeps the player's own track index; for example,
        // tracks video 0, audio 1 and audio 2 give labels numbered 1 and 2 with values "1" and
        // "2".
        if (trackInfo != null) {
            for (int i = 0; i < trackInfo.length; i++) {
                ITrackInfo item = trackInfo[i];
                if (item.getFormat() instanceof IjkMediaFormat && 2 == item.getTrackType()) {
                    if (selectedTrack == i) {
                        owner.audioIndex = items.size();
                    }
                    items.add(new DetailsRvItem(owner.getString(R.string.audio_track_fmt, new Object[]{items.size() + 1}), String.valueOf(i), 1, null));
                }
            }
        }
        owner.audioAdapter = new ArrayObjectAdapter(owner.audioPresenter);
        // One audio track or none offers no choice, so the list is emptied, and the size check
        // then skips marking an item.
        if (items.size() <= 1) {
            items.clear();
        }
        if (owner.audioIndex < items.size()) {
            ((DetailsRvItem) items.get(owner.audioIndex)).setStatus(0);
        }
        owner.audioAdapter.addAll(0, items);
        // Nothing is emitted once the subscriber has disposed.
        if (!emitter.isDisposed()) {
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
        }



    }
}
