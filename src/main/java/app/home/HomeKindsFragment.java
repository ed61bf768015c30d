/*
 * Shows a fixed home screen of category buttons, the clock and the user's ID and expiry, and opens
 * the screen each button leads to. onCreateView inflates and wires the views only once, but
 * re-reads user info and the parent kind list from KindHelper on every call. One KindClickListener
 * serves every button and dispatches on view id. Most buttons map to a fixed index in that list,
 * and openKind then hands a MoviesPage to the host. TimeReceiver is created in onCreate,
 * registered in onResume and unregistered in stopReceivers; release then cuts its link to the
 * fragment so a late broadcast does nothing.
 */
package app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.coolcat.tv.R;
import com.linklib.data.UsrInfo;
import com.models.vod.base.BaseActivity;
import com.utils.AppMain;
import com.vod.db.datas.VodKind;
import com.vod.helpers.KindHelper;

import app.base.BaseFragment;
import navigation.Navigator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeKindsFragment extends BaseFragment {

    /**
     * Kind chosen by the last button click, set just before openKind is called with it.
     */
    public VodKind selectedKind;
    /**
     * Created once together with the views and set on all ten buttons and on the info layout.
     */
    public KindClickListener buttonClickListener;
    /**
     * Parent kinds from KindHelper, replaced on each onCreateView; the click listener reads it by
     * fixed position.
     */
    public List<VodKind> kindList;
    /**
     * A null kind gets a short toast and no navigation. Otherwise the host activity is cast to
     * BaseActivity, so this fragment must sit in one, and a MoviesPage for the kind is passed to
     * changeFragmentAnim.
     */
    public static void openKind(HomeKindsFragment homeFragment, VodKind kind) {
        if (kind == null) {
            Toast.makeText(homeFragment.getContext(), "数据为空，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        BaseActivity activity = (BaseActivity) homeFragment.getActivity();
        activity.changeFragmentAnim(new MoviesPage(kind, null));
    }

    /**
     * Built in onCreate and used by onResume, stopReceivers and release; it is null after release.
     */
    public TimeReceiver timeReceiver;

    public ImageView liveButton, playbackButton, movieButton, dramaButton, favHisButton, varietyButton, netflixButton, animationButton,
            childrenButton, documentaryButton;

    public TextView timeView, vipDaysView;

    public LinearLayout infoLayout;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // rootView survives across calls, so views are looked up and listeners set only on the
        // first call, and later calls reuse them.
        if (rootView == null) {
            buttonClickListener = new KindClickListener(this);
            rootView = (ViewGroup) inflater.inflate(R.layout.home_simple_page_layout1, container, false);

            liveButton = rootView.findViewById(R.id.type_live);
            playbackButton = rootView.findViewById(R.id.type_playback);

            movieButton = rootView.findViewById(R.id.type_movie);
            dramaButton = rootView.findViewById(R.id.type_drama);

            favHisButton = rootView.findViewById(R.id.type_fav_his);
            varietyButton = rootView.findViewById(R.id.type_variety);
            netflixButton = rootView.findViewById(R.id.type_netflix);

            animationButton = rootView.findViewById(R.id.type_animation);
            childrenButton = rootView.findViewById(R.id.type_children);

            documentaryButton = rootView.findViewById(R.id.type_documentary);

            timeView = rootView.findViewById(R.id.time);
            vipDaysView = rootView.findViewById(R.id.vip_days);

            infoLayout = rootView.findViewById(R.id.info);
            liveButton.setOnClickListener(buttonClickListener);
            playbackButton.setOnClickListener(buttonClickListener);

            movieButton.setOnClickListener(buttonClickListener);
            dramaButton.setOnClickListener(buttonClickListener);

            favHisButton.setOnClickListener(buttonClickListener);
            varietyButton.setOnClickListener(buttonClickListener);
            netflixButton.setOnClickListener(buttonClickListener);

            animationButton.setOnClickListener(buttonClickListener);
            childrenButton.setOnClickListener(buttonClickListener);

            documentaryButton.setOnClickListener(buttonClickListener);
            infoLayout.setOnClickListener(buttonClickListener);
        }
        // Runs on every call, so the ID and expiry shown are refreshed each time onCreateView
        // runs.
        String usrID = UsrInfo.Ins().getUsrID();
        String expire = UsrInfo.Ins().getExpire();
        // An empty expiry is shown as 0 in the usr_info_fmt string, which takes the ID and then
        // the expiry.
        if (expire.isEmpty()) {
            expire = "0";
        }
        String des = AppMain.ctx().getString(R.string.usr_info_fmt, usrID, expire);
        vipDaysView.setText(des);
        // Fetched again on every call; if it holds fewer than four kinds, KindClickListener
        // ignores all clicks.
        kindList = KindHelper.Ins().getPKinds();

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // The filter includes network and wifi actions, but TimeReceiver acts only on the
            // tick, time-changed and timezone-changed actions, so the rest reach it and are
            // dropped.
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            // Registers through the receiver's fragment context. If release has already nulled
            // timeReceiver, this access throws and the catch skips registration; any other failure
            // is swallowed the same way.
            timeReceiver.kindsFragment.getContext().registerReceiver(timeReceiver, filter);
        } catch (Exception e) {
        }
        try {
            // Sets the clock at once, since ACTION_TIME_TICK only arrives at the next minute
            // boundary.
            timeReceiver.kindsFragment.timeView.setText(timeReceiver.timeFormat.format(new Date()));
        } catch (Exception e) {
        }
    }

    @Override
    public final void release() {
        // Clearing the back-reference makes TimeReceiver.onReceive return early. Nulling the field
        // means any later onResume or stopReceivers call fails inside its try and does nothing.
        if (timeReceiver != null) {
            timeReceiver.kindsFragment = null;
            timeReceiver = null;
        }
    }

    @Override
    public final void stopReceivers() {
        // Must run before release, because afterwards timeReceiver is null and the receiver can no
        // longer be unregistered from here. Unregistering a receiver that is not registered
        // throws, and that is ignored.
        try {
            timeReceiver.kindsFragment.getContext().unregisterReceiver(timeReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here because onResume, which always follows onCreate, registers it.
        timeReceiver = new TimeReceiver(this);

    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Dispatches on the clicked view's id; a null kindsFragment makes every click a no-op.
     */
    public static final class KindClickListener implements View.OnClickListener {
        public HomeKindsFragment kindsFragment;

        public KindClickListener(HomeKindsFragment fragment) {
            this.kindsFragment = fragment;
        }

        @Override
        public final void onClick(View v) {
            if (kindsFragment == null) {
                return;
            }
            // Covers the indexes 0, 1 and 3, which are read without a check of their own. For
            // example, a list of three kinds makes every button do nothing, including live,
            // playback and info.
            if (kindsFragment.kindList == null || kindsFragment.kindList.size() < 4) {
                return;
            }
            int id = v.getId();
            switch (id) {
                case R.id.type_live:
                    Navigator.openLive(kindsFragment.getContext());
                    break;
                case R.id.type_playback:
                    Navigator.openPlayback(kindsFragment.getContext());
                    break;
                // Button-to-index mapping: movie 0, drama 1, variety 3, netflix 4, animation 7,
                // children 8, documentary 9. This depends on the order of KindHelper's parent
                // kinds.
                // A button whose index the list lacks does nothing.
                case R.id.type_movie:
                    kindsFragment.selectedKind = kindsFragment.kindList.get(0);
                    openKind(kindsFragment, kindsFragment.selectedKind);
                    break;
                case R.id.type_drama:
                    kindsFragment.selectedKind = kindsFragment.kindList.get(1);
                    openKind(kindsFragment, kindsFragment.selectedKind);
                    break;
                case R.id.type_fav_his:
                    // Not list-based: the action string goes to Navigator, so this works whichever
                    // kinds are loaded, once the size guard has passed.
                    Navigator.openAction(kindsFragment.getContext(), "action.op.fav");
                    break;
                case R.id.type_variety:
                    kindsFragment.selectedKind = kindsFragment.kindList.get(3);
                    openKind(kindsFragment, kindsFragment.selectedKind);
                    break;
                case R.id.type_netflix:
                    // Netflix reads index 4, so it needs five kinds. With exactly four kinds, the
                    // first guard passes but this one stops the click.
                    if (kindsFragment.kindList.size() <= 4) {
                        break;
                    }
                    kindsFragment.selectedKind = kindsFragment.kindList.get(4);
                    openKind(kindsFragment, kindsFragment.selectedKind);
                    break;
                case R.id.type_animation:
                    if (kindsFragment.kindList.size() <= 7) {
                        break;
                    }
                    kindsFragment.selectedKind = kindsFragment.kindList.get(7);
                    openKind(kindsFragment, kindsFragment.selectedKind);
                    break;
                case R.id.type_children:
                    if (kindsFragment.kindList.size() <= 8) {
                        break;
                    }
                    kindsFragment.selectedKind = kindsFragment.kindList.get(8);
                    openKind(kindsFragment, kindsFragment.selectedKind);
                    break;
                case R.id.type_documentary:
                    if (kindsFragment.kindList.size() <= 9) {
                        break;
                    }
                    kindsFragment.selectedKind = kindsFragment.kindList.get(9);
                    openKind(kindsFragment, kindsFragment.selectedKind);
                    break;
                // The info layout shares this listener and opens InfoFragment through the same
                // BaseActivity cast.
                case R.id.info:
                    ((BaseActivity) kindsFragment.getActivity()).changeFragmentAnim(new InfoFragment());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clock updater that holds the fragment directly; release nulls that link.
     */
    public static final class TimeReceiver extends BroadcastReceiver {

        /**
         * 24-hour hours and minutes, so 9:05 pm shows as 21:05. It is used from onReceive and
         * onResume.
         */
        public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        public HomeKindsFragment kindsFragment;

        public TimeReceiver(HomeKindsFragment kindsFragment) {
            this.kindsFragment = kindsFragment;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Null after release, so broadcasts still delivered after that are ignored.
            if (kindsFragment == null) {
                return;
            }
            String action = intent.getAction();
            // Only these three actions update the clock; the network actions in the filter fall
            // through.
            if (Intent.ACTION_TIME_TICK.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                //时间变化，时间跟着变
                try {
                    // Any failure here, such as a null timeView, is swallowed.
                    kindsFragment.timeView.setText(timeFormat.format(new Date()));
                } catch (Exception e) {
                }
            }
        }
    }

}
