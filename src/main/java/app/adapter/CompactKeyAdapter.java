/*
 * Shows search keys as text items in a RecyclerView and passes the tapped key's text to a
 * Listener. The page edits the public keys list itself and then calls refresh. Each view's click
 * listener, set once when the view is made, reads the key at the holder's current position, so
 * recycled views report the key they show now.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.coolcat.tv.R;

import java.util.ArrayList;
import java.util.List;

/** Compact mode's search keys in a plain RecyclerView; a touch hands the key's text on. */
public class CompactKeyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /** The keys shown; the page swaps them (pinyin, zhuyin) and calls refresh. */
    public final List<String> keys = new ArrayList<>();
    private final Listener listener;

    public interface Listener {
        void onKeyClick(String key);
    }

    public CompactKeyAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Shows the keys anew. */
    public void refresh() {
        // Redraws every item, because the list is edited from outside with no ranges reported.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_key_item, parent, false);
        // Off so that a touch clicks the key at once instead of first moving focus to it.
        view.setFocusableInTouchMode(false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
        view.setOnClickListener(v -> {
            // Read at tap time because holders are reused for other positions.
            int position = holder.getAdapterPosition();
            // NO_POSITION while the holder has no settled position, as can happen just after a
            // refresh; the tap is then dropped.
            if (position != RecyclerView.NO_POSITION) {
                listener.onKeyClick(keys.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(keys.get(position));
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }
}
