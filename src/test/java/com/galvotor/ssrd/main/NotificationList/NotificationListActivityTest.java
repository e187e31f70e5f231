/*
 * Tests the message list screen against scripted replies for the list and delete paths. Each test
 * opens the activity after logIn and waits until the load sets an adapter or changes which view is
 * shown. It then forces a layout so the RecyclerView has child rows to inspect. The list and
 * delete calls must carry the token in an x-access-token header. Dates and times must show in
 * Persian digits. A delete must remove the row that was tapped even after earlier rows have
 * shifted.
 */
package com.galvotor.ssrd.main.NotificationList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvotor.ssrd.AppTest;
import com.galvotor.ssrd.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 9, the centre's messages. */
public class NotificationListActivityTest extends AppTest {

    @Before
    public void driver() {
        logIn();
    }

    NotificationListActivity open() {
        // setup takes the activity through create, start and resume, after which the list request
        // is expected.
        return Robolectric.buildActivity(NotificationListActivity.class).setup().get();
    }

    @Test
    public void listsMessagesAndDeletesOne() {
        reply("driver/get_list_message", "[{\"id\":5,\"date_message\":\"1403/05/01\",\"time_message\":\"10:15\",\"message\":\"Fee سرویس فردا\"},"
                + "{\"id\":6,\"date_message\":\"1403/05/02\",\"time_message\":\"09:00\",\"message\":\"جلسه\"}]");
        NotificationListActivity messages = open();
        RecyclerView list = messages.findViewById(R.id.recyclerview_notification_list);
        // The adapter is set only after the reply arrives, so the test waits for it.
        waitFor(() -> list.getAdapter() != null);
        // On these paths the token travels as a header rather than in the form body.
        assertEquals("tok-1", find("driver/get_list_message").getHeader("x-access-token"));
        // A RecyclerView creates child views only during layout, so it is laid out before rows are
        // counted.
        layOut(list);
        assertEquals(2, list.getChildCount());
        // 1403/05/01 must show as ۱۴۰۳/۰۵/۰۱, its digits converted, while the message text, Latin
        // letters included, is left as it is.
        assertEquals("۱۴۰۳/۰۵/۰۱", text(list.getChildAt(0), R.id.tv_date_message));
        assertEquals("۱۰:۱۵", text(list.getChildAt(0), R.id.tv_time_message));
        assertEquals("Fee سرویس فردا", text(list.getChildAt(0), R.id.tv_text_message));

        reply("driver/delete_message", "success");
        // Deleting the second row must send its id 6, not its position 1.
        list.getChildAt(1).findViewById(R.id.img_delete_message).performClick();
        assertEquals("id_message=6", sent("driver/delete_message"));
        assertEquals("tok-1", find("driver/delete_message").getHeader("x-access-token"));
        // The row leaves the adapter once success is replied.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("پیام با موفقیت پاک شد", toast());
    }

    /** The first row's delete is answered first, the third's later. */
    @Test
    public void twoQuickDeletesRemoveTheirOwnRows() {
        reply("driver/get_list_message", "[{\"id\":5,\"date_message\":\"-\",\"time_message\":\"-\",\"message\":\"A\"},"
                + "{\"id\":6,\"date_message\":\"-\",\"time_message\":\"-\",\"message\":\"B\"},"
                + "{\"id\":7,\"date_message\":\"-\",\"time_message\":\"-\",\"message\":\"C\"}]");
        NotificationListActivity messages = open();
        RecyclerView list = messages.findViewById(R.id.recyclerview_notification_list);
        waitFor(() -> list.getAdapter() != null);
        layOut(list);
        // The third row's view is kept before the first delete, so after the rows shift it still
        // belongs to message C, then at position 1.
        View third = list.getChildAt(2);
        reply("driver/delete_message", "success");
        list.getChildAt(0).findViewById(R.id.img_delete_message).performClick();
        // The first delete removes A, moving B and C up one place.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        third.findViewById(R.id.img_delete_message).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layOut(list);
        // Only B remains, so both taps removed their own rows even though C had moved between
        // them.
        assertEquals("B", text(list.getChildAt(0), R.id.tv_text_message));
    }

    @Test
    public void emptyListSaysNoMessage() {
        // An empty array must show the no-message text.
        reply("driver/get_list_message", "[]");
        NotificationListActivity messages = open();
        waitFor(() -> shown(messages.getWindow().getDecorView(), R.id.tv_no_message));
    }

    @Test
    public void failedCallShowsRetryThatLoadsAgain() {
        failCall("driver/get_list_message");
        NotificationListActivity messages = open();
        View root = messages.getWindow().getDecorView();
        // A failed load shows the refresh area.
        waitFor(() -> shown(root, R.id.linear_refresh));

        reply("driver/get_list_message", "[]");
        messages.findViewById(R.id.btn_get_data).performClick();
        // Retry shows the search area at once, before the reply, and then the empty-list text.
        assertTrue(shown(root, R.id.linear_search));
        waitFor(() -> shown(root, R.id.tv_no_message));
    }
}
