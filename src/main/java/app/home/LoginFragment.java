/*
 * Shows the login screen and drives login, recharge and automatic registration through
 * UserSession, switching the layout by the user state from UsrInfo. LoginClickListener sends the
 * typed code and password, or starts registration, when retry is clicked. LoginActListener takes
 * session results and either redraws the error state through loadLoginState, logs in again after a
 * payment, or starts a token request. loadLoginState moves to the main thread and sets the inputs,
 * hints and error line for the current state. Listeners are created in onCreateView and onStart
 * and cut loose in onDestroyView, which also disposes both subscriptions.
 */
package app.home;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseFragment;
import app.callback.TokenCallbacks;
import app.core.ActionRunnable;
import app.mappers.TokenMapper;
import app.nav.TokenRequest;
import app.session.BaseSession;
import app.user.UserSession;
import com.coolcat.tv.R;
import com.linklib.data.UsrInfo;
import com.linklib.listeners.OnSimpleActListener;
import com.linklib.utils.Utils;
import com.utils.AppMain;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.security.SecureRandom;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import navigation.Navigator;

public class LoginFragment extends BaseFragment {

    // 登录页
    public static final int ERR_NONE = 0;
    public TextView statusText;
    public TextView appNameText;
    public TextView versionText;
    public Button retryButton;
    public Button cancelButton;
    public EditText codeEdit;
    public EditText passwdEdit;
    public RelativeLayout errorLogLayout;
    public ImageView loadingIcon;
    public AnimationDrawable loadingAnim;

    /**
     * Holds the running token request; onToken replaces it and onDestroyView disposes it.
     */
    public Disposable tokenSubscription;
    /**
     * Holds the pending redraw from loadLoginState; it is disposed before each new redraw and in
     * onDestroyView.
     */
    public Disposable loginSubscription;
    /**
     * onToken reads this together with tokenSubscription to decide whether a token request is
     * already under way.
     */
    public AtomicBoolean loggingIn = new AtomicBoolean(false);

    public static final class LoginClickListener implements View.OnClickListener {

        /**
         * Set to null in onDestroyView, so a click that arrives after the view is gone does
         * nothing.
         */
        public LoginFragment owner;

        public LoginClickListener(LoginFragment owner) {
            this.owner = owner;
        }

        @Override
        public final void onClick(View v) {
            if (null == owner) {
                return;
            }
            if (owner.retryButton == v) {
                String code = owner.codeEdit.getText().toString();
                String passwd = owner.passwdEdit.getText().toString();
                // The branch follows the state at click time. State -3 sends code and password as
                // a recharge, -4 ignores the inputs and registers a generated account, and any
                // other state logs in with them. Both branches that take input return early when
                // either field is empty.
                if (UsrInfo.Ins().getState() == -3) {
                    if (TextUtils.isEmpty(code) || TextUtils.isEmpty(passwd)) {
                        return;
                    }
                    UserSession.getInstance().recharge(AppMain.ctx(), code, passwd);
                    owner.statusText.setText(R.string.paying);
                } else if (UsrInfo.Ins().getState() == -4) {
                    startRegister(owner);
                    owner.statusText.setText(R.string.logining);
                } else {
                    if (TextUtils.isEmpty(code) || TextUtils.isEmpty(passwd)) {
                        return;
                    }
                    UserSession.getInstance().login(AppMain.ctx(), code, passwd, true);
                    owner.statusText.setText(R.string.logining);
                }
                // Runs after any of the three branches: it hides the error block and starts the
                // spinner, which stay until a session callback calls loadLoginState.
                owner.errorLogLayout.setVisibility(View.GONE);
                owner.loadingIcon.setVisibility(View.VISIBLE);
                owner.loadingAnim.start();
            } else if (owner.cancelButton == v) {
                Navigator.openAction(v.getContext(), "action.op.exit");
            }
        }
    }

    /**
     * Logs in with a randomly made account, passing false where a manual login passes true. itime,
     * from 0 to 999999 with no zero padding, is the second argument. ipass is the fixed prefix,
     * then itime, then a seven-digit number from 1000000 to 9999999. For example, itime 42 and a
     * draw of 234567 append 42 and then 1234567 to the prefix.
     */
    public static void startRegister(LoginFragment self) {
        SecureRandom random = new SecureRandom();
        String itime = String.valueOf(random.nextInt(1000000));
        String ipass = "20363" + itime +
                String.valueOf(random.nextInt(9000000) + 1000000);

        UserSession.getInstance().login(AppMain.ctx(), ipass, itime, false);
        self.statusText.setText(R.string.registering);
    }

