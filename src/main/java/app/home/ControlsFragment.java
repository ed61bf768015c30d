package app.home;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.base.BaseFragment;

/** The control bar over a player. */
public class ControlsFragment extends BaseFragment {
    public View controlBar;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void showControls() {
        controlBar.setVisibility(View.VISIBLE);
    }

    public void hideControls() {
        controlBar.setVisibility(View.GONE);
    }
}
