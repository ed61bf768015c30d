package app.user;

import android.content.Context;

import app.session.BaseSession;
import com.coolcat.tv.R;
import com.linklib.data.UsrInfo;
import com.linklib.listeners.OnSimpleActListener;
import com.utils.AppMain;

import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sign-in, registration and recharge, asked of the licence server at the "licence_host" setting
 * (POST /licence/login with user, passwd, type login|register; POST /licence/recharge with code,
 * passwd). It answers {code, msg}; code 0 grants, with uid, expire, expire_time and token. The
 * work runs off the main thread and listeners are told on that thread.
 */
public class UserSession extends BaseSession {
    public static final String KEY_LICENCE_HOST = "licence_host";
    /** errCode when the licence server gave no answer. */
    public static final int ERR_NETWORK = -100;

    private static final UserSession INSTANCE = new UserSession();

    private final List<OnSimpleActListener> listeners = new CopyOnWriteArrayList<>();
    /** The last pair granted, which relogin signs in with again. */
    private volatile String user;
    private volatile String passwd;

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public static UserSession current() {
        return INSTANCE;
    }

    public void addActListener(OnSimpleActListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void delActListener(OnSimpleActListener listener) {
        listeners.remove(listener);
    }

    /** Signs in (isLogin) or registers; refused, the state becomes -1 or -4. */
    public void login(Context context, String user, String passwd, boolean isLogin) {
        Schedulers.io().scheduleDirect(() -> {
            boolean ok = ask("/licence/login", "user", user, "passwd", passwd, "type", isLogin ? "login" : "register");
            if (ok) {
                this.user = user;
                this.passwd = passwd;
            } else {
                UsrInfo.Ins().setState(isLogin ? -1 : -4);
            }
            for (OnSimpleActListener l : listeners) {
                l.onAct(ok, errMsg);
            }
            if (ok) {
                for (OnSimpleActListener l : listeners) {
                    l.onToken();
                }
            }
        });
    }

    /** Recharges an expired account; refused, the state stays -3. */
    public void recharge(Context context, String code, String passwd) {
        Schedulers.io().scheduleDirect(() -> {
            boolean ok = ask("/licence/recharge", "code", code, "passwd", passwd);
            for (OnSimpleActListener l : listeners) {
                l.onPay(ok, errMsg);
            }
        });
    }

    /** Signs in again with the last granted pair; refused, the state becomes -1. */
    public void relogin(Context context, boolean notify) {
        Schedulers.io().scheduleDirect(() -> {
            boolean ok = ask("/licence/login", "user", user, "passwd", passwd, "type", "login");
            if (!ok) {
                UsrInfo.Ins().setState(-1);
            }
            if (notify) {
                for (OnSimpleActListener l : listeners) {
                    if (ok) {
                        l.onToken();
                    } else {
                        l.onFailed();
                    }
                }
            }
        });
    }

    /** POSTs the form; records the answer's code and message, and the account when granted. */
    private boolean ask(String path, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=')
                        .append(URLEncoder.encode(form[i + 1] == null ? "" : form[i + 1], "UTF-8"));
            }
            String host = AppMain.settings().getString(KEY_LICENCE_HOST, "");
            HttpURLConnection conn = (HttpURLConnection) new URL(host + path).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            JSONObject answer;
            try (InputStream in = conn.getInputStream()) {
                answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } finally {
                conn.disconnect();
            }
            errCode = answer.getInt("code");
            errMsg = answer.optString("msg");
            if (errCode != 0) {
                return false;
            }
            UsrInfo.Ins().setAccount(answer.getString("uid"), answer.optString("expire"),
                    answer.getString("token"), answer.getLong("expire_time"));
            return true;
        } catch (Exception e) {
            errCode = ERR_NETWORK;
            errMsg = AppMain.ctx().getString(R.string.licence_net_err);
            return false;
        }
    }
}
