package app.home;

import android.view.View;

import androidx.fragment.app.Fragment;

/** A home page; its item handler gives focus back to focusView. */
public class HomePage extends Fragment {
    public View focusView;

    public static final class ItemHandler {
        public final HomePage outer;

        public ItemHandler(HomePage outer) {
            this.outer = outer;
        }
    }
}
