package app.home;

import android.view.View;

import androidx.fragment.app.Fragment;

/** A page of rows; focusView is the view that takes focus back. */
public class RowPage extends Fragment {
    public View focusView;
}
