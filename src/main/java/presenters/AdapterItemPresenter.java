package presenters;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import com.linklib.listeners.OnAdapterItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A presenter whose item views tell its listeners of clicks, long clicks, keys going down and focus
 * coming, each with the item's adapter position in the list that shows it. Pages release it by
 * clearing the listeners and each handler's owner.
 */
public abstract class AdapterItemPresenter extends Presenter {
    protected final Context context;
    private final int layoutRes;
    public List<OnAdapterItemListener> listeners = new ArrayList<>();
    public ItemHandler itemClickHandler = new ItemHandler(this);
    public ItemHandler itemKeyHandler = new ItemHandler(this);
    public ItemHandler itemFocusHandler = new ItemHandler(this);

    protected AdapterItemPresenter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public void addListener(OnAdapterItemListener listener) {
        listeners.add(listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        view.setOnClickListener(itemClickHandler);
        view.setOnLongClickListener(itemClickHandler);
        view.setOnKeyListener(itemKeyHandler);
        view.setOnFocusChangeListener(itemFocusHandler);
        return new ViewHolder(view);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    /**
     * The adapter position of the item that holds view, in the nearest list above it (the item view
     * may sit in a wrapper, such as a shadow); RecyclerView.NO_POSITION outside a list.
     */
    static int positionOf(View view) {
        View child = view;
        while (child.getParent() instanceof View && !(child.getParent() instanceof RecyclerView)) {
            child = (View) child.getParent();
        }
        return child.getParent() instanceof RecyclerView
                ? ((RecyclerView) child.getParent()).getChildAdapterPosition(child) : RecyclerView.NO_POSITION;
    }

    /**
     * Hands an item view's events on to the owner's listeners. One class serves the three roles;
     * the presenter keeps one for each, as its pages release them one by one. Without an owner, or
     * for a view that is no longer in its list, it does nothing.
     */
    public static final class ItemHandler implements View.OnClickListener, View.OnLongClickListener,
            View.OnKeyListener, View.OnFocusChangeListener {
        public AdapterItemPresenter owner;

        ItemHandler(AdapterItemPresenter owner) {
            this.owner = owner;
        }

        /** The view's position, or NO_POSITION when there is nothing to tell. */
        private int position(View view) {
            return owner == null || owner.listeners == null ? RecyclerView.NO_POSITION : positionOf(view);
        }

        @Override
        public void onClick(View view) {
            int position = position(view);
            for (int i = 0; position >= 0 && i < owner.listeners.size(); i++) {
                owner.listeners.get(i).onItemClick(view, position);
            }
        }

        /** Long clicks are reported, and the click that follows them still comes. */
        @Override
        public boolean onLongClick(View view) {
            int position = position(view);
            for (int i = 0; position >= 0 && i < owner.listeners.size(); i++) {
                owner.listeners.get(i).onItemLongClick(view, position);
            }
            return false;
        }

        /** Keys going down are reported and left to the view, so focus still moves as usual. */
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            int position = event.getAction() == KeyEvent.ACTION_DOWN ? position(view) : RecyclerView.NO_POSITION;
            for (int i = 0; position >= 0 && i < owner.listeners.size(); i++) {
                owner.listeners.get(i).onItemKeyCode(view, keyCode, event, position);
            }
            return false;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            int position = hasFocus ? position(view) : RecyclerView.NO_POSITION;
            for (int i = 0; position >= 0 && i < owner.listeners.size(); i++) {
                owner.listeners.get(i).onItemSelected(view, position);
            }
        }
    }
}
