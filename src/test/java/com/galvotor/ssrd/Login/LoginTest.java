/*
 * Drives LoginActivity through its form: typeAndSend builds a new screen on each call, fills both
 * fields and clicks the button. Each test then checks the toast, the form the server got, the
 * stored session or the dialog. The replies mocked for driver/login use the keys of
 * ServerData.login.
 */
package com.galvotor.ssrd.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.galvotor.ssrd.Action.InfoAction;
import com.galvotor.ssrd.AppTest;
import com.galvotor.ssrd.R;
import com.galvotor.ssrd.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 2, log in. */
public class LoginTest extends AppTest {

    LoginActivity typeAndSend(String mobile, String password) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.Btn_login).performClick();
        return login;
    }

    @Test
    public void badMobileIsToldAndNothingIsSent() {
        typeAndSend("0812345678", "secret1");
        // Read straight after the click with no wait, so the check and its toast happen within the
        // click itself.
        assertEquals("شماره موبایل وارد شده معتبر نمی باشد.", toast());
        typeAndSend("", "secret1");
        assertEquals("لطفا شماره موبایل را وارد نمایید", toast());
        typeAndSend("09123456789", "12345");
        assertEquals("کلمه عبور حداقل باید شامل 6 کاراکتر باشد.", toast());
        // No request was recorded, so all three refusals happen before any call is made.
        assertEquals(0, requests.size());
    }

    @Test
    public void goodReplyStoresTheSessionAndOpensMain() {
        reply("driver/login", "{\"auth\":\"true\",\"token\":\"t-9\",\"user_name\":\"علی\",\"inventory\":1200,"
                + "\"car_name\":\"سمند\",\"name_office\":\"دفتر شرق\",\"type\":\"agency\"}");
        LoginActivity login = typeAndSend("09123456789", "secret1");
        started(MainActivity.class);
        // Read after started has returned, so the request has surely arrived; the form holds
        // mobile then password, exactly as typed.
        assertEquals("mobile=09123456789&password=secret1", sent("driver/login"));
        InfoAction info = new InfoAction(app);
        assertEquals("t-9", info.GetInfo("token"));
        assertEquals("علی", info.GetInfo("name"));
        assertEquals("سمند", info.GetInfo("car_name"));
        assertEquals("دفتر شرق", info.GetInfo("name_office"));
        assertEquals("agency", info.GetInfo("type"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordOpensSupportDialog() {
        reply("driver/login", "{\"auth\":\"false\",\"error\":\"password\"}");
        // A ten-digit number starting with 9 passes the check, unlike the 0812345678 of the first
        // test, since this one reaches the server.
        LoginActivity login = typeAndSend("9123456789", "secret1");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("رمز عبور", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(shown(login.getWindow().getDecorView(), R.id.Btn_login));
        // An unset key reads back as the string "null", so the failed login stored no token.
        assertEquals("null", new InfoAction(app).GetInfo("token"));
    }
}
