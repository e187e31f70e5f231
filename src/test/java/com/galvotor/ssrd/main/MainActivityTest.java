/*
 * Drives the home screen after logIn, building a fresh MainActivity for each test once the shared
 * socket holder has been cleared. Pushes are imitated by calling the listeners that the activity
 * registered on the socket. The tests then read the posted notifications and broadcasts through
 * Robolectric shadows. Other tests tap menu items and views and check which activity was started
 * with which extras. After each test the socket is closed and all its listeners are dropped.
 */
package com.galvotor.ssrd.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import androidx.appcompat.widget.SwitchCompat;

import com.galvotor.ssrd.Action.InfoAction;
import com.galvotor.ssrd.AppTest;
import com.galvotor.ssrd.Order.ServiceActivity;
import com.galvotor.ssrd.R;
import com.galvotor.ssrd.Server.SocketConnect;
import com.galvotor.ssrd.main.NotificationList.NotificationListActivity;
import com.galvotor.ssrd.main.ServiceReport.ServiceReportActivity;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Comparator;

/** Job 3, home, and the pushes of jobs 4, 5 and 9. */
public class MainActivityTest extends AppTest {
    /**
     * Built fresh before each test.
     */
    MainActivity main;

    @Before
    public void openMain() {
        logIn();
        // Clears the socket held from an earlier test before the activity is created.
        SocketConnect.set_Socket(null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs after every test, including a failing one.
     */
    @After
    public void closeSocket() {
        // socket.io keeps one Socket per address in the process: drop this test's listeners too.
        SocketConnect.get_socket().close().off();
    }

    @Test
    public void showsTheDriverAndLeadsToEveryScreen() {
        // The drawer header shows the stored driver's name, car and office.
        assertEquals("رضا", text(main.getWindow().getDecorView(), R.id.tv_name_driver));
        assertEquals("پژو", text(main.getWindow().getDecorView(), R.id.tv_driver_car));
        assertEquals("دفتر مرکزی", text(main.getWindow().getDecorView(), R.id.tv_name_office));

        NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction fires the item as if tapped, so its listener runs without
        // opening the drawer.
        nav.getMenu().performIdentifierAction(R.id.nav_list_service, 0);
        started(ServiceReportActivity.class);
        nav.getMenu().performIdentifierAction(R.id.nav_increase_inventory, 0);
        // The inventory item opens OptionActivity in charge mode.
        assertEquals("charge", started(OptionActivity.class).getStringExtra("type"));

        main.findViewById(R.id.rel_bell).performClick();
        started(NotificationListActivity.class);
        main.findViewById(R.id.card_in_nobat).performClick();
        // The queue card opens the same OptionActivity in nobat mode.
        assertEquals("nobat", started(OptionActivity.class).getStringExtra("type"));
    }

    @Test
    public void statusSwitchSendsAndStoresOrPutsItselfBack() {
        SwitchCompat status = main.findViewById(R.id.switch_status_state);
        assertFalse(status.isChecked());
        reply("driver/set_status_state", "success");
        // A click checks the switch and sends the new state as status=1.
        status.performClick();
        assertEquals("token=tok-1&status=1", sent("driver/set_status_state"));
        // The stored state changes only once the reply has arrived.
        waitFor(() -> new InfoAction(app).GetInfo("status_state").equals("1"));
        assertTrue(status.isChecked());

        // When the next call fails, the switch must put itself back to checked and the stored
        // state must stay 1.
        failCall("driver/set_status_state");
        status.performClick();
        waitFor(() -> status.isChecked());
        assertEquals("1", new InfoAction(app).GetInfo("status_state"));
        assertEquals("مشکل در ارتباط با سرور بار دیگر تلاش کنید", toast());
    }

    @Test
    public void nobatBroadcastRefreshesTheQueueText() {
        assertEquals("شما در نوبت نیستید", text(main.getWindow().getDecorView(), R.id.tv_text_nobat));
        // Storing the queue state does not change the text by itself; the nobat broadcast makes
        // the screen read it again.
        new InfoAction(app).SetStatusNobat("1");
        main.sendBroadcast(new Intent("nobat"));
        waitFor(() -> text(main.getWindow().getDecorView(), R.id.tv_text_nobat).equals("شما در نوبت هستید"));
    }

    @Test
    public void pushedServiceAndCancelReachTheDriver() throws Exception {
        JSONObject service = new JSONObject("{\"id_service\":\"12\",\"accept_service\":\"0\",\"name_user\":\"مریم\","
                + "\"id_service_office\":\"305\",\"address_origin\":\"میدان آزادی\",\"address_destination\":\"تجریش\","
                + "\"total_price\":\"250000\",\"client\":\"شرکت الف\",\"notes\":\"-\"}");
        // Calls the first service listener with a JSON object, as the socket would on a push.
        SocketConnect.get_socket().listeners("service").get(0).call(service);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification must open ServiceActivity with the pushed JSON string as
        // service_info.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(ServiceActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(service.toString(), open.getStringExtra("service_info"));

        // A cancel push carrying the service id must become a cancel_service broadcast.
        SocketConnect.get_socket().listeners("cancel_service").get(0).call("12");
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "cancel_service".equals(i.getAction())));

        // A message push must post a notification that opens the message list.
        SocketConnect.get_socket().listeners("message").get(0).call("سلام");
        assertTrue(shadowOf(manager).getAllNotifications().stream().anyMatch(n -> shadowOf(n.contentIntent)
                .getSavedIntent().getComponent().getClassName().equals(NotificationListActivity.class.getName())));
    }

    @Test
    public void secondPushedServiceOpensItsOwnService() throws Exception {
        JSONObject first = new JSONObject("{\"id_service\":\"12\",\"name_user\":\"مریم\"}");
        JSONObject second = new JSONObject("{\"id_service\":\"13\",\"name_user\":\"سارا\"}");
        // Two pushes in a row, each with its own id_service.
        SocketConnect.get_socket().listeners("service").get(0).call(first);
        SocketConnect.get_socket().listeners("service").get(0).call(second);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The active notification with the highest id is taken as the latest, and it must carry
        // the second service, not the first.
        Notification last = Arrays.stream(manager.getActiveNotifications())
                .max(Comparator.comparingInt(StatusBarNotification::getId)).get().getNotification();
        Intent open = shadowOf(last.contentIntent).getSavedIntent();
        assertEquals(second.toString(), open.getStringExtra("service_info"));
    }
}
