/*
 * Tests the password change screen in one pass: a mismatch is caught before sending, a match is
 * sent, and a server error leaves the button usable.
 */
package com.galvotor.ssrd.main.Panel;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.galvotor.ssrd.AppTest;
import com.galvotor.ssrd.R;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 11, change password. */
public class EditUserActivityTest extends AppTest {

    @Test
    public void mismatchStopsAndAMatchIsSent() {
        logIn();
        EditUserActivity edit = Robolectric.buildActivity(EditUserActivity.class).setup().get();
        EditText password = edit.findViewById(R.id.password);
        EditText again = edit.findViewById(R.id.re_password);
        // The user name field is filled from the stored driver.
        assertEquals("رضا", ((EditText) edit.findViewById(R.id.user_name)).getText().toString());

        password.setText("newpass1");
        again.setText("newpass2");
        edit.findViewById(R.id.Btn_update_user).performClick();
        // The mismatch error is set on the repeat field, and no request goes out.
        assertEquals("تکرار کلمه عبور با اصل برابر نیست !", again.getError().toString());
        assertEquals(0, requests.size());

        again.setText("newpass1");
        reply("driver/update_driver", "success");
        edit.findViewById(R.id.Btn_update_user).performClick();
        // Only the new password is sent, together with the token.
        assertEquals("token=tok-1&new_password=newpass1", sent("driver/update_driver"));
        waitForToast("تغییر کلمه عبور با موفقیت انجام شد");

        // Scripts a 500 status for the same path, in place of its earlier reply.
        replies.put("driver/update_driver", new MockResponse().setResponseCode(500));
        edit.findViewById(R.id.Btn_update_user).performClick();
        waitForToast("مشکل در ارتباط با سرور");
        // After the failure the update button is visible again, so the change can be retried.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.Btn_update_user).getVisibility());
    }
}
