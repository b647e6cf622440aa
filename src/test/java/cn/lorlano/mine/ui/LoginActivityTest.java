/*
 * Drives the login screen. open() routes to it and grabs its fields, and requestCode() fills the
 * phone and waits for the code-sent toast. The first test logs in with the code the backend issued
 * and checks the stored user, the token, RESULT_OK and one changeUserInfo event. The second walks
 * the rules that enable both buttons and the messages shown for refused attempts.
 */
package cn.lorlano.mine.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.user.UserManager;
import cn.lorlano.http.bean.mine.UserBean;
import cn.lorlano.mine.R;
import host.StartApp;
import testing.AppTest;

import static cn.lorlano.mine.ui.MineScreens.PHONE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Login by phone and SMS code. */
public class LoginActivityTest extends AppTest {

    private LoginActivity login;
    private EditText phone, code;
    private TextView getCode, go;

    private void open() throws Exception {
        ARouter.getInstance().build("/mine/LoginActivity").navigation();
        login = (LoginActivity) StartApp.launchActivity(StartApp.waitForNextActivity(app));
        phone = login.findViewById(R.id.et_phone);
        code = login.findViewById(R.id.et_code);
        getCode = login.findViewById(R.id.bt_code);
        go = login.findViewById(R.id.bt_login);
    }

    private void requestCode() {
        phone.setText(PHONE);
        getCode.performClick();
        // The toast appears only after the backend answers, so the test polls for up to five
        // seconds.
        assertTrue(StartApp.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void loginStoresTheFetchedUserAndReturnsOk() throws Exception {
        // Listening starts before the screen opens, so the event sent on login is caught.
        List<Object> events = MineScreens.events("changeUserInfo");
        open();
        requestCode();
        // Once the code is sent, the button is disabled and shows a countdown: digits followed by
        // the retry suffix.
        assertTrue(StartApp.waitUntil(() -> !getCode.isEnabled(), 3000));
        assertTrue(getCode.getText().toString().matches("\\d+秒后重新获取"));
        code.setText(backend.smsCode(PHONE));
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        go.performClick();
        assertTrue(StartApp.waitUntil(login::isFinishing, 5000));
        // A successful login finishes the screen with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        UserBean user = UserManager.getInstance().getUser();
        assertEquals(PHONE, user.phone);
        assertEquals("用户8000", user.nickName);
        assertFalse(TextUtils.isEmpty(user.userId));
        assertFalse(TextUtils.isEmpty(UserManager.getInstance().getToken()));
        // Exactly one changeUserInfo event is sent per login.
        assertEquals(1, events.size());
    }

    @Test
    public void buttonsFollowTheirRulesAndRefusalsShowTheirMessages() throws Exception {
        open();
        CheckBox agree = login.findViewById(R.id.cb);
        assertFalse(getCode.isEnabled());
        assertFalse(go.isEnabled());
        // Ten digits keep the code button disabled and eleven enable it. 12345678901 is still
        // refused on click with login_phone_error, so the button's state depends on length and the
        // click runs a second check.
        phone.setText("1380013800");
        assertFalse(getCode.isEnabled());
        phone.setText("12345678901");
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        assertEquals(login.getString(R.string.login_phone_error), ShadowToast.getTextOfLatestToast());

        // A 3-character code keeps login disabled even with the box checked; 4 characters enable
        // it, and unchecking the box disables it again.
        code.setText("123");
        agree.setChecked(true);
        assertFalse(go.isEnabled());
        code.setText("1234");
        assertTrue(go.isEnabled());
        agree.setChecked(false);
        assertFalse(go.isEnabled());
        agree.setChecked(true);
        // Enabled is not enough: with no requestId from a code request, the click only shows
        // login_get_code.
        go.performClick();   // no code requested yet
        assertEquals(login.getString(R.string.login_get_code), ShadowToast.getTextOfLatestToast());

        requestCode();
        // Same rule as in ApiClientTest: send 1111 if the issued code is 0000, otherwise 0000.
        code.setText("0000".equals(backend.smsCode(PHONE)) ? "1111" : "0000");
        go.performClick();
        assertTrue(StartApp.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A refused code leaves the screen open and stores no user.
        assertFalse(login.isFinishing());
        assertNull(UserManager.getInstance().getUser());
    }
}
