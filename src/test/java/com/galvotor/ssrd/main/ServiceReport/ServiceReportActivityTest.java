/*
 * Robolectric tests for ServiceReportActivity. Each test stubs or fails the
 * driver/get_service_report call before opening the activity, waits for the asynchronous result,
 * and then checks which panel is visible: the list, no-data, retry or search panel. The checks
 * also cover the formatted totals and row values.
 */
package com.galvotor.ssrd.main.ServiceReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvotor.ssrd.AppTest;
import com.galvotor.ssrd.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 10, the unsettled-services report. */
public class ServiceReportActivityTest extends AppTest {
    /**
     * The first element of each successful reply is this totals object. Only Sumkol (1500000
     * becomes ۱,۵۰۰,۰۰۰) and Payment (1345000 becomes ۱,۳۴۵,۰۰۰) are asserted.
     */
    static final String TOTALS = "{\"Sumkol\":1500000,\"SumBimeh\":20000,\"Comision\":150000,\"SahmDriver\":1350000,"
            + "\"Nesyeh\":0,\"HP\":5000,\"Payment\":1345000}";

    @Before
    public void driver() {
        // The header check in the first test expects the token "tok-1" that this login leaves
        // behind.
        logIn();
    }

    ServiceReportActivity open() {
        // setup() runs the lifecycle, so the request fires during open(). Replies must therefore
        // be registered before this call.
        return Robolectric.buildActivity(ServiceReportActivity.class).setup().get();
    }

    @Test
    public void showsTotalsAndOneRowPerService() {
        // A reply is a two-element array holding the totals object and then the list of rows.
        reply("driver/get_service_report", "[" + TOTALS + ",[{\"ID\":31,\"Dates\":\"1403/05/01\",\"Saat3\":\"10:30\","
                + "\"CodeM\":\"C7\",\"NameM\":\"مریم\",\"AddrM\":\"آزادی\",\"Maghsad\":\"تجریش\",\"SumPrice\":\"750000\","
                + "\"Nesyeh\":\"0\",\"ServiceStatus\":\"پایان یافته\"},{\"ID\":32,\"Dates\":\"1403/05/02\",\"Saat3\":\"11:00\","
                + "\"CodeM\":\"C8\",\"NameM\":\"سارا\",\"AddrM\":\"ونک\",\"Maghsad\":\"پونک\",\"SumPrice\":\"750000\","
                + "\"Nesyeh\":\"0\",\"ServiceStatus\":\"پایان یافته\"}]]");
        ServiceReportActivity report = open();
        View root = report.getWindow().getDecorView();
        RecyclerView list = report.findViewById(R.id.recyclerview_service_report);
        // The result arrives asynchronously, so the test waits until an adapter has been attached.
        waitFor(() -> list.getAdapter() != null);
        assertEquals("tok-1", find("driver/get_service_report").getHeader("x-access-token"));
        assertEquals("۱,۵۰۰,۰۰۰ ریال ", text(root, R.id.tv_sumkol));
        assertEquals("۱,۳۴۵,۰۰۰ ریال ", text(root, R.id.tv_payment));
        assertEquals(2, list.getAdapter().getItemCount());
        // Child views exist only after layout, so getChildAt would return nothing without this
        // step.
        layOut(list);
        assertEquals("۳۱", text(list.getChildAt(0), R.id.tv_id_service));
        // SumPrice arrives as the string "750000" and is shown without digit grouping, unlike the
        // totals.
        assertEquals("۷۵۰۰۰۰ ریال ", text(list.getChildAt(0), R.id.tv_price));
        // The search panel is hidden once data has arrived.
        assertFalse(shown(root, R.id.linear_search));
    }

    @Test
    public void emptyListShowsNoData() {
        reply("driver/get_service_report", "[{},[]]");
        ServiceReportActivity report = open();
        waitFor(() -> shown(report.getWindow().getDecorView(), R.id.linear_no_data));
        assertFalse(shown(report.getWindow().getDecorView(), R.id.linear_search));
    }

    @Test
    public void failedCallShowsRetryThatLoadsAgain() {
        failCall("driver/get_service_report");
        ServiceReportActivity report = open();
        View root = report.getWindow().getDecorView();
        waitFor(() -> shown(root, R.id.linear_refresh));

        // The new reply must be registered before the click so that the retried call succeeds.
        reply("driver/get_service_report", "[{},[]]");
        report.findViewById(R.id.btn_get_data).performClick();
        // This check runs synchronously right after the click, before the reply is handled.
        assertTrue(shown(root, R.id.linear_search));
        waitFor(() -> shown(root, R.id.linear_no_data));
    }

    /** An error status (no reply here answers 404), then a row without its keys, each offer a retry. */
    @Test
    public void errorStatusAndUnreadableRowShowRetry() {
        ServiceReportActivity report = open();
        View root = report.getWindow().getDecorView();
        waitFor(() -> shown(root, R.id.linear_refresh));

        reply("driver/get_service_report", "[{},[{\"ID\":31}]]");
        report.findViewById(R.id.btn_get_data).performClick();
        // Waiting for the count to reach 2 ensures the retry panel comes from the second call and
        // is not left over from the first.
        waitFor(() -> count("driver/get_service_report") == 2 && shown(root, R.id.linear_refresh));
        assertFalse(shown(root, R.id.linear_search));
    }

    @Test
    public void totalsPanelGrowsAndShrinks() {
        reply("driver/get_service_report", "[{},[]]");
        ServiceReportActivity report = open();
        View panel = report.findViewById(R.id.linear_report_total);
        // The dimensions are rounded to pixels to match the integer height stored in the layout
        // params.
        int collapsed = Math.round(report.getResources().getDimension(R.dimen.original_lienar_layout_height));
        int expanded = Math.round(report.getResources().getDimension(R.dimen.new_linear_layout_complete));
        assertEquals(collapsed, panel.getLayoutParams().height);
        // Each click toggles the panel between the two heights.
        report.findViewById(R.id.img_show_sumData).performClick();
        assertEquals(expanded, panel.getLayoutParams().height);
        report.findViewById(R.id.img_show_sumData).performClick();
        assertEquals(collapsed, panel.getLayoutParams().height);
    }
}