    public static final class LoginActListener extends OnSimpleActListener {

        public LoginFragment owner;

        public LoginActListener(LoginFragment owner) {
            this.owner = owner;
        }

        /**
         * Only a failed action is handled here, by redrawing the error state.
         */
        @Override
        public final void onAct(boolean result, String msg) {
            if (null == owner) {
                return;
            }
            if (!result) {
                owner.loadLoginState();
            }
        }

        /**
         * A successful payment triggers a relogin; a failed one redraws the error state.
         */
        @Override
        public final void onPay(boolean result, String msg) {
            if (null == owner) {
                return;
            }
            if (result) {
                UserSession.getInstance().relogin(owner.getContext(), true);
            } else {
                owner.loadLoginState();
            }
        }

        @Override
        public final void onToken() {
            if (null == owner) {
                return;
            }
            if (UsrInfo.Ins().tokenExpired()) {
                return;
            }
            // An existing request is left running only when loggingIn is set and the current
            // subscription is still live.
            if (owner.loggingIn.get() && null != owner.tokenSubscription
                    && !owner.tokenSubscription.isDisposed()) {
                return;
            }
            // A request still pending before its first value is replaced by this one.
            if (null != owner.tokenSubscription) {
                owner.tokenSubscription.dispose();
            }
            Navigator navigator = Navigator.getInstance();
            Context context = owner.getContext();
            // The request runs on the io scheduler, and its mapped value is delivered on the main
            // thread, where the FragmentAnimSubscriber callbacks and TokenCallbacks handle it.
            Observable tokenStream = Observable.create(new TokenRequest(navigator, context))
                    .subscribeOn(Schedulers.io());
            Observable mapped = tokenStream.map(new TokenMapper())
                    .observeOn(AndroidSchedulers.mainThread());
            // Separate FragmentAnimSubscriber instances, both tied to owner, serve doOnNext and
            // doOnComplete.
            FragmentAnimSubscriber onNext = new FragmentAnimSubscriber(owner);
            FragmentAnimSubscriber onComplete = new FragmentAnimSubscriber(owner);
            Disposable observer = mapped.doOnNext(onNext)
                    .doOnError(TokenCallbacks.eachError)
                    .doOnComplete(onComplete)
                    .subscribe(TokenCallbacks.resultNext, TokenCallbacks.resultError, Functions.EMPTY_ACTION);
            Objects.requireNonNull(observer, "observer is null");
            owner.tokenSubscription = observer;
        }

        @Override
        public final void onFailed() {
            if (null != owner) {
                owner.loadLoginState();
            }
        }
    }

    /**
     * Both listeners are created lazily and reset to null in onDestroyView, so a recreated view
     * gets fresh ones.
     */
    public LoginClickListener clickListener;
    public LoginActListener actListener;

