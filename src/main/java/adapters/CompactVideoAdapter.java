/*
 * Shows movies as cards in a RecyclerView and passes the tapped movie to a callback. Each card
 * shows only the movie's name. Callers add movies through appendItems, which tells the list about
 * the new range only. Each card's click listener is set once, when its view is made, and looks up
 * the movie by the holder's current position at tap time, so a recycled card reports the movie it
 * shows at that moment.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.coolcat.tv.R;
import com.vod.db.datas.VodMovie;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/** Compact mode's movie list: the grid's cards in a plain RecyclerView; a touch hands the movie on. */
public class CompactVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Public so callers can read it; adding to it directly skips the notification that appendItems
     * sends.
     */
    public final List<VodMovie> items = new ArrayList<>();
    private final Consumer<VodMovie> onClick;

    public CompactVideoAdapter(Context context, Consumer<VodMovie> onClick) {
        this.context = context;
        this.onClick = onClick;
    }

    /** Adds a page of movies after those shown. */
    public void appendItems(List<VodMovie> movies) {
        // start is the first new index: with 20 shown and 10 added, positions 20 to 29 are
        // announced as inserted.
        int start = items.size();
        items.addAll(movies);
        notifyItemRangeInserted(start, movies.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.movie_card_item, parent, false);
        // Off so that a touch fires the click at once rather than first spending the tap on moving
        // focus to the card.
        view.setFocusableInTouchMode(false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
        view.setOnClickListener(v -> {
            // Read at tap time, not when the holder is made, because the holder is reused for
            // other positions; NO_POSITION while its item is being removed or the data is
            // changing.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                try {
                    onClick.accept(items.get(position));
                } catch (Throwable e) {
                    // Consumer.accept may throw checked exceptions, which a click listener cannot;
                    // propagate rethrows them unchecked.
                    throw Exceptions.propagate(e);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.movie_name)).setText(items.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
