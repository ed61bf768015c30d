/*
 * Points the licence host setting at the local DataHost and runs login, registration, recharge and
 * relogin against it. Each step checks the message the listener callback carries, the session's
 * errCode and the licence state in UsrInfo. The listener turns every callback into a line on a
 * blocking queue, and next() waits for one, so each call's asynchronous answer is read in order.
 */
package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.linklib.data.UsrInfo;
import com.linklib.listeners.OnSimpleActListener;
import com.utils.AppMain;

import datahost.DataHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {
    private final LinkedBlockingQueue<String> heard = new LinkedBlockingQueue<>();
    private final OnSimpleActListener listener = new OnSimpleActListener() {
        @Override
        public void onAct(boolean result, String msg) {
            heard.add("act " + result + " " + msg);
        }

        @Override
        public void onPay(boolean result, String msg) {
            heard.add("pay " + result + " " + msg);
        }

        @Override
        public void onToken() {
            heard.add("token");
        }

        @Override
        public void onFailed() {
            heard.add("failed");
        }
    };

    @Test
    public void licenceServerRefusesAndListenersHearIt() throws Exception {
        AppMain.settings().edit().putString(UserSession.KEY_LICENCE_HOST, DataHost.start()).commit();
        UserSession session = UserSession.getInstance();
        session.addActListener(listener);
        try {
            session.login(AppMain.ctx(), "user", "secret", true);
            assertEquals("act false 账号或密码错误", next());
            assertEquals(1001, session.errCode);
            assertEquals(-1, UsrInfo.Ins().getState());

            session.login(AppMain.ctx(), "2036312345", "123", false);
            assertEquals("act false 注册未开放", next());
            assertEquals(1003, session.errCode);
            assertEquals(-4, UsrInfo.Ins().getState());

            // The state is set to -3 first, so the unchanged value after a refused recharge shows
            // that the recharge does not overwrite it.
            UsrInfo.Ins().setState(-3);
            session.recharge(AppMain.ctx(), "code", "secret");
            assertEquals("pay false 充值码无效", next());
            assertEquals(-3, UsrInfo.Ins().getState());

            session.relogin(AppMain.ctx(), true);
            assertEquals("failed", next());
            assertEquals(-1, UsrInfo.Ins().getState());
            assertTrue(UsrInfo.Ins().tokenExpired());

            // With no licence host set, login fails with ERR_NETWORK; the empty queue afterwards
            // shows that each call gave exactly one callback.
            AppMain.settings().edit().remove(UserSession.KEY_LICENCE_HOST).commit();
            session.login(AppMain.ctx(), "user", "secret", true);
            assertEquals("act false 无法连接授权服务器", next());
            assertEquals(UserSession.ERR_NETWORK, session.errCode);
            assertTrue(heard.isEmpty());
        } finally {
            // The session is a single shared instance, so the listener is removed here or it would
            // hear later tests.
            session.delActListener(listener);
        }
    }

    private String next() throws InterruptedException {
        // poll returns null after 20 s without a callback, and that null then fails the equality
        // check.
        return heard.poll(20, TimeUnit.SECONDS);
    }
}
