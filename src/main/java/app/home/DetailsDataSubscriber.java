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

/**
 * Builds the decoder, aspect-ratio, subtitle and audio-track option adapters for the details page,
 * then emits TRUE. accept() shows a downloaded subtitle.
 */
public final class DetailsDataSubscriber implements Consumer, ObservableOnSubscribe {
    public final DetailsFragment owner;

    public DetailsDataSubscriber(DetailsFragment detailsFragment) {
        this.owner = detailsFragment;
    }

    @Override
    public void accept(Object subtitleInfo) {
        SubtitleInfo subtitleInfo2 = (SubtitleInfo) subtitleInfo;
        View ijkSubTitleView = this.owner.subtitleView;
        // With no subtitle view, the downloaded subtitle is dropped.
        if (ijkSubTitleView != null) {
            ijkSubTitleView.setVisibility(View.VISIBLE);
            owner.subtitleView.setSubtitlePath(subtitleInfo2);
        }
    }

    @Override
    public void subscribe(ObservableEmitter observableEmitter) {
        Resources movieDetailsPage = owner.getResources();
        String[] stringArray = movieDetailsPage.getStringArray(R.array.movie_details_page_dec_key_arr);
        String[] stringArray2 = movieDetailsPage.getStringArray(R.array.movie_details_page_dec_val_arr);
        // Key and value arrays are paired by index, so the value array must be at least as long as
        // the key array.
        ArrayList decodeRvItems = new ArrayList(stringArray.length);
        for (int i = 0; i < stringArray.length; i++) {
            decodeRvItems.add(new DetailsRvItem(stringArray[i], stringArray2[i], 1, null));
        }
        // Index 0 when isFirstDecoder() is true, otherwise 1, so the decoder arrays need two
        // entries. Status 0 marks the chosen row; every other row starts at 1.
        owner.decIndex = owner.settings.isFirstDecoder() ^ true ? 1 : 0;

        ((DetailsRvItem) decodeRvItems.get(owner.decIndex)).setStatus(0);
        owner.decAdapter = new ArrayObjectAdapter(owner.decPresenter);
        owner.decAdapter.addAll(0, decodeRvItems);


        stringArray = movieDetailsPage.getStringArray(R.array.movie_details_page_aspect_ratio_key_arr);
        // Values are paired with the aspect keys by position, so at most four keys fit.
        stringArray2 = new String[]{String.valueOf(0), String.valueOf(6), String.valueOf(4), String.valueOf(5)};
        String aspectKey = owner.settings.context.getString(R.string.pref_key_aspect_ratio);
        String value = String.valueOf(owner.settings.prefs.getInt(aspectKey, IjkVideoView.getAspectRatioDefault()));
        String s1;
        decodeRvItems = new ArrayList(stringArray.length);
        // If no value equals the stored preference, aspectIndex keeps its earlier value.
        for (int i = 0; i < stringArray.length; i++) {
            s1 = stringArray2[i];
            if (s1.equals(value)) {
                owner.aspectIndex = i;
            }
            decodeRvItems.add(new DetailsRvItem(stringArray[i], s1, 1, null));
        }
        ((DetailsRvItem) decodeRvItems.get(owner.aspectIndex)).setStatus(0);
        owner.aspectAdapter = new ArrayObjectAdapter(owner.aspectPresenter);
        owner.aspectAdapter.addAll(0, decodeRvItems);

        owner.subtitleAdapter = new ArrayObjectAdapter(owner.subtitlePresenter);
        // Without subtitles the subtitle adapter stays empty.
        if (owner.vodDetail != null && owner.vodDetail.isHaveSub()) {
            SubtitleConfigStore updateManager = SubtitleConfigStore.getInstance();
            String subStoreLang = updateManager.getLanguage(owner.vod.getVodId());
            if (TextUtils.isEmpty(subStoreLang)) {
                subStoreLang = VodUtils.getSysLanguage(null);
            }
            String[] subTitles = movieDetailsPage.getStringArray(R.array.sub_title_arr);
            String[] subTitles_val = movieDetailsPage.getStringArray(R.array.sub_val_arr);
            int subCount = subTitles == null ? 0 : subTitles.length;
            decodeRvItems = new ArrayList(stringArray.length);
            // Row 0 is the close entry, so language rows start at index 1 and subtitleIndex counts
            // it.
            decodeRvItems.add(new DetailsRvItem(movieDetailsPage.getString(R.string.sub_close_key), movieDetailsPage.getString(R.string.sub_close_val), 1, null));
            owner.subtitleIndex = -1;
            String val;
            for (int i = 0; i < subCount; i++) {
                DetailsRvItem item = new DetailsRvItem(subTitles[i], subTitles_val[i], 1, null);
                val = item.getVal();
                if (val.equals(subStoreLang)) {
                    owner.subtitleIndex = decodeRvItems.size();
                }
                decodeRvItems.add(item);
            }
            // No language matched: row 0 is chosen only if the close value equals the language,
            // otherwise row 1, which needs a non-empty sub_title_arr.
            if (-1 == owner.subtitleIndex) {
                boolean decIsSmart = ((DetailsRvItem) decodeRvItems.get(0)).getVal().equals(subStoreLang) ^ true;
                owner.subtitleIndex = decIsSmart ? 1 : 0;
            }
            DetailsRvItem detailsRvItemvr = (DetailsRvItem) decodeRvItems.get(owner.subtitleIndex);
            detailsRvItemvr.setStatus(0);
            // The choice is saved for this vod, so the next open starts from it.
            SubtitleConfigStore.getInstance().setLanguage(owner.vod.getVodId(), detailsRvItemvr.getVal());
            // Index 0 means subtitles off, so loading happens only for a language row.
            if (owner.subtitleIndex > 0) {
                DetailsFragment.loadSubTitles(owner);
            }
            owner.subtitleAdapter.addAll(0, decodeRvItems);
        }

        ITrackInfo[] trackInfo = owner.videoView.getTrackInfo();
        decodeRvItems = new ArrayList(trackInfo == null ? 0 : trackInfo.length);
        int selectedTrack = -1;
        // Without a player selectedTrack stays -1 and no audio row matches.
        IjkMediaPlayer temp = PlayerUtils.getPlayer(owner.videoView.mediaPlayer);
        // track type 2 is audio
        if(temp != null)
        {selectedTrack = temp.getSelectedTrack(2);}
        if (trackInfo != null) {
            for (int i = 0; i < trackInfo.length; i++) {
                ITrackInfo item = trackInfo[i];
                // Only audio tracks with an IjkMediaFormat are listed; the value is the index in
                // trackInfo, labels count from 1.
                if (item.getFormat() instanceof IjkMediaFormat && 2 == item.getTrackType()) {
                    if (selectedTrack == i) {
                        owner.audioIndex = decodeRvItems.size();
                    }
                    decodeRvItems.add(new DetailsRvItem(owner.getString(R.string.audio_track_fmt, new Object[]{decodeRvItems.size() + 1}), String.valueOf(i), 1, null));
                }
            }
        }
        owner.audioAdapter = new ArrayObjectAdapter(owner.audioPresenter);
        // One track offers no choice, so the list is emptied.
        if (decodeRvItems.size() <= 1) {
            decodeRvItems.clear();
        }
        // audioIndex is not reset here; it is marked only when in range, and an empty list marks
        // nothing.
        if (owner.audioIndex < decodeRvItems.size()) {
            ((DetailsRvItem) decodeRvItems.get(owner.audioIndex)).setStatus(0);
        }
        owner.audioAdapter.addAll(0, decodeRvItems);
        ObservableEmitter emitter = observableEmitter;
        if (!emitter.isDisposed()) {
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
        }



    }
}
