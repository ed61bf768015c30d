package app.base;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A page of BaseActivity. The page keeps its view in rootView and gives it again when shown
 * anew. BaseActivity calls onLeave when another page covers it, stopReceivers then release when it
 * is removed, and refreshPage when it is shown again with needRefresh set.
 */
public abstract class BaseFragment extends Fragment {
    public ViewGroup rootView;
    public boolean needRefresh;

    public void onLeave() {
    }

    public void stopReceivers() {
    }

    public void release() {
    }

    public void refreshPage() {
    }
}