    /**
     * A pending redraw is disposed first, so only the latest call updates the view. The
     * Boolean.FALSE value is ignored; just() is used only so that showState runs on the main
     * thread, whatever thread calls this method.
     */
    public final void loadLoginState() {
        if (null != loginSubscription) {
            loginSubscription.dispose();
            loginSubscription = null;
        }
        Observable stateStream = Observable.just(Boolean.FALSE).observeOn(AndroidSchedulers.mainThread());
        Consumer showState = new Consumer() {
            @Override
            public final void accept(Object value) {
                BaseSession session = UserSession.getInstance();
                // Every state starts from the same baseline: spinner stopped and hidden, error
                // block shown and both inputs hidden. The branches below add to this baseline.
                loadingAnim.stop();
                loadingIcon.setVisibility(View.GONE);
                errorLogLayout.setVisibility(View.VISIBLE);
                codeEdit.setVisibility(View.GONE);
                passwdEdit.setVisibility(View.GONE);
                int state = UsrInfo.Ins().getState();
                // States -9 and -1 show the inputs as user name and password and set the tips head
                // from login_tips. State -7 sets a fixed tips head. State -5 hides the error block
                // again, restarts the spinner and registers a generated account. State -4 only
                // relabels the button as retry, and -3 shows the inputs as code and password. Any
                // other state keeps the baseline.
                if (state == -9 || state == -1) {
                    // user name and password input
                    codeEdit.setVisibility(View.VISIBLE);
                    passwdEdit.setVisibility(View.VISIBLE);
                    codeEdit.setHint(getString(R.string.user_name));
                    passwdEdit.setHint(getString(R.string.password));
                    codeEdit.setText("");
                    passwdEdit.setText("");
                    retryButton.setText(R.string.submit);
                    UsrInfo.Ins().setErrTipsHead(getString(R.string.login_tips));
                } else if (state == -7) {
                    UsrInfo.Ins().setErrTipsHead("\u6ce8\u518c\u7528\u6237\u5df2\u5b58\u5728");
                } else if (state == -5) {
                    errorLogLayout.setVisibility(View.GONE);
                    loadingIcon.setVisibility(View.VISIBLE);
                    loadingAnim.start();
                    startRegister(LoginFragment.this);
                } else if (state == -4) {
                    retryButton.setText(R.string.retry);
                } else if (state == -3) {
                    // code and password input
                    codeEdit.setVisibility(View.VISIBLE);
                    passwdEdit.setVisibility(View.VISIBLE);
                    codeEdit.setHint(getString(R.string.input_code));
                    passwdEdit.setHint(getString(R.string.input_passwd));
                    codeEdit.setText("");
                    passwdEdit.setText("");
                    retryButton.setText(R.string.submit);
                }
                String errMsg = session.errMsg;
                UsrInfo.Ins().getErrTipsHead();
                // The session's errMsg is shown when present; when it is null or empty, the tips
                // head from UsrInfo is shown instead. Either one is formatted with errCode through
                // login_err_fmt; for example, an empty errMsg with errCode 5 shows the tips head
                // and 5.
                String tips = errMsg == null || errMsg.isEmpty() ? UsrInfo.Ins().getErrTipsHead() : errMsg;
                statusText.setText(getString(R.string.login_err_fmt, tips, Integer.valueOf(session.errCode)));
                // Posting queues the ActionRunnable on the button's message queue, so it runs
                // after this callback returns rather than inside it.
                retryButton.post(new ActionRunnable(retryButton, 12));
            }
        };
        Disposable subscription = stateStream.subscribe(showState, Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION);
        loginSubscription = subscription;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and kept in rootView, so coming back to this fragment
        // reuses the same widgets and their contents.
        if (null == rootView) {
            rootView = (ViewGroup) inflater.inflate(R.layout.home_login_page_layout, container, false);
            loadingIcon = rootView.findViewById(R.id.home_login_page_load_anim_v);
            statusText = rootView.findViewById(R.id.home_login_page_text_code_v);
            retryButton = rootView.findViewById(R.id.home_login_page_error_recharge_v);
            cancelButton = rootView.findViewById(R.id.home_login_page_error_cancel_v);
            appNameText = rootView.findViewById(R.id.home_login_app_name_v);
            versionText = rootView.findViewById(R.id.home_login_page_version_v);
            codeEdit = rootView.findViewById(R.id.home_login_page_edit_code_v);
            passwdEdit = rootView.findViewById(R.id.home_login_page_edit_passwd_v);
            errorLogLayout = rootView.findViewById(R.id.home_login_page_error_log_v);
            loadingAnim = (AnimationDrawable) loadingIcon.getDrawable();

            appNameText.setText(getString(R.string.app_name));
            versionText.setText(Utils.getVerName(getContext()));
        }
        if (null == clickListener) {
            clickListener = new LoginClickListener(this);
            retryButton.setOnClickListener(clickListener);
            cancelButton.setOnClickListener(clickListener);
        }
        // A reused view left with the icon visible gets its spinner restarted, since onDestroyView
        // stopped the animation.
        if (loadingIcon.getVisibility() == View.VISIBLE) {
            loadingAnim.start();
        }
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only state -9 redraws on resume; other states keep whatever the last callback showed.
        if (UsrInfo.Ins().getState() == -9) {
            loadLoginState();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered on start and removed in onDestroyView.
        // A start after a stop (no view destroyed) replaces the listener of the last start.
        UserSession.getInstance().delActListener(actListener);
        UserSession.getInstance().addActListener(actListener = new LoginActListener(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // loadingAnim is used without a null check, so this relies on onCreateView having inflated
        // the view.
        loadingAnim.stop();
        if (null != loginSubscription) {
            loginSubscription.dispose();
            loginSubscription = null;
        }
        if (null != tokenSubscription) {
            tokenSubscription.dispose();
            tokenSubscription = null;
        }
        // Unregistering stops further session callbacks; owner is also cleared on both listeners,
        // so a call already in progress returns early.
        UserSession.getInstance().delActListener(actListener);
        if (null != clickListener) {
            clickListener.owner = null;
            clickListener = null;
        }
        if (null != actListener) {
            actListener.owner = null;
            actListener = null;
        }
    }

    @Override
    public final void refreshPage() {
    }
}
