package app.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseFragment;

import com.coolcat.tv.R;
import com.linklib.utils.Utils;

/**
 * The control bar over a player, naming what plays. It shows when opened and hides after 5
 * seconds; a touch on the player toggles it (ToggleOnTouchListener).
 */
public class ControlsFragment extends BaseFragment {
    public final CharSequence title;
    public View controlBar;
    /** Message 1: hide the bar in arg1 seconds (a later one starts the wait again); 2: hide it. */
    public final Handler handler = new Handler(Looper.getMainLooper(), this::onMessage);

    public ControlsFragment(CharSequence title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.controls_layout, container, false);
        controlBar = view.findViewById(R.id.controls_layout_bar);
        ((TextView) controlBar).setText(title);
        view.setOnTouchListener(new ToggleOnTouchListener(this));
        Utils.sendMsgArg1(handler, 1, 5);
        return view;
    }

    private boolean onMessage(Message msg) {
        if (msg.what == 1) {
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, msg.arg1 * 1000L);
        } else {
            hideControls();
        }
        return true;
    }

    public void showControls() {
        controlBar.setVisibility(View.VISIBLE);
    }

    public void hideControls() {
        controlBar.setVisibility(View.GONE);
    }
}
