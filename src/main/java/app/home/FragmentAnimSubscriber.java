/*
 * Acts as both an Rx consumer and an Rx action tied to one LoginFragment. As a consumer it casts
 * each result to BaseFragment and passes it to the hosting activity's changeFragmentAnim. As an
 * action it sets the fragment's loggingIn flag to true.
 */
package app.home;

import com.models.vod.base.BaseActivity;

import app.base.BaseFragment;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class FragmentAnimSubscriber implements Consumer, Action {
    public final LoginFragment owner;

    @Override
    public final void accept(Object result) {
        LoginFragment loginFragment = owner;
        BaseFragment fragment = (BaseFragment) result;
        // The animation changes only when loginFragment.getActivity() is a BaseActivity; otherwise the
        // result is ignored.
        if (loginFragment.getActivity() instanceof BaseActivity) {
            ((BaseActivity) loginFragment.getActivity()).changeFragmentAnim(fragment);
        }
    }

    public FragmentAnimSubscriber(LoginFragment loginFragment) {
        owner = loginFragment;
    }

    @Override
    public final void run() {
        // Only sets the flag to true; nothing in this class sets it back to false.
        owner.loggingIn.set(true);
    }
}
