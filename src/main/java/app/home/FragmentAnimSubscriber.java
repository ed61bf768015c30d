package app.home;

import com.models.vod.base.BaseActivity;

import app.base.BaseFragment;

public final class FragmentAnimSubscriber implements q6.c_2, q6.a_2 {
    public final LoginFragment owner;

    @Override
    public final void accept(Object result) {
        LoginFragment loginFragment = owner;
        BaseFragment fragment = (BaseFragment) result;
        // The animation changes only when loginFragment.d() is a BaseActivity; otherwise the
        // result is ignored.
        if (loginFragment.d() instanceof BaseActivity) {
            ((BaseActivity) loginFragment.d()).changeFragmentAnim(fragment);
        }
    }

    public FragmentAnimSubscriber(LoginFragment loginFragment) {
        owner = loginFragment;
    }

    @Override
    public final void run() {
        // run only marks loggingIn as true and touches no fragment.
        owner.loggingIn.set(true);
    }
}
