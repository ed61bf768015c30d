package adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.coolcat.tv.R;
import com.vod.db.datas.VodMovie;

/** Movie cards with a line under the name that tells where playback stopped (favourites, history). */
public class MovieCardPresenter extends VideoGridPresenter {
    /** The line's format; it takes the position as "mm:ss" or "h:mm:ss". 0: no line. */
    public int playPosFormatRes;

    public MovieCardPresenter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
        TextView line = viewHolder.view.findViewById(R.id.movie_play_pos);
        line.setVisibility(playPosFormatRes == 0 ? View.GONE : View.VISIBLE);
        if (playPosFormatRes != 0) {
            String position = DateUtils.formatElapsedTime(((VodMovie) item).getPlayPos() / 1000);
            line.setText(context.getString(playPosFormatRes, position));
        }
    }
}
