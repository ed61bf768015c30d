/*
 * Drives the login page through its login states, which are kept on the shared user info, and
 * through the shared session's error fields. Both are reset before each test builds a fresh app.
 * Tests fill the code and password fields and submit by click or by the OK key. They wait until
 * the status text and the error layout show the answer, then check the state that answer leaves.
 * One test checks that an answer arriving after the page was replaced does not redraw it.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.user.UserSession;

import com.coolcat.tv.R;
import com.linklib.data.UsrInfo;
import com.tvsuperman.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class LoginFragmentTest {
    private AppDriver app;
    private LoginFragment page;

    @Before
    public void start() throws Exception {
        // These singletons outlive each test, so the start state and the session's error code and
        // message are set before AppDriver builds the page; the first status then reports code 0.
        UsrInfo.Ins().setState(-9);
        UserSession.getInstance().errCode = 0;
        UserSession.getInstance().errMsg = null;
        app = new AppDriver(false);
        page = (LoginFragment) app.page();
    }

    private String status() {
        return page.statusText.getText().toString();
    }

    /** Presses OK on Submit (focused once the page is drawn) and waits for the licence's answer. */
    private void submitAndWaitFor(String status) throws InterruptedException {
        // Fails early if focus has left Submit, since the OK press goes to whatever is focused.
        assertSame(page.retryButton, page.rootView.findFocus());
        app.press("DPAD_CENTER");
        // Waits for the text and the error layout together; the equals check after it gives a
        // readable failure if the wait ended without the text.
        app.idleUntil(() -> status().equals(status) && page.errorLogLayout.isShown());
        assertEquals(status, status());
        assertEquals(View.GONE, page.loadingIcon.getVisibility());
    }

    @Test
    public void asksUserAndPasswordAndShowsTheRefusal() throws Exception {
        assertEquals(page.getString(R.string.app_name), page.appNameText.getText().toString());
        assertEquals("1.0.0", page.versionText.getText().toString());
        assertTrue(page.codeEdit.isShown() && page.passwdEdit.isShown());
        assertEquals(page.getString(R.string.user_name), page.codeEdit.getHint().toString());
        assertEquals(page.getString(R.string.submit), page.retryButton.getText().toString());
        assertEquals("请输入用户名和密码登录（错误码：0）", status());

        // an empty field: nothing is sent
        page.codeEdit.setText("user");
        // With the password still empty, the click sends nothing and leaves the error layout and
        // the first status in place.
        page.retryButton.performClick();
        assertTrue(page.errorLogLayout.isShown());
        assertEquals("请输入用户名和密码登录（错误码：0）", status());

        page.passwdEdit.setText("secret");
        // With both fields filled, the page shows the logging-in text and the loading icon and
        // hides the error layout until the answer comes; refusal 1001 sets state -1 and empties
        // the user field.
        page.retryButton.performClick();
        assertEquals(page.getString(R.string.logining), status());
        assertTrue(page.loadingIcon.isShown());
        assertEquals(View.GONE, page.errorLogLayout.getVisibility());
        app.idleUntil(() -> page.errorLogLayout.isShown());
        assertEquals("账号或密码错误（错误码：1001）", status());
        assertEquals(-1, UsrInfo.Ins().getState());
        assertTrue(page.codeEdit.isShown() && page.codeEdit.getText().length() == 0);

        // OK on the button to the right of Submit finishes the activity.
        app.press("DPAD_RIGHT");
        app.press("DPAD_CENTER");
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void aPageLeftAfterTheAppCameBackHearsNoLaterAnswer() throws Exception {
        // the app goes to the background and comes back, then the page is left for another
        app.controller.pause().stop().restart().start().resume();
        // After the background round trip, replacing the fragment leaves page off screen while its
        // views can still be read.
        app.activity.changeFragmentAnim(new InfoFragment());
        app.idle();
        page.codeEdit.setText("kept");
        // a later refusal redraws no page that was left
        UserSession.getInstance().login(app.activity, "user", "secret", true);
        app.idleUntil(() -> UsrInfo.Ins().getState() == -1);
        app.idle();
        // The text typed after leaving survives, so the refusal's field clearing did not reach
        // this page.
        assertEquals("kept", page.codeEdit.getText().toString());
    }

    @Test
    public void otherStatesRechargeOrRegister() throws Exception {
        // State -3 switches the hints to code and password; refusal 1002 leaves the state at -3.
        app.loginState(-3);
        assertEquals(page.getString(R.string.input_code), page.codeEdit.getHint().toString());
        assertEquals(page.getString(R.string.input_passwd), page.passwdEdit.getHint().toString());
        page.codeEdit.setText("1234");
        page.passwdEdit.setText("5678");
        submitAndWaitFor("充值码无效（错误码：1002）");
        assertEquals(-3, UsrInfo.Ins().getState());

        // State -4 hides the code field and relabels Submit as retry; focus is still expected on
        // that button.
        app.loginState(-4);
        assertEquals(View.GONE, page.codeEdit.getVisibility());
        assertEquals(page.getString(R.string.retry), page.retryButton.getText().toString());
        submitAndWaitFor("注册未开放（错误码：1003）");

        // -5 registers as soon as the page is drawn; refused, it offers the retry of -4
        UserSession.getInstance().errMsg = null;
        // The message was cleared just above so that the wait below cannot end on the earlier -4
        // refusal, which had the same text.
        UsrInfo.Ins().setState(-5);
        // Redraws the page for -5 without rebuilding it, which starts the registration.
        page.loadLoginState();
        app.idleUntil(() -> UsrInfo.Ins().getState() == -4 && page.errorLogLayout.isShown());
        assertEquals("注册未开放（错误码：1003）", status());
        assertEquals(page.getString(R.string.retry), page.retryButton.getText().toString());
    }
}
