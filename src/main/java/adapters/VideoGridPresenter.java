package adapters;

import android.content.Context;
import android.widget.TextView;

import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper;
import androidx.leanback.widget.ShadowOverlayHelper;
import androidx.leanback.widget.SinglePresenterSelector;

import com.coolcat.tv.R;
import com.vod.db.datas.VodMovie;

import presenters.AdapterItemPresenter;

/**
 * The movie cards of a grid: a poster placeholder and the name. The grid's page sets up its shadows
 * and focus zoom once, from the fields here, and marks it in gridInitialized.
 */
public class VideoGridPresenter extends AdapterItemPresenter {
    public boolean gridInitialized;
    public boolean roundedCornersEnabled = true;
    public boolean shadowEnabled = true;
    public boolean useFocusDimmer = true;
    public int focusZoomFactor = FocusHighlight.ZOOM_FACTOR_LARGE;
    public ShadowOverlayHelper shadowOverlayHelper;
    public ItemBridgeAdapterShadowOverlayWrapper shadowOverlayWrapper;

    public VideoGridPresenter(Context context) {
        super(context, R.layout.movie_card_item);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ((TextView) viewHolder.view.findViewById(R.id.movie_name)).setText(((VodMovie) item).getName());
    }

    /** The grid's adapter: shows whatever adapter it is given with the presenter's cards. */
    public static class GridBridgeAdapter extends ItemBridgeAdapter {

        public GridBridgeAdapter(VideoGridPresenter presenter) {
            setPresenter(new SinglePresenterSelector(presenter));
        }
    }
}
