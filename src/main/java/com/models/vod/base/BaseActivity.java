package com.models.vod.base;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.coolcat.tv.R;

import app.base.BaseFragment;

/** Shows one page at a time in its content area; the pages it covers wait on the back stack. */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.base_content);
        setContentView(content);
    }

    public Fragment currentPage() {
        return getSupportFragmentManager().findFragmentById(R.id.base_content);
    }

    /** Shows the page with a short fade; the page it covers is kept and Back returns to it. */
    public void changeFragmentAnim(Fragment fragment) {
        Fragment current = currentPage();
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                        android.R.anim.fade_in, android.R.anim.fade_out);
        if (current != null) {
            if (current instanceof BaseFragment) {
                ((BaseFragment) current).onLeave();
            }
            transaction.addToBackStack(null);
        }
        transaction.replace(R.id.base_content, fragment).commitAllowingStateLoss();
    }

    /** Removes the shown page and shows the one below it; with none below the activity ends. */
    public void goBack() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() == 0) {
            finish();
            return;
        }
        Fragment top = currentPage();
        if (top instanceof BaseFragment) {
            ((BaseFragment) top).stopReceivers();
            ((BaseFragment) top).release();
        }
        manager.popBackStackImmediate();
        Fragment shown = currentPage();
        if (shown instanceof BaseFragment && ((BaseFragment) shown).needRefresh) {
            ((BaseFragment) shown).refreshPage();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /** Opens what navigation.Navigator asks for; the launcher activity knows the pages. */
    public void onAction(String action) {
        if (navigation.Navigator.ACTION_BACK.equals(action)) {
            goBack();
        }
    }
}
