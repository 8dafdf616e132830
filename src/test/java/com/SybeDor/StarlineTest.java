/*
 * Checks the Starline flow against the seeded slots: the main list with its rates, the game-type
 * chooser, one bid on each of the four bid screens, refusals for closed slots and low balance, and
 * the bid history. Most of the work runs through base-class helpers such as open, bid and the
 * shared polling and error checks. This file supplies the Starline screens, the operation names
 * and slot models built from the server's starline rows. Slot 21 is declared while 22 and 23 are
 * open, so most bids go to 22.
 */
package com.SybeDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.SybeDor.Activity.Starline_DoublePana;
import com.SybeDor.Activity.Starline_GameType;
import com.SybeDor.Activity.Starline_MainActivity;
import com.SybeDor.Activity.Starline_My_Game;
import com.SybeDor.Activity.Starline_SingleDigit;
import com.SybeDor.Activity.Starline_SinglePana;
import com.SybeDor.Activity.Starline_TriplePana;
import com.SybeDor.Models.Model_Starline_Market;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Starline: slots, rates, the four bids and the history (seed: 21 declared, 22 and 23 open). */
public class StarlineTest extends AppTestCase {

    /**
     * Builds the app's slot model from the starline row with this id, so intents carry the same
     * slot the server checks bids against.
     */
    private Model_Starline_Market slot(String id) {
        return model("starline", id, Model_Starline_Market.class);
    }

    @Test
    public void mainShowsRatesAndSlotsAndOpensAnOpenSlot() {
        signIn();
        Starline_MainActivity main = start(Starline_MainActivity.class);
        GridView grid = main.findViewById(R.id.lvMarket);
        // Waits for both the grid adapter and the rates text, because the slots and the rates
        // arrive by separate calls.
        waitFor(() -> grid.getAdapter() != null && text(main, R.id.tvSingleDigitId).length() > 0);
        assertEquals("Single Digit\n10=\n95.0", text(main, R.id.tvSingleDigitId));
        assertEquals("STARLINE", text(main, R.id.tvTitleId));
        // Grid position 0 is the declared slot 21 and position 1 is the open slot 22, following
        // the seed order.
        View declared = grid.getAdapter().getView(0, null, grid), open = grid.getAdapter().getView(1, null, grid);
        assertEquals("Closed", text(declared, R.id.tvMarkettime));
        assertEquals("137", text(declared, R.id.tvText1));
        declared.performClick();
        // Tapping a declared slot starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Market Running", text(open, R.id.tvMarkettime));
        open.performClick();
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(Starline_GameType.class.getName(), game.getComponent().getClassName());
        main.findViewById(R.id.tvCoin).performClick();
        // Tapping the balance opens the add-points popup here too, seen through its amount field.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.etAmountId) != null);
    }

    /**
     * One entry per bid screen: the activity class, 0, and a number that is valid for its game,
     * either one digit or a three-digit pana.
     */
    private static final Object[][] SCREENS = {{Starline_SingleDigit.class, 0, "5"}, {Starline_SinglePana.class, 0, "589"},
            {Starline_DoublePana.class, 0, "558"}, {Starline_TriplePana.class, 0, "000"}};

    @Test
    public void checkingANumberKeepsOnePoll() throws InterruptedException {
        checkingANumberKeepsOnePoll(slot("22"), "get_starline_today_market_list", SCREENS);
    }

    @Test
    public void serverErrorsLeaveTheScreensStanding() throws InterruptedException {
        // Bid screens on slot 22 are run first; then every operation is made to fail for the main
        // list and the history screen.
        screensSurviveServerErrors(slot("22"), "get_starline_today_market_list", SCREENS);
        server.set("failing", ".*");
        marketsAndHistorySurvive(Starline_MainActivity.class, "get_won_ratio", "get_starline_today_market_list", Starline_My_Game.class, "get_placed_bid_digit_All_starline");
    }

