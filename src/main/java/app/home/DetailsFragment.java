package app.home;

import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;

import app.base.BaseFragment;

import com.models.vod.views.medias.IjkVideoView;
import com.vod.cfgs.PlayerSettings;
import com.vod.db.datas.VodMovie;
import com.widget.subtitle.widget.SubtitleView;

/** A movie's page. */
public class DetailsFragment extends BaseFragment {
    public final VodMovie vod;
    public VodMovie vodDetail;
    public PlayerSettings settings;
    public IjkVideoView videoView;
    public SubtitleView subtitleView;
    public View focusView;
    public int decIndex, aspectIndex, subtitleIndex, audioIndex;
    public ArrayObjectAdapter decAdapter, aspectAdapter, subtitleAdapter, audioAdapter;
    public Presenter decPresenter, aspectPresenter, subtitlePresenter, audioPresenter;

    public DetailsFragment(VodMovie vod) {
        this.vod = vod;
    }

    public static void loadSubTitles(DetailsFragment page) {
    }
}
