/*
 * Fills the account page from UsrInfo each time its view is created. The layout is inflated only
 * once, but the text and the focus are set again on every call, so returning to the page shows the
 * current expiry.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseFragment;

import com.coolcat.tv.R;
import com.linklib.data.UsrInfo;
import com.linklib.utils.Utils;
import com.models.vod.base.BaseActivity;

/** The account page: user id, expiry and version, and the entry that opens cache clearing. */
public class InfoFragment extends BaseFragment {
    public TextView usrInfoView;
    public TextView versionView;
    public View clearCacheEntry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.info_page_layout, container, false);
            usrInfoView = rootView.findViewById(R.id.info_page_usr_info_v);
            versionView = rootView.findViewById(R.id.info_page_version_v);
            clearCacheEntry = rootView.findViewById(R.id.info_page_clear_cache_v);
            clearCacheEntry.setOnClickListener(v ->
                    ((BaseActivity) getActivity()).changeFragmentAnim(new CacheClearFragment()));
        }
        String expire = UsrInfo.Ins().getExpire();
        // An empty expiry is shown as "0" in the user-info format string.
        usrInfoView.setText(getString(R.string.usr_info_fmt, UsrInfo.Ins().getUsrID(), expire.isEmpty() ? "0" : expire));
        versionView.setText(getString(R.string.home_simple_page_version_fmt, Utils.getVerName(getContext())));
        // Focus goes to the cache-clearing entry every time the view is created.
        clearCacheEntry.requestFocus();
        return rootView;
    }
}
