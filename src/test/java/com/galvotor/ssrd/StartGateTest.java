/*
 * Checks the splash screen's start-up path by launching the manifest's launcher activity after
 * scripting replies for each server path. Without a stored token it only checks the version and
 * then opens login. With a token it checks the token, then asks whether a service is running, and
 * opens either home or the service screen. A failed step shows a refresh button that reruns the
 * calls, and having no network shows a dialog. A rejected token shows an auth dialog whose right
 * button clears the token and exits the process; a security manager turns that exit into an
 * exception the test can catch.
 */
package com.galvotor.ssrd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.galvotor.ssrd.Action.InfoAction;
import com.galvotor.ssrd.Login.LoginActivity;
import com.galvotor.ssrd.Order.ServiceActivity;
import com.galvotor.ssrd.main.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

/** Job 1, the start gate, and job 12, log out from its auth dialog. */
public class StartGateTest extends AppTest {

    /** Starts the app as the launcher does: the launch intent of the manifest. */
    @SuppressWarnings("unchecked")
    Activity launch() throws Exception {
        // Follows the manifest's launcher declaration instead of naming a class, so the test also
        // checks which activity is launched first.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    void noUpdate() {
        // A version reply whose text is no_update lets start-up go on past the version check.
        reply("driver/checkVersion", "{\"text\":\"no_update\"}");
    }

    @Test
    public void freshInstallOpensLogin() throws Exception {
        noUpdate();
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        started(LoginActivity.class);
        // The version check sends the version name as a form field.
        assertEquals("version_code=1.0", sent("driver/checkVersion"));
        assertTrue(splash.isFinishing());
        // With no stored token no token check is made.
        assertEquals(0, count("driver/checkToken"));
    }

    @Test
    public void storedTokenWithoutServiceOpensMain() throws Exception {
        // After logIn the asserted request bodies carry tok-1 as the token.
        logIn();
        noUpdate();
        reply("driver/checkToken", "ok");
        reply("driver/hasService", "{\"status\":\"no\"}");
        launch();
        started(MainActivity.class);
        assertEquals("token=tok-1", sent("driver/checkToken"));
        assertEquals("token=tok-1", sent("driver/hasService"));
        // With no running service the driver is also reported open through set_times.
        assertEquals("token=tok-1&type=open", sent("driver/set_times"));
    }

    @Test
    public void activeServiceResumesServiceActivity() throws Exception {
        logIn();
        noUpdate();
        reply("driver/checkToken", "ok");
        reply("driver/hasService", "{\"status\":\"ok\",\"id_service\":\"41\",\"service_man_status\":1}");
        launch();
        // The running service arrives as a JSON string extra and is parsed back here.
        JSONObject info = new JSONObject(started(ServiceActivity.class).getStringExtra("service_info"));
        assertEquals("41", info.getString("id_service"));
        // service_man_status 1 must come through as accept_service "1".
        assertEquals("1", info.getString("accept_service"));
        // Resuming a service sends no set_times.
        assertEquals(0, count("driver/set_times"));
    }

    @Test
    public void serviceManStatusTwoOpensMain() throws Exception {
        logIn();
        noUpdate();
        reply("driver/checkToken", "ok");
        // Status 2 is handled like no running service, although status is ok.
        reply("driver/hasService", "{\"status\":\"ok\",\"id_service\":\"41\",\"service_man_status\":2}");
        launch();
        started(MainActivity.class);
    }

    @Test
    public void newVersionShowsTheUpdateDialog() throws Exception {
        // Any text other than no_update is taken as the download link.
        reply("driver/checkVersion", "{\"text\":\"http://driver-api.example:3251/ssrd.apk\"}");
        launch();
        // The dialog appears after a reply on another thread, so the test waits instead of
        // asserting at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("بروزرسانی برنامه", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        // The right button opens the link: the next started activity is a view intent whose data
        // is that link.
        dialog.findViewById(R.id.linear_right).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals("http://driver-api.example:3251/ssrd.apk", browser.getDataString());
    }

    @Test
    public void failedCallShowsRefreshThatRetries() throws Exception {
        // The first call fails, so the splash shows refresh and hides its progress bar.
        failCall("driver/checkVersion");
        Activity splash = launch();
        waitFor(() -> shown(splash.getWindow().getDecorView(), R.id.linear_refresh));
        assertFalse(shown(splash.getWindow().getDecorView(), R.id.progress_splash));

        // Refresh reruns from the version check, now answered, and shows the progress bar at once,
        // before any reply.
        noUpdate();
        splash.findViewById(R.id.linear_refresh).performClick();
        assertTrue(shown(splash.getWindow().getDecorView(), R.id.progress_splash));
        started(LoginActivity.class);
    }

    /** A path with no reply answers 404. */
    @Test
    public void errorStatusAtEachStepShowsRefresh() throws Exception {
        // With a token stored and nothing scripted, the version check itself fails first.
        logIn();
        Activity splash = launch();
        waitFor(() -> shown(splash.getWindow().getDecorView(), R.id.linear_refresh));

        // Each refresh restarts from the version check, so answering one more path moves the
        // failure one step further along.
        noUpdate();
        splash.findViewById(R.id.linear_refresh).performClick();
        waitFor(() -> shown(splash.getWindow().getDecorView(), R.id.linear_refresh));
        // The token check was reached once and failed.
        assertEquals(1, count("driver/checkToken"));

        reply("driver/checkToken", "ok");
        splash.findViewById(R.id.linear_refresh).performClick();
        waitFor(() -> shown(splash.getWindow().getDecorView(), R.id.linear_refresh));
        // Now the service check is the step that fails, and the progress bar is hidden again.
        assertEquals(1, count("driver/hasService"));
        assertFalse(shown(splash.getWindow().getDecorView(), R.id.progress_splash));
    }

    @Test
    public void storedTokenOfflineShowsNoInternetDialogAndRefresh() throws Exception {
        logIn();
        noUpdate();
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("عدم اتصال به اینترنت", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
        assertTrue(shown(splash.getWindow().getDecorView(), R.id.linear_refresh));
        // Offline, the token check is never sent.
        assertEquals(0, count("driver/checkToken"));
    }

    @Test
    public void rejectedTokenShowsAuthDialogWhoseRightButtonLogsOut() throws Exception {
        logIn();
        noUpdate();
        reply("driver/checkToken", "failed");
        launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("اعتبار سنجی", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        // A rejected token stops start-up before the service check.
        assertEquals(0, count("driver/hasService"));

        // Kept so that the earlier manager, or null if there was none, is restored in finally.
        SecurityManager before = System.getSecurityManager();
        // This manager allows everything except exiting, so the app's exit call throws instead of
        // ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission also lets the finally block put the earlier manager back.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The exit status goes into the message so the catch can check it.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(R.id.linear_right).performClick();
            // Reached only if the click returned without trying to exit.
            fail("ExitApp should end the process");
        } catch (SecurityException e) {
            // The process must exit with status 2.
            assertEquals("exit 2", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // After logout the token reads back as the string null.
        assertEquals("null", new InfoAction(app).GetInfo("token"));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Logout also leaves an alarm scheduled.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