    @Test
    public void gameTypeOpensEachBidScreenWithTheSlot() {
        signIn();
        Starline_GameType type = start(Starline_GameType.class, new Intent().putExtra("model", slot("22")));
        type.findViewById(R.id.TriplePanaStarlineId).performClick();
        Intent next = shadowOf(type).getNextStartedActivity();
        assertEquals(Starline_TriplePana.class.getName(), next.getComponent().getClassName());
        assertEquals("22", ((Model_Starline_Market) next.getSerializableExtra("model")).getId());
    }

    /**
     * Bids 100 on row 0 and checks the outcome every game shares: the screen finishes, the balance
     * drops from 1000 to 900, and the stored bid names the number and slot 22. It returns the bid
     * for game-specific checks.
     */
    private Map<String, String> placed(Activity screen, String number) {
        assertEquals("Bid Set Successfully", bid(screen, 0, number, "100"));
        assertTrue(screen.isFinishing());
        assertEquals("900", server.table("users").get(0).get("amount"));
        Map<String, String> bid = server.table("bids").get(0);
        assertEquals(number + " 22", bid.get("digit") + " " + bid.get("starline_market_list_id"));
        return bid;
    }

    @Test
    public void singleDigit() {
        // Single-digit ids are 1 followed by the digit, so 5 is stored as 15.
        assertEquals("15", placed(open(Starline_SingleDigit.class, slot("22"), R.id.tvBidNo), "5").get("bid_digit_single_id"));
    }

    @Test
    public void singlePana() {
        // Panas whose three digits all differ are prefixed 5, so 589 becomes 5589.
        assertEquals("5589", placed(open(Starline_SinglePana.class, slot("22"), R.id.tvBidNo), "589").get("bid_digit_single_pana_id"));
    }

    @Test
    public void doublePana() {
        // 558 has one repeated digit, so it counts as a double pana and gets prefix 4: 4558.
        assertEquals("4558", placed(open(Starline_DoublePana.class, slot("22"), R.id.tvBidNo), "558").get("bid_digit_double_pana_id"));
    }

    @Test
    public void triplePana() {
        // A pana with all three digits the same gets prefix 3, so 000 becomes 3000.
        assertEquals("3000", placed(open(Starline_TriplePana.class, slot("22"), R.id.tvBidNo), "000").get("bid_digit_triple_pana_id"));
    }

    @Test
    public void closedSlotsAndBalance() {
        // Past its cut-off: the session-out button replaces the bid button.
        Starline_SingleDigit past = open(Starline_SingleDigit.class, slot("21"), R.id.tvBidNo);
        // Slot 21 is past its cut-off, so the bid button is hidden.
        assertEquals(View.GONE, past.findViewById(R.id.btnAdd).getVisibility());
        // Declared while the screen was open: the server refuses.
        Starline_SingleDigit screen = open(Starline_SingleDigit.class, slot("23"), R.id.tvBidNo);
        // Index 2 is slot 23 in the server's table. Giving it a result with status 1 after the
        // screen opened makes the server's declared check refuse the bid.
        server.table("starline").get(2).put("open_result", "500");
        server.table("starline").get(2).put("open_status", "1");
        assertEquals("betting for this market is closed!", bid(screen, 0, "5", "100"));
        // 5000 is more than the 1000 balance.
        assertEquals("Insufficient balance", bid(open(Starline_SingleDigit.class, slot("22"), R.id.tvBidNo), 0, "5", "5000"));
        // None of the three attempts stored a bid.
        assertEquals(0, server.table("bids").size());
    }

    @Test
    public void historyListsBidsWithTheirSlotWithinDates() {
        bid(open(Starline_SinglePana.class, slot("22"), R.id.tvBidNo), 0, "589", "100");
        Starline_My_Game history = start(Starline_My_Game.class);
        ListView list = history.findViewById(R.id.historylv);
        waitFor(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        // The row title pairs STARLINE with the slot's close_time, taken from the slot the server
        // attaches to each bid.
        assertEquals("STARLINE - " + slot("22").getClose_time(), text(row, R.id.tvMarketName));
        assertEquals("(Single Pana)", text(row, R.id.tvMarketType));
        // Moving the dates back a month leaves no bid in range, and the screen shows no data.
        pastMonthShowsNoData(history);
    }
}
