/*
 * Exercises ServiceActivity in the two modes chosen by its service_info extra: accept_service "0"
 * shows the offer to accept or reject, and "1" goes straight to the details fetched from
 * driver/get_details_service. Each test logs in first, so every form carries token tok-1, then
 * mocks the replies, performs clicks and long clicks, and checks the forms sent, the step labels
 * for driving_status 0, 1 and 2, and which screen starts next.
 */
package com.galvotor.ssrd.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.galvotor.ssrd.Action.InfoAction;
import com.galvotor.ssrd.AppTest;
import com.galvotor.ssrd.R;
import com.galvotor.ssrd.main.MainActivity;
import com.galvotor.ssrd.main.OptionActivity;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 4, a new service offered, and job 5, the service under way. */
public class ServiceActivityTest extends AppTest {
    /**
     * An offer as the offer screen reads it: id_service 12 is sent back to the server, while
     * id_service_office 305 and total_price are the values shown.
     */
    static final String OFFER = "{\"id_service\":\"12\",\"accept_service\":\"0\",\"name_user\":\"مریم\","
            + "\"id_service_office\":\"305\",\"address_origin\":\"میدان آزادی\",\"address_destination\":\"تجریش\","
            + "\"total_price\":\"250000\",\"client\":\"شرکت الف\",\"notes\":\"-\"}";

    @Before
    public void driver() {
        logIn();
    }

    ServiceActivity open(String serviceInfo) {
        Intent intent = new Intent(app, ServiceActivity.class).putExtra("service_info", serviceInfo);
        return Robolectric.buildActivity(ServiceActivity.class, intent).setup().get();
    }

    void details(int drivingStatus, String latOrigin) {
        // drivingStatus and latOrigin are spliced in unquoted, so they arrive as JSON numbers; a
        // latOrigin of 0 is the case routeWithoutLocationIsRefused tests.
        reply("driver/get_details_service", "{\"id_service\":\"12\",\"date_service\":\"1403/05/01\",\"total_price\":\"250000\","
                + "\"mahmole\":\"کارتن\",\"client\":\"شرکت الف\",\"notes\":\"-\",\"driving_status\":" + drivingStatus + ","
                + "\"user_info\":{\"code_user\":\"7\",\"name_user\":\"مریم\",\"mobile_user\":\"09120000000\"},"
                + "\"origin\":{\"address_origin\":\"میدان آزادی\",\"lat_origin\":" + latOrigin + ",\"lng_origin\":51.3},"
                + "\"destination\":{\"address_destination\":\"تجریش\",\"lat_destination\":35.8,\"lng_destination\":51.4}}");
    }

    ServiceActivity accepted(int drivingStatus) {
        details(drivingStatus, "35.7");
        // With accept_service "1" the offer is skipped; the test waits on the user name because it
        // is filled only once the details reply has arrived.
        ServiceActivity service = open("{\"id_service\":\"12\",\"accept_service\":\"1\"}");
        waitFor(() -> text(service.getWindow().getDecorView(), R.id.tv_user_name).equals("مریم"));
        return service;
    }

    @Test
    public void longClickAcceptsAndShowsTheDetails() {
        ServiceActivity service = open(OFFER);
        View root = service.getWindow().getDecorView();
        // For 250000, GetformatInteger starts at i = 6 - 3 = 3 and inserts a comma to give
        // 250,000, stops at i = 0, and SetNumberFa then writes each digit in Persian; the trailing
        // space is part of the label.
        assertEquals("۲۵۰,۰۰۰ ریال ", text(root, R.id.tv_accept_price));
        assertEquals("۳۰۵", text(root, R.id.tv_accept_id_service));

        reply("driver/get_request_service", "success");
        details(0, "35.7");
        // A long click accepts; a plain click on this view is not what sends the acceptance.
        service.findViewById(R.id.rel_get_request).performLongClick();
        assertEquals("token=tok-1&accept_service=1&id_service=12", sent("driver/get_request_service"));
        waitFor(() -> text(root, R.id.tv_user_name).equals("مریم"));
        // The details call is a GET with only the id in its query; the token travels in the
        // x-access-token header.
        assertEquals("id_service=12", sent("driver/get_details_service"));
        assertEquals("tok-1", find("driver/get_details_service").getHeader("x-access-token"));
        assertFalse(shown(root, R.id.rel_accept_service));
        assertTrue(shown(root, R.id.rel_service));
        // driving_status 0 from the details reply shows the label of the first step.
        assertEquals("به مبدا رسیدم", text(root, R.id.tv_serviceMan_status));
        assertEquals("میدان آزادی", text(root, R.id.address_origin));
    }

