package com.models.live;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.models.live.datas.Chal;
import com.models.live.datas.SamedayEpgBean;
import com.models.vod.views.medias.IjkVideoView;

import java.util.ArrayList;
import java.util.List;

/** Plays a live channel and lists its day's programmes. */
public class LivePage extends BaseFragment {
    public final Chal chal;
    public Binding binding;
    public EpgAdapter epgAdapter;
    public IjkVideoView player;
    public View loadingView;

    public LivePage() {
        this(null);
    }

    public LivePage(Chal chal) {
        this.chal = chal;
    }

    public static Binding bindingOf(LivePage page) {
        return page.binding;
    }

    public static EpgAdapter epgAdapterOf(LivePage page) {
        return page.epgAdapter;
    }

    public static IjkVideoView playerOf(LivePage page) {
        return page.player;
    }

    public static View loadingViewOf(LivePage page) {
        return page.loadingView;
    }

    public static final class Binding {
        public RecyclerView epgList;
    }

    public static final class EpgAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        public final List<SamedayEpgBean> items = new ArrayList<>();

        public SamedayEpgBean getItemAt(int position) {
            return items.get(position);
        }

        public void bindItem(SamedayEpgBean item, BaseViewHolder holder) {
        }

        @Override
        public BaseViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
            return new BaseViewHolder(new android.widget.TextView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            bindItem(items.get(position), holder);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public static final class EpgFocusTask {
        public final LivePage page;

        public EpgFocusTask(LivePage page) {
            this.page = page;
        }
    }

    public static final class PlayerListener {
        public final LivePage page;

        public PlayerListener(LivePage page) {
            this.page = page;
        }

        public static final class StopTask {
            public final PlayerListener outer;

            public StopTask(PlayerListener outer) {
                this.outer = outer;
            }
        }
    }
}
