/*
 * Tests OptionActivity, one screen whose type extra chooses a cost form, a charge form or a
 * queue-entry form. Each test fills the EditTexts, clicks the form's card, and compares the
 * URL-encoded body that was sent. It then checks the toast or stored state that follows the reply.
 * The service extra decides what a successful queue entry does: open MainActivity and finish, or
 * broadcast nobat and stay open.
 */
package com.galvotor.ssrd.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galvotor.ssrd.Action.InfoAction;
import com.galvotor.ssrd.AppTest;
import com.galvotor.ssrd.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 6, 7 and 8: record a cost, record a charge, enter the queue. */
public class OptionActivityTest extends AppTest {

    @Before
    public void driver() {
        logIn();
    }

    OptionActivity open(String type, boolean service) {
        Intent intent = new Intent(app, OptionActivity.class).putExtra("type", type);
        // The service extra is added only when true; otherwise the intent carries none.
        if (service) intent.putExtra("service", true);
        return Robolectric.buildActivity(OptionActivity.class, intent).setup().get();
    }

    EditText field(OptionActivity option, int id) {
        // The generic findViewById returns the type the caller expects, so no cast is needed here.
        return option.findViewById(id);
    }

    @Test
    public void costIsShownGroupedAndSentPlain() {
        OptionActivity option = open("cost", false);
        assertTrue(shown(option.getWindow().getDecorView(), R.id.rel_cost));
        field(option, R.id.Et_type_cost).setText("سوخت");
        field(option, R.id.Et_price_cost).setText("1500000");
        // The price field groups digits by thousands as it is set, so 1500000 shows as 1,500,000.
        assertEquals("1,500,000", field(option, R.id.Et_price_cost).getText().toString());
        // The cursor is put at the end of the grouped text, 9 characters rather than 7.
        assertEquals(9, field(option, R.id.Et_price_cost).getSelectionEnd());

        reply("driver/set_cost", "success");
        option.findViewById(R.id.card_set_cost).performClick();
        // The body carries the price without separators and the type percent-encoded as UTF-8.
        assertEquals("token=tok-1&type=%D8%B3%D9%88%D8%AE%D8%AA&price=1500000", sent("driver/set_cost"));
        waitForToast("اطلاعات با موفقیت ثبت شد");
        // The submit card shows again once the reply is handled.
        assertTrue(shown(option.getWindow().getDecorView(), R.id.card_set_cost));
    }

    @Test
    public void emptyFieldSendsNothing() {
        OptionActivity option = open("cost", false);
        field(option, R.id.Et_price_cost).setText("2000");
        // The cost type is left empty, so the check stops the click with a toast.
        option.findViewById(R.id.card_set_cost).performClick();
        assertEquals("لطفا مقادیر را به درستی وارد نمایید ...", toast());
        // No request was recorded at all.
        assertEquals(0, requests.size());
    }

    @Test
    public void chargeSendsPriceAndBankCode() {
        OptionActivity option = open("charge", false);
        field(option, R.id.Et_price_charge).setText("300000");
        field(option, R.id.Et_bank_code).setText("778899");
        // A failed reply must give the error toast.
        reply("driver/set_charge", "failed");
        option.findViewById(R.id.card_set_charge).performClick();
        assertEquals("token=tok-1&price=300000&bank_code=778899", sent("driver/set_charge"));
        waitForToast("خطا در ثبت اطلاعات");
    }

    @Test
    public void queueEntryAfterAServiceGoesHome() {
        OptionActivity option = open("nobat", true);
        field(option, R.id.Et_place).setText("A");
        field(option, R.id.Et_price_service).setText("12000");
        reply("driver/InNobat", "success");
        option.findViewById(R.id.card_nobat).performClick();
        started(MainActivity.class);
        // Fields not set go as defaults: price_kar 0, and nesyeh and cancel false.
        assertEquals("token=tok-1&place=A&price_service=12000&price_kar=0&nesyeh=false&cancel=false", sent("driver/InNobat"));
        // The queue flag is stored as 1.
        assertEquals("1", new InfoAction(app).GetInfo("stauts_nobat"));
        // With the service extra, success opens home and finishes this screen.
        assertTrue(option.isFinishing());
    }

    @Test
    public void queueEntryFromHomeBroadcastsNobat() {
        OptionActivity option = open("nobat", false);
        // The click ticks the checkbox, so the body carries nesyeh=true.
        option.findViewById(R.id.check_nesyeh).performClick();
        reply("driver/InNobat", "success");
        option.findViewById(R.id.card_nobat).performClick();
        waitFor(() -> new InfoAction(app).GetInfo("stauts_nobat").equals("1"));
        assertTrue(sent("driver/InNobat").contains("nesyeh=true"));
        // From home, success sends nobat as the first recorded broadcast and starts no activity.
        Intent nobat = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("nobat", nobat.getAction());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