    @Test
    public void clickRejectsAndGoesHome() throws InterruptedException {
        ServiceActivity service = open(OFFER);
        reply("driver/get_request_service", "success");
        // Rejecting takes a plain click, unlike accepting.
        service.findViewById(R.id.linear_no_accept).performClick();
        started(MainActivity.class);
        assertEquals("token=tok-1&accept_service=0&id_service=12", sent("driver/get_request_service"));
        assertTrue(service.isFinishing());

        // The 60 s timer of the closed screen rejects nothing more.
        service.time_progress = 58;
        Thread.sleep(3000);
        assertEquals(1, count("driver/get_request_service"));
    }

    @Test
    public void drivingStatusAdvancesToTheEndThenTheQueueForm() {
        ServiceActivity service = accepted(1);
        View root = service.getWindow().getDecorView();
        // Status 1 shows the label of the second step and the destination card.
        assertEquals("به مقصد رسیدم", text(root, R.id.tv_serviceMan_status));
        assertTrue(shown(root, R.id.card_destination));

        reply("driver/set_service_status", "ok");
        service.findViewById(R.id.linear_change_status).performLongClick();
        waitFor(() -> text(root, R.id.tv_serviceMan_status).equals("پایان سرویس"));
        // The form carries the next step, 2, rather than the current 1.
        assertEquals("token=tok-1&service_id=12&driving_status=2", sent("driver/set_service_status"));

        // At the last step the long click still posts a status, which is the second request
        // counted below, and then opens the queue form with the service flag set.
        service.findViewById(R.id.linear_change_status).performLongClick();
        Intent nobat = started(OptionActivity.class);
        assertEquals("nobat", nobat.getStringExtra("type"));
        assertTrue(nobat.getBooleanExtra("service", false));
        assertEquals(2, count("driver/set_service_status"));
    }

    @Test
    public void failedStatusStaysOnTheSameStep() {
        ServiceActivity service = accepted(0);
        // The dropped connection reaches onFailure, which shows the toast and leaves both the
        // label and driving_status at step 0.
        failCall("driver/set_service_status");
        service.findViewById(R.id.linear_change_status).performLongClick();
        waitForToast("مشکل در ارتباط با سرور بار دیگر تلاش فرمایید");
        assertEquals("به مبدا رسیدم", text(service.getWindow().getDecorView(), R.id.tv_serviceMan_status));
        assertEquals(0, service.driving_status);

        // A 500 is another failure: the test waits for the label to be shown, then checks the step
        // is still 0.
        replies.put("driver/set_service_status", new MockResponse().setResponseCode(500));
        service.findViewById(R.id.linear_change_status).performLongClick();
        waitFor(() -> shown(service.getWindow().getDecorView(), R.id.tv_serviceMan_status));
        assertEquals(0, service.driving_status);
    }

    @Test
    public void cancelOpensTheQueueForm() {
        ServiceActivity service = accepted(0);
        reply("driver/cancel_service", "success");
        service.findViewById(R.id.linear_cancel_service).performLongClick();
        Intent nobat = started(OptionActivity.class);
        assertTrue(nobat.getBooleanExtra("service", false));
        assertEquals("token=tok-1&id_service=12", sent("driver/cancel_service"));
        assertTrue(service.isFinishing());
    }

    @Test
    public void emptyCancelReplyBringsBackTheCancelButton() {
        ServiceActivity service = accepted(0);
        // A 204 has no body; the screen treats it as a failure, shows the error toast and brings
        // back the cancel button.
        replies.put("driver/cancel_service", new MockResponse().setResponseCode(204));
        service.findViewById(R.id.linear_cancel_service).performLongClick();
        waitForToast("خطا در انجام عملیات بار دیگر تلاش فرمایید");
        assertTrue(shown(service.getWindow().getDecorView(), R.id.linear_cancel_service));
    }

    @Test
    public void cancelFromTheCentreSendsTheDriverHome() {
        ServiceActivity service = accepted(0);
        // The same action that MainActivity's push handler broadcasts; the screen stores "1" under
        // stauts_nobat and goes home.
        service.sendBroadcast(new Intent("cancel_service"));
        started(MainActivity.class);
        assertEquals("1", new InfoAction(app).GetInfo("stauts_nobat"));
        assertTrue(service.isFinishing());
    }

    @Test
    public void routeWithoutLocationIsRefused() {
        // A lat_origin of 0 counts as an origin with no location set.
        details(0, "0");
        ServiceActivity service = open("{\"id_service\":\"12\",\"accept_service\":\"1\"}");
        waitFor(() -> text(service.getWindow().getDecorView(), R.id.tv_user_name).equals("مریم"));
        service.findViewById(R.id.card_route).performClick();
        // Read right after the click with no wait, so the refusal comes at once without any
        // request.
        assertEquals("برای این مبدا لوکشین ست نشده است", toast());
    }
}
